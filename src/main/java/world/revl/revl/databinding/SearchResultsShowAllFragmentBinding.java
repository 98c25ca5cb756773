/*
 * Binds the show-all results fragment layout. Four views come from the mapped tree: three by id,
 * and the root layout from slot 0. executeBindings only takes and zeroes the dirty flags, so the
 * invalidateAll in the constructor, and any later one, changes no view; it only makes
 * hasPendingBindings true until the next pass. bind checks the root's tag before building.
 */
package world.revl.revl.databinding;

import android.view.View;

public class SearchResultsShowAllFragmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(world.revl.revl.R.id.navigationBar, 1);
        // The view with id allResultsList fills slot 2, which the constructor stores in
        // resultsList.
        sViewsWithIds.put(world.revl.revl.R.id.allResultsList, 2);
        sViewsWithIds.put(world.revl.revl.R.id.loadingView, 3);
    }
    // views
    public final world.revl.revl.views.LoadingView loadingView;
    public final world.revl.revl.views.NavigationBarView navigationBar;
    public final world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView resultsList;
    private final android.widget.RelativeLayout rootLayout;

    private long mDirtyFlags = -1;
    public SearchResultsShowAllFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, matching the id indexes 1 to 3 plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.loadingView = (world.revl.revl.views.LoadingView) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root has its tag cleared; the other three views are found through the id table.
        this.rootLayout.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView) bindings[1];
        this.resultsList = (world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are consumed even though no bit is tested, which lets hasPendingBindings
            // return false after a pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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

    public static SearchResultsShowAllFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag throws here, so a mismatched view never reaches the
        // constructor's casts.
        if (!"layout/search_results_show_all_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchResultsShowAllFragmentBinding(bindingComponent, view);
    }
}
