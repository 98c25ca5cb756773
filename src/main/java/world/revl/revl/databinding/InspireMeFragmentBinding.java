/*
 * Holds typed references to the views of one inflated layout. The constructor asks mapBindings for
 * five slots, casts each to its view type and schedules a first rebind through invalidateAll. No
 * expressions, variables or fonts are bound, so the only shared state is the dirty flag.
 * invalidateAll sets it and executeBindings clears it, both under the instance lock, and
 * hasPendingBindings reads it. bind() is the checked way to build one, since it tests the layout
 * tag first.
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

public class InspireMeFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Each entry pairs a key with the slot of mappedViews that receives the matching view. Slots 1
     * to 4 are filled this way, and slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ImageButton backButton;
    public final PullToRefreshRecyclerView pullRefreshList;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(2131624090, 1);
        viewsWithIds.put(2131624107, 2);
        viewsWithIds.put(2131624395, 3);
        viewsWithIds.put(2131624092, 4);
    }

    public InspireMeFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The 5 is the array length, so valid slots run 0 to 4. A cast below throws
        // ClassCastException if a slot holds a different view type.
        Object[] mappedViews = mapBindings(bindingComponent, view, 5, includes, viewsWithIds);
        this.backButton = (ImageButton) mappedViews[2];
        this.pullRefreshList = (PullToRefreshRecyclerView) mappedViews[3];
        this.loadingView = (LoadingView) mappedViews[4];
        this.rootLayout = (RelativeLayout) mappedViews[0];
        // Only the root has its tag cleared; the four views found through the key table keep
        // theirs.
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) mappedViews[1];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing is bound, but the flag must still be cleared, or hasPendingBindings() would
        // report a pending rebind forever.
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

    /**
     * A tag that is missing or names another layout makes this throw rather than return null, and
     * the message shows the actual tag.
     */
    public static InspireMeFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/inspire_me_fragment_0".equals(view.getTag())) {
            return new InspireMeFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
