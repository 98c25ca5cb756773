/*
 * Header view that adds nothing to BaseHeaderView: each constructor calls init, which does nothing
 * here, and onFinishInflate only defers to the superclass. Instances are made with the static
 * inflate method.
 */
package world.revl.revl.views;

import android.databinding.DataBindingUtil;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import world.revl.revl.R;

public class UserDetailsHeaderView extends BaseHeaderView {

    private static final String TAG = UserDetailsHeaderView.class.getSimpleName();

    public UserDetailsHeaderView(Context context) {
        super(context);
        init(context);
    }

    public UserDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserDetailsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public UserDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void init(Context context) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public static UserDetailsHeaderView inflate(ViewGroup parent) {

        // Inflates the layout through data binding without attaching it to parent. The cast
        // requires that layout's root element to be this class, otherwise a ClassCastException is
        // thrown.
        return (UserDetailsHeaderView) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.user_details_header_view, parent, false).getRoot();
    }
}
