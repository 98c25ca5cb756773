/*
 * A header for playlist details with no state or behaviour of its own. Callers obtain it from the
 * static inflate(), which inflates the data-bound layout and returns its root cast to this class.
 */
package world.revl.revl.views;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import world.revl.revl.R;

public class PlaylistDetailsHeaderView extends BaseHeaderView {
    private static final String TAG = PlaylistDetailsHeaderView.class.getSimpleName();

    public PlaylistDetailsHeaderView(Context context) {
        super(context);
        init(context);
    }

    public PlaylistDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaylistDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlaylistDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Empty override, so constructing this view adds no setup beyond the superclass.
     */
    @Override
    protected void init(Context context) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public static PlaylistDetailsHeaderView inflate(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing attachToRoot as false leaves adding the view to parent to the caller. The cast
        // requires the layout's root element to be this class.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.playlist_details_header_view, parent, false);

        return (PlaylistDetailsHeaderView) binding.getRoot();
    }
}
