/*
 * Binds the search results fragment. Eight views come from the mapped tree: five are located by id
 * (navigation bar, clear button, two lists, loading view), and the search button and input by
 * slot. After the constructor assigns every field and calls invalidateAll, the rebind pass reads
 * and clears the flags under the lock. For bit 0x1, it gives both the button and the input the
 * same fixed font through FontBinding. No variables or observable fields are handled, and bind
 * checks the root's tag first.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class SearchResultsFragmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids take slots 3 to 7; slots 1 and 2 are left for searchButton and searchInput, and slot
        // 0 for the root layout.
        sViewsWithIds.put(world.revl.revl.R.id.navigationBar, 3);
        sViewsWithIds.put(world.revl.revl.R.id.clearButton, 4);
        sViewsWithIds.put(world.revl.revl.R.id.resultsList, 5);
        sViewsWithIds.put(world.revl.revl.R.id.recentSearchList, 6);
        sViewsWithIds.put(world.revl.revl.R.id.loadingView, 7);
    }
    // views
    public final android.widget.ImageButton clearButton;
    public final android.widget.Button searchButton;
    public final world.revl.revl.views.LoadingView loadingView;
    public final world.revl.revl.views.NavigationBarView navigationBar;
    public final world.revl.revl.views.controls.RecentSearchRecyclerView recentSearchList;
    public final android.widget.EditText searchInput;
    public final world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView resultsList;
    private final android.widget.RelativeLayout rootLayout;

    private long mDirtyFlags = -1;
    public SearchResultsFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots, indexes 0 to 7, as used by the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.clearButton = (android.widget.ImageButton) bindings[4];
        this.searchButton = (android.widget.Button) bindings[1];
        // Tags are cleared on the three slot-located views (button, root, input); views found by
        // id keep theirs.
        this.searchButton.setTag(null);
        this.loadingView = (world.revl.revl.views.LoadingView) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView) bindings[3];
        this.recentSearchList = (world.revl.revl.views.controls.RecentSearchRecyclerView) bindings[6];
        this.searchInput = (android.widget.EditText) bindings[2];
        this.searchInput.setTag(null);
        this.resultsList = (world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView) bindings[5];
        setRootTag(root);
        // The flag is set to 0x1 and requestRebind() is called only once every view field is
        // assigned.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both views are updated in the same pass, so after the first pass they carry the same
        // font name.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.searchButton,
                    "Sanchez-Regular");
                FontBinding.bindTextView(this.searchInput,
                    "Sanchez-Regular");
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
        // No variable is accepted; any id returns false.
        switch(variableId) {
        }
        return false;
    }

    public static SearchResultsFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the constant means a view with no tag fails the check rather than
        // throwing a NullPointerException.
        if (!"layout/search_results_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchResultsFragmentBinding(bindingComponent, view);
    }
}
