/*
 * Header for event venue details whose image pager lags behind the scroll for a parallax effect.
 * It is built by the static inflate method through data binding, unattached, and updateParallax is
 * meant to be called as the header moves.
 */
package world.revl.revl.views;

import android.databinding.DataBindingUtil;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import world.revl.revl.R;
import world.revl.revl.views.controls.ImagePagerView;

public class EventVenueDetailsHeaderView extends BaseHeaderView {

    private static final String TAG = EventVenueDetailsHeaderView.class.getSimpleName();
    private ImagePagerView imagePager;

    public EventVenueDetailsHeaderView(Context context) {
        super(context);
        init(context);
    }

    public EventVenueDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventVenueDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventVenueDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void init(Context context) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // updateParallax dereferences this field, so it must not run before inflation has
        // finished.
        imagePager = (ImagePagerView)findViewById(R.id.imagePager);
    }

    public void updateParallax() {
        Rect rev = new Rect();
        imagePager.getLocalVisibleRect(rev);
        // A negative visible top skips the move. Otherwise the new Y is (top + current Y) / 3;
        // e.g. top 60 and Y 30 give Y 30.
        if (rev.top >= 0) {
            float ofs = rev.top + imagePager.getY();
            imagePager.setY(ofs / 3.0f);
        }
    }

    public static EventVenueDetailsHeaderView inflate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view is returned unattached because attachToRoot is false; the cast requires the
        // layout's root to be this class.
        return (EventVenueDetailsHeaderView) DataBindingUtil.inflate(inflater, R.layout.event_venue_details_header_view, parent, false).getRoot();
    }
}
