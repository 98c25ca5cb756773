/*
 * Gives the category screen typed access to its navigation bar, back button, recycler view and
 * loading view. The constructor asks mapBindings for five slots, the root at 0 and four views
 * through the id map at 1 to 4, and casts each into a final field. invalidateAll() and
 * executeBindings() share the dirty flags under the instance lock, and with no variables or
 * observed fields, those two methods are what change them.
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
 * Same slot layout as CategoriesFragmentBinding; only the recycler view's id differs.
 * executeBindings() applies nothing.
 */
public class CategoryFragmentBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout, mapped to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131624090, 1);
        sViewsWithIds.put(2131624107, 2);
        // Each slot number here must match the index read by the cast below it; slot 3 feeds
        // recyclerView.
        sViewsWithIds.put(2131624138, 3);
        sViewsWithIds.put(2131624092, 4);
    }
    public final ImageButton backButton;
    public final PullToRefreshRecyclerView recyclerView;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    private final RelativeLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public CategoryFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // 0 registers no observable fields, consistent with the empty onFieldChange.
        super(bindingComponent, view, 0);
        // Five slots: index 0 for the root plus the four mapped views.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[2];
        this.recyclerView = (PullToRefreshRecyclerView) bindings[3];
        this.loadingView = (LoadingView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; views found by id keep theirs.
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        setRootTag(view);
        // Moves the flags from -1L to 0x1 and schedules the first pass.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings() for later rather than calling it here.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is still owed. It turns false once executeBindings() zeroes the
            // flags.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        // Nothing is bound in this layout, so the taken flags are discarded. Clearing them still
        // makes hasPendingBindings() return false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // There are no observable fields, so this returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables are declared, so every id returns false.
        return false;
    }

    public static CategoryFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or an untagged one, throws with its tag in the
        // message.
        if (!"layout/category_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryFragmentBinding(bindingComponent, view);
    }
}
