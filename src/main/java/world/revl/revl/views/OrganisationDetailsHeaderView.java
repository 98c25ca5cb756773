/*
 * A header view holding an image pager that can be shifted to give a parallax effect. It is built
 * through the static inflate(), which inflates the data-bound layout and returns its root cast to
 * this class.
 */
package world.revl.revl.views;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import world.revl.revl.R;
import world.revl.revl.views.controls.ImagePagerView;

public class OrganisationDetailsHeaderView extends BaseHeaderView {
    private static final String TAG = OrganisationDetailsHeaderView.class.getSimpleName();
    private ImagePagerView imagePager;

    public OrganisationDetailsHeaderView(Context context) {
        super(context);
        init(context);
    }

    public OrganisationDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrganisationDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrganisationDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Empty override, so constructing this header adds no setup of its own.
     */
    @Override
    protected void init(Context context) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imagePager = (ImagePagerView) findViewById(R.id.imagePager);
    }

    public void updateParallax() {
        Rect r = new Rect();
        imagePager.getLocalVisibleRect(r);

        // Returns without moving the pager when the visible rect's top is negative.
        if (r.top < 0) return;

        // The new position is a third of the visible top plus the current Y. For example, a top of
        // 90 and a Y of 0 move the pager to 30.
        float y = r.top + imagePager.getY();
        imagePager.setY(y / 3.0f);
    }

    public static OrganisationDetailsHeaderView inflate(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the caller must add the returned view to parent itself. The
        // cast requires the layout's root element to be this class.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.organisation_details_header_view, parent, false);

        return (OrganisationDetailsHeaderView) binding.getRoot();
    }
}
