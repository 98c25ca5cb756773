/*
 * Header for a famous entity's details that moves its image pager at a fraction of the scroll for
 * a parallax effect. The static inflate method creates it through data binding without attaching
 * it, and updateParallax repositions the pager each time it is called.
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

public class FamousEntityDetailsHeaderView extends BaseHeaderView {

    private static final String TAG = FamousEntityDetailsHeaderView.class.getSimpleName();
    private ImagePagerView imagePager;

    public FamousEntityDetailsHeaderView(Context context) {
        super(context);
        init(context);
    }

    public FamousEntityDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FamousEntityDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FamousEntityDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void init(Context context) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pager is looked up once here, so updateParallax works only on an inflated header.
        imagePager = (ImagePagerView)findViewById(R.id.image_pager);
    }

    public void updateParallax() {
        Rect rev = new Rect();
        imagePager.getLocalVisibleRect(rev);
        // The pager is moved only while the visible rectangle's top is zero or more. Its Y is set
        // to one third of the top plus its current Y; e.g. top 120 and Y 0 give Y 40.
        if (rev.top >= 0) {
            float ofs = rev.top + imagePager.getY();
            imagePager.setY(ofs / 3.0f);
        }
    }

    public static FamousEntityDetailsHeaderView inflate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Not attached to parent, since attachToRoot is false; the cast needs the
        // famous_entity_header_view root to be this class.
        return (FamousEntityDetailsHeaderView) DataBindingUtil.inflate(inflater, R.layout.famous_entity_header_view, parent, false).getRoot();
    }
}
