/*
 * Header for event details that holds an image pager and shifts it vertically as the header
 * scrolls, giving a parallax effect. Instances come from the static inflate method, which uses
 * data binding and leaves attaching to the caller.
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

public class EventDetailsHeaderView extends BaseHeaderView {

    private static final String TAG = EventDetailsHeaderView.class.getSimpleName();
    private ImagePagerView imagePager;

    public EventDetailsHeaderView(Context context) {
        super(context);
        init(context);
    }

    public EventDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void init(Context context) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pager is the child with id actionDivider. updateParallax uses it, so it can only be
        // called after inflation.
        imagePager = (ImagePagerView)findViewById(R.id.actionDivider);
    }

    public void updateParallax() {
        Rect rev = new Rect();
        imagePager.getLocalVisibleRect(rev);
        // The pager moves only when its visible rectangle's top is not negative. Its Y becomes a
        // third of that top plus its current Y, e.g. top 90 and Y 0 give Y 30.
        if (rev.top >= 0) {
            float ofs = rev.top + imagePager.getY();
            imagePager.setY(ofs / 3.0f);
        }
    }

    public static EventDetailsHeaderView inflate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, and the layout's root must be this class or the cast fails.
        return (EventDetailsHeaderView) DataBindingUtil.inflate(inflater, R.layout.event_details_header_view, parent, false).getRoot();
    }
}
