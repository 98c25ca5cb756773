package world.revl.revl.thirdparty.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull to refresh and load more around a RecyclerView with a LinearLayoutManager.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /**
     * How many items before the last one may still be out of view when the listener is called; 0
     * means the last item itself must be in view.
     */
    private int lastItemVisibleThreshhold = 0;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLastItemVisible();
            }
        });
        return recyclerView;
    }

    public void setLastItemVisibleThreshhold(int threshhold) {
        lastItemVisibleThreshhold = threshhold;
    }

    private void checkLastItemVisible() {
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter != null && layoutManager instanceof LinearLayoutManager) {
            int itemCount = adapter.getItemCount();
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (itemCount > 0 && lastVisible != RecyclerView.NO_POSITION && lastVisible >= itemCount - 1 - lastItemVisibleThreshhold) {
                onLastItemVisible();
            }
        }
    }
}
