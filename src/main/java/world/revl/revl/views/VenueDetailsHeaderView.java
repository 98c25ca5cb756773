/*
 * Header for venue details whose image pager shifts at a slower rate than the scroll to give a
 * parallax effect. The pager is looked up once inflation finishes, and applyParallax then moves it
 * when the scroll position changes. Instances come from the static inflate method.
 */
package world.revl.revl.views;

import android.databinding.DataBindingUtil;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import world.revl.revl.R;
import world.revl.revl.views.controls.ImagePagerView;

public class VenueDetailsHeaderView extends BaseHeaderView {

    private static final String TAG = VenueDetailsHeaderView.class.getSimpleName();

    private ImagePagerView imagePager;

    public VenueDetailsHeaderView(Context context) {
        super(context);
        init(context);
    }

    public VenueDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VenueDetailsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public VenueDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void init(Context context) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before applyParallax, which dereferences imagePager without a null check.
        imagePager = (ImagePagerView) findViewById(R.id.imagePager);
    }

    public void applyParallax() {

        Rect visibleRect = new Rect();
        // Fills visibleRect in the pager's own coordinates, so top grows as the pager's upper part
        // scrolls out of view.
        imagePager.getLocalVisibleRect(visibleRect);

        if(visibleRect.top >= 0) {
            float top = visibleRect.top + imagePager.getY();
            // The pager moves to a third of visible top plus its current y; for example, visible
            // top 90 at y 0 moves it to y 30.
            imagePager.setY(top / 3f);
        }
    }

    public static VenueDetailsHeaderView inflate(ViewGroup parent) {

        // The cast requires venue_details_header_view's root element to be this class.
        return (VenueDetailsHeaderView) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.venue_details_header_view, parent, false).getRoot();
    }
}
