/*
 * Holds typed references to the views of a venue-details screen: back and share buttons, a loading
 * view, a navigation bar and a pull-to-refresh list. The constructor maps them from six slots.
 * With no variables or observable fields, a binding pass only takes the dirty flag and resets it
 * to zero. bind checks the root's layout tag first, and the constructor ends with invalidateAll.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;

public class VenueDetailsFragmentBinding extends ViewDataBinding  {
    
    /**
     * -1 until the constructor's invalidateAll sets 0x1; executeBindings then clears it.
     */
    private long mDirtyFlags = -1L;
    public final ImageButton backButton;
    public final world.revl.revl.views.LoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final world.revl.revl.views.NavigationBarView navigationBar;
    public final ImageButton shareButton;
    public final PullToRefreshRecyclerView recyclerView;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five id entries fill slots 1 to 5; the entry with value 3 is the one later cast to
     * ImageButton for shareButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131624090, 1);
        sViewsWithIds.put(2131624107, 2);
        sViewsWithIds.put(2131624271, 3);
        sViewsWithIds.put(2131624632, 4);
        sViewsWithIds.put(2131624092, 5);
    }
    
    public VenueDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton)bindings[2];
        this.loadingView = (world.revl.revl.views.LoadingView)bindings[5];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Slot 0 is the root; its tag is cleared, so a second bind on this view throws.
        this.rootLayout.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView)bindings[1];
        this.shareButton = (ImageButton)bindings[3];
        this.recyclerView = (PullToRefreshRecyclerView)bindings[4];
        // Attaches the binding only once every field is assigned.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Locked because the flag is also read and reset under this lock.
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
        long dirtyFlags = 0;
        // The swap runs under the lock so a concurrent invalidate survives. No expressions are
        // bound, so clearing the flags is the whole pass and makes hasPendingBindings false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // Nothing is observed, so changes are never handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // Rejects every variable id with false.
        return false;
    }

    public static VenueDetailsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry "layout/venue_details_fragment_0"; otherwise, including a cleared
        // null tag, a RuntimeException reports the tag found.
        if (!"layout/venue_details_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VenueDetailsFragmentBinding(bindingComponent, view);
    }
}
