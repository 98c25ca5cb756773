/*
 * Binds the onboarding_add_playlists_header_view layout, a FrameLayout root holding one tagged
 * TextView, and sets the Sanchez-Regular font on that title. invalidateAll() sets bit 0x1 and
 * requests a rebind. executeBindings() then takes and clears the bit and applies the font, and
 * hasPendingBindings() reports whether the bit is set. No view IDs are mapped, so both views come
 * from binding tags alone.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class OnboardingAddPlaylistsHeaderViewBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * null: no view is looked up by ID, and both slots are filled from tags.
     */
    private static final SparseIntArray viewIds = null;
    // views
    private final FrameLayout rootLayout;
    public final TextView titleView;
    /**
     * All bits stay set until the constructor's invalidateAll() narrows it to 0x1; only that bit
     * is ever tested.
     */
    private long dirtyFlags = -1;
    
    public OnboardingAddPlaylistsHeaderViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: 0 for the root FrameLayout, 1 for titleView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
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
            // The flags are taken and cleared in one locked step, so a flag set by invalidateAll()
            // during setFont is not wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.titleView, "Sanchez-Regular");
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
        // Returns false for any id; no variable is stored.
        switch(variableId) {
        }
        return false;
    }

    public static OnboardingAddPlaylistsHeaderViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout; a mismatched or null tag throws.
        if (!"layout/onboarding_add_playlists_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingAddPlaylistsHeaderViewBinding(bindingComponent, view);
    }
}
