/*
 * Holds typed references to the views of a user-details screen: a back button, a loading view, a
 * navigation bar and a pull-to-refresh list. mapBindings finds them once, in the constructor. The
 * layout declares no variables or observable fields, so a binding pass only swaps out and clears a
 * dirty flag. Callers go through bind, which checks the root's layout tag before the constructor
 * runs, and the constructor ends with invalidateAll to schedule the first pass.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;

public class UserDetailsFragmentBinding extends ViewDataBinding  {
    
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and
     * executeBindings later resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public final ImageButton backButton;
    public final world.revl.revl.views.LoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final world.revl.revl.views.NavigationBarView navigationBar;
    public final PullToRefreshRecyclerView recyclerView;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each key is a view id and each value is its slot in the bindings array; the entry with value
     * 3, for example, is the slot later cast to PullToRefreshRecyclerView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131624090, 1);
        sViewsWithIds.put(2131624107, 2);
        sViewsWithIds.put(2131624626, 3);
        sViewsWithIds.put(2131624092, 4);
    }
    
    public UserDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 5 slots: slot 0 for the root plus the four id entries above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton)bindings[2];
        this.loadingView = (world.revl.revl.views.LoadingView)bindings[4];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Slot 0 is the root; clearing its tag here is what makes a later bind on the same view
        // fail the tag check.
        this.rootLayout.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView)bindings[1];
        this.recyclerView = (PullToRefreshRecyclerView)bindings[3];
        // Attaches this binding to the root view, after the views are mapped and before the first
        // rebind is requested.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock because executeBindings reads and resets the same field
                // under it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags in one locked step means an invalidateAll that arrives
        // during the pass stays set for the next one. No expressions are bound, so after this
        // hasPendingBindings reports false.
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
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // Returns false for every id, telling the caller the variable was not accepted.
        return false;
    }

    public static UserDetailsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, binding the same root twice: the constructor has cleared its tag, so the
        // check sees null and throws with "view tag isn't correct on view:null".
        if (!"layout/user_details_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserDetailsFragmentBinding(bindingComponent, view);
    }
}
