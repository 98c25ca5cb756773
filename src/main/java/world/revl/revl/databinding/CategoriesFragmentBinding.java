/*
 * Holds typed references to the navigation bar, back button, recycler view and loading view of
 * categories_fragment. mapBindings fills a five-slot array, with the root at slot 0 and the rest
 * at slots 1 to 4 through the id map, and the constructor casts each slot into its field.
 * invalidateAll() sets the lock-guarded flags to 0x1, executeBindings() clears them, and
 * hasPendingBindings() reports whether they are still set.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

/**
 * Typed view references for categories_fragment. No bound values, so executeBindings() just clears
 * the flags.
 */
public class CategoriesFragmentBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout, mapped to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Each slot number decides which index a cast below reads: 1 navigation bar, 2 back
        // button, 3 recycler, 4 loading view. Changing a slot without changing its cast would cast
        // the wrong view and throw ClassCastException.
        sViewsWithIds.put(2131624090, 1);
        sViewsWithIds.put(2131624107, 2);
        sViewsWithIds.put(2131624137, 3);
        sViewsWithIds.put(2131624092, 4);
    }
    public final ImageButton backButton;
    public final PullToRefreshRecyclerView recyclerView;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    private final RelativeLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public CategoriesFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Zero observable fields, matching onFieldChange returning false for every id.
        super(bindingComponent, view, 0);
        // Size 5 is the highest slot, 4, plus one.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[2];
        this.recyclerView = (PullToRefreshRecyclerView) bindings[3];
        this.loadingView = (LoadingView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the four views found by id keep theirs.
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        setRootTag(view);
        // Replaces the initial -1L with 0x1 and schedules the first pass.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings() instead of running it now.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the initial -1L and 0x1 report a pending pass.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps hasPendingBindings() false until
        // another invalidateAll().
        synchronized(this) {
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
        // Returns false for every variable id, because the layout declares none.
        return false;
    }

    public static CategoriesFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Confirms the view came from categories_fragment before the constructor's casts run.
        if (!"layout/categories_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoriesFragmentBinding(bindingComponent, view);
    }
}
