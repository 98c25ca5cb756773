/*
 * Gives typed access to the organisation details screen: a navigation bar with back and menu
 * buttons, a pull-to-refresh list and a loading view under a RelativeLayout root. It applies no
 * font or other value, and executeBindings() only takes and clears the dirty flags. The pending
 * cycle still runs: invalidateAll() sets bit 0x1 and requests a rebind, and hasPendingBindings()
 * reports it until the next pass.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.R;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

public class OrganisationDetailsFragmentBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Only the root is found by tag; every other view comes from these five IDs, in slots 1 to 5.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.navigationBar, 1);
        viewIds.put(R.id.backButton, 2);
        viewIds.put(R.id.navigationMenuButton, 3);
        viewIds.put(R.id.recyclerView, 4);
        viewIds.put(R.id.loadingView, 5);
    }
    // views
    public final ImageButton backButton;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    public final ImageButton menuButton;
    private final RelativeLayout rootLayout;
    /**
     * All bits stay set until the constructor's invalidateAll() call sets it to 0x1.
     */
    private long dirtyFlags = -1;
    public final PullToRefreshRecyclerView recyclerView;
    
    public OrganisationDetailsFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus the five ID-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
        // Slot 2 is R.id.backButton in viewIds.
        this.backButton = (ImageButton) bindings[2];
        this.loadingView = (LoadingView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is the only tagged view, so it is the only one whose tag is reset.
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        this.recyclerView = (PullToRefreshRecyclerView) bindings[4];
        // menuButton takes slot 3, which viewIds assigns to R.id.navigationMenuButton.
        this.menuButton = (ImageButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    // marks all bindings as dirty
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // clears the pending flags; this layout has nothing to bind
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // After this reset, hasPendingBindings() returns false until invalidateAll() is called
            // again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so nothing here triggers a rebind.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout binding: returns false for any id.
        switch(variableId) {
        }
        return false;
    }

    public static OrganisationDetailsFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for organisation_details_fragment is accepted; any other or null tag
        // throws.
        if (!"layout/organisation_details_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrganisationDetailsFragmentBinding(bindingComponent, view);
    }
}
