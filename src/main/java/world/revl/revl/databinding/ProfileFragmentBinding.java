/*
 * Holds the views of an inflated profile fragment layout: a navigation bar, a pull-to-refresh
 * list, a loading view and three buttons, all found in one mapBindings call. The constructor
 * finishes with invalidateAll, which marks the single dirty bit and requests a rebind.
 * executeBindings then applies the "Sanchez-Regular" font to the edit, share and message buttons.
 * dirtyFlags, guarded by the object's monitor, is the only changing state.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;

public class ProfileFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only slots 4 to 6 are mapped by resource id; slots 0 to 3 (the root and the buttons) have no
     * entry here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.navigationBar, 4);
        viewsWithIds.put(R.id.profile_list, 5);
        viewsWithIds.put(R.id.loading_view, 6);
    }

    public final Button editButton;
    public final Button shareButton;
    public final world.revl.revl.views.LoadingView loadingView;
    private long dirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;
    public final world.revl.revl.views.NavigationBarView navigationBar;
    public final world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView pullToRefreshList;
    public final Button messageButton;

    public ProfileFragmentBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 7 covers slots 0 to 6, one above the highest listed slot, 6.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, includedLayouts, viewsWithIds);
        this.editButton = (Button) bindings[3];
        // Only slots outside viewsWithIds have their tag cleared; navigationBar, pullToRefreshList
        // and loadingView keep theirs.
        this.editButton.setTag(null);
        this.shareButton = (Button) bindings[1];
        this.shareButton.setTag(null);
        this.loadingView = (world.revl.revl.views.LoadingView) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView) bindings[4];
        this.pullToRefreshList = (world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView) bindings[5];
        this.messageButton = (Button) bindings[2];
        this.messageButton.setTag(null);
        setRootTag(view);
        // Runs after every field is set, because the pass it requests reads the three button
        // fields.
        invalidateAll();
    }

    /**
     * Overwrites dirtyFlags with 0x1, the only bit executeBindings checks, then asks for a rebind.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and zeroed in one locked step, so a concurrent invalidateAll is not
        // dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With dirtyFlags at 1 the three buttons are restyled; with 0 the pass changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.editButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.shareButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.messageButton, "Sanchez-Regular");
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

    /**
     * Throws a RuntimeException, with the actual tag in its message, unless the tag equals
     * "layout/profile_fragment_0". A null tag also fails the check.
     */
    public static ProfileFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/profile_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileFragmentBinding(bindingComponent, view);
    }
}
