package world.revl.revl.thirdparty.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a scrollable view so that pulling it down past its top starts a refresh, and tells a
 * listener when the end of its content comes into view so the next page can be loaded.
 *
 * @param <T> the class of the wrapped view
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean loadMoreEnabled = false;
    private boolean loadingMore = false;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the view this layout wraps; called once from the constructor.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    // region pull to refresh

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        if (listener == null) {
            super.setOnRefreshListener(null);
        } else {
            super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    listener.onRefresh(PullToRefreshBase.this);
                }
            });
        }
    }

    /**
     * Ends the refresh indicator started by a pull.
     */
    public void onRefreshComplete() {
        setRefreshing(false);
    }

    // endregion

    // region load more

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /**
     * While disabled, reaching the end of the content does not call the listener.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * Ends a load started by reaching the end of the content, so the next end reached calls the
     * listener again.
     */
    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    /**
     * Subclasses call this when the last item (within their threshold) is in view. The listener is
     * called once per load: again only after onLoadMoreComplete.
     */
    protected void onLastItemVisible() {
        if (loadMoreEnabled && !loadingMore && onLastItemVisibleListener != null) {
            loadingMore = true;
            onLastItemVisibleListener.onLastItemVisible();
        }
    }

    // endregion
}
