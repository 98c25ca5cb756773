/*
 * Gives typed access to a root layout, a pull-to-refresh list and a loading view of one inflated
 * layout. The constructor maps three slots, clears only the root's tag and calls invalidateAll. No
 * fonts or variables are bound, so a rebind just clears the dirty flag that hasPendingBindings
 * reads. bind() builds an instance only after checking the layout tag.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;

public class LocationListSubFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Key-to-slot table: slot 1 gets the list and slot 2 the loading view. Slot 0 is the root and
     * has no key.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final LoadingView loadingView;
    public final PullToRefreshRecyclerView pullRefreshList;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(2131624412, 1);
        viewsWithIds.put(2131624092, 2);
    }

    public LocationListSubFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Three slots, 0 to 2; a view of the wrong type in any slot fails at its cast below.
        Object[] mappedViews = mapBindings(bindingComponent, view, 3, includes, viewsWithIds);
        this.loadingView = (LoadingView) mappedViews[2];
        this.pullRefreshList = (PullToRefreshRecyclerView) mappedViews[1];
        this.rootLayout = (RelativeLayout) mappedViews[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests no bits here, so this value matters only for being nonzero
            // until the next rebind clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    // true while a rebind is pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No view is bound, but clearing is still required so hasPendingBindings() stops reporting
        // a pending rebind.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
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

    public static LocationListSubFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/location_list_sub_fragment_0".equals(view.getTag())) {
            return new LocationListSubFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
