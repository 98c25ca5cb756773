/*
 * Binds a news feed screen layout: a pull-to-refresh feed list and a loading view, both found by
 * id, inside a relative root. No view is bound to data or styled. executeBindings() therefore does
 * nothing except clear the lock-guarded flags that invalidateAll() sets and hasPendingBindings()
 * reads.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import world.revl.revl.R;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;

public class NewsFeedFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.feed_list, 1);
        viewsWithIds.put(R.id.loading_view, 2);
    }

    public final LoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final PullToRefreshRecyclerView feedList;
    private long dirtyFlags = -1L;

    public NewsFeedFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Three slots: the root at 0, the feed list at 1 and the loading view at 2; slots 1 and 2
        // come through viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, includes, viewsWithIds);
        this.loadingView = (LoadingView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // As an id-located view it keeps its tag; only the root's tag was cleared.
        this.feedList = (PullToRefreshRecyclerView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets bit 0 and requests a rebind; the resulting pass has no views to update and just clears
     * the flags.
     */
    public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing here depends on the flags; clearing them still lets hasPendingBindings() turn
        // false after this pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    public static NewsFeedFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's, so slots are never cast from the wrong
        // view tree.
        if (!"layout/news_feed_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFeedFragmentBinding(bindingComponent, view);
    }
}
