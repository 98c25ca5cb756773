/*
 * A FrameLayout used as a loading footer, created from the view_loading_footer layout by the
 * static inflate method. init is an empty hook that receives the attributes, or null from the
 * single-argument constructor.
 */
package world.revl.revl.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import world.revl.revl.R;

public class LoadingFooterView extends FrameLayout {

    public LoadingFooterView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
    }

    public static LoadingFooterView inflate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the caller adds the returned view; the layout's root must be a
        // LoadingFooterView or the cast fails.
        return (LoadingFooterView)inflater.inflate(R.layout.view_loading_footer, parent, false);
    }
}
