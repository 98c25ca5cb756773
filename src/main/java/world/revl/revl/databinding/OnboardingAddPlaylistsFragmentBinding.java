/*
 * Holds typed references to the views of the onboarding_add_playlists_fragment layout and applies
 * its one binding, the Sanchez-Regular font on stateButton. The constructor collects the views
 * with mapBindings, resets the tags of the tagged ones, then calls invalidateAll(). That call sets
 * bit 0x1 of dirtyFlags and requests a rebind. The next executeBindings() pass takes and clears
 * the bit and sets the font, and hasPendingBindings() reports whether the bit is still set. No
 * variables or observed fields are handled: setVariable and onFieldChange return false for any id.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.StateButton;

public class OnboardingAddPlaylistsFragmentBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Maps view IDs to slots in the array mapBindings returns. Slot 0 is the root and slot 1 the
     * tagged stateButton, so these five IDs fill slots 2 to 6.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.navigationBar, 2);
        viewIds.put(R.id.backButton, 3);
        viewIds.put(R.id.pullToRefreshList, 4);
        viewIds.put(R.id.loadingView, 5);
        viewIds.put(R.id.containerLayout, 6);
    }
    // views
    public final ImageButton actionButton;
    public final FrameLayout containerLayout;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    public final StateButton stateButton;
    private final RelativeLayout rootLayout;
    /**
     * All bits stay set until invalidateAll() in the constructor replaces them with 0x1.
     */
    private long dirtyFlags = -1;
    public final PullToRefreshRecyclerView pullToRefreshList;
    
    public OnboardingAddPlaylistsFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots in all: the root, one tagged view and the five ID-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        // actionButton takes slot 3, which viewIds assigns to R.id.backButton.
        this.actionButton = (ImageButton) bindings[3];
        this.containerLayout = (FrameLayout) bindings[6];
        this.stateButton = (StateButton) bindings[1];
        // Only the views at tagged slots, stateButton and the root, have their tag reset to null
        // once fetched.
        this.stateButton.setTag(null);
        this.loadingView = (LoadingView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[2];
        this.pullToRefreshList = (PullToRefreshRecyclerView) bindings[4];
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

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so a concurrent invalidateAll()
            // is picked up on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // After invalidateAll(), 0x1 & 0x1 is nonzero and the font is set; once a pass has cleared
        // the flags to 0, nothing runs.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.stateButton, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases: returns false for every id, so no field change triggers a rebind.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables: returns false for any id, meaning the value was not used.
        switch(variableId) {
        }
        return false;
    }

    public static OnboardingAddPlaylistsFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and throws, with the actual tag in the message.
        if (!"layout/onboarding_add_playlists_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingAddPlaylistsFragmentBinding(bindingComponent, view);
    }
}
