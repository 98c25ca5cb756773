/*
 * Gives typed access to the six views of the playlist details screen layout and tracks whether a
 * binding pass is pending, without setting any view values. The constructor fills the fields from
 * the slots mapBindings returns, then calls invalidateAll, so one pass is scheduled.
 * executeBindings clears the flag and hasPendingBindings reads it, both under the object's lock.
 * bind checks the root view's tag before constructing.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

/**
 * Views of the playlist details screen. No values are applied in executeBindings(), so the flags
 * only record whether a pass is pending.
 */
public class PlaylistDetailsFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Each view id maps to a slot of the mapBindings array; slots 1 to 5 come from ids, and
        // slot 0 is the root.
        viewIdIndexes.put(2131624090, 1);
        viewIdIndexes.put(2131624107, 2);
        viewIdIndexes.put(2131624486, 3);
        viewIdIndexes.put(2131624324, 4);
        viewIdIndexes.put(2131624092, 5);
    }
    
    private final RelativeLayout rootLayout;
    public final ImageButton backButton;
    public final ImageButton optionsButton;
    public final PullToRefreshRecyclerView listView;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots cover indexes 0 to 5; a layout whose views do not match the casts below fails
        // here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdIndexes);
        this.backButton = ((ImageButton) bindings[2]);
        this.optionsButton = ((ImageButton) bindings[3]);
        this.listView = ((PullToRefreshRecyclerView) bindings[4]);
        this.loadingView = ((LoadingView) bindings[5]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // Slot 0 is the view carrying the layout tag that bind checks; clearing it here means a
        // second bind call on the same view throws.
        this.rootLayout.setTag(null);
        this.navigationBar = ((NavigationBarView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing is applied after the reset, so the only effect is that hasPendingBindings()
        // returns false until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so no change is ever
        // handled and false is returned.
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

    public static PlaylistDetailsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_details_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistDetailsFragmentBinding(bindingComponent, view);
    }
}
