package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.OnboardingAddPlaylistsCell;
import world.revl.revl.views.controls.AssetImageView;

/**
 * Binds the onboarding playlist cell layout. Slot 0 of the bindings array is the cell root, slot 1
 * is the text view, and slots 2 and 3 are the views found through viewIds.
 */
public class OnboardingAddPlaylistsCellBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Each value is a slot in the bindings array, so it must match the index cast in the
        // constructor: assetImageView maps to 2 and is read as an AssetImageView.
        viewIds.put(R.id.assetImageView, 2);
        viewIds.put(R.id.iconView, 3);
    }
    // views
    public final ImageView imageView;
    public final TextView textView;
    public final AssetImageView assetImageView;
    private final OnboardingAddPlaylistsCell cellView;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before
     * invalidateAll() narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public OnboardingAddPlaylistsCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the slot count, covering indices 0 through 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.imageView = (ImageView) bindings[3];
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        this.cellView = (OnboardingAddPlaylistsCell) bindings[0];
        this.cellView.setTag(null);
        this.assetImageView = (AssetImageView) bindings[2];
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
            // The flags are copied and cleared in one locked step. An invalidateAll() that lands
            // while fonts are being set raises the flag again for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.textView, "Sanchez-Regular");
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

    public static OnboardingAddPlaylistsCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Comparing from the literal side means a view with no tag fails here with this message
        // rather than a NullPointerException.
        if (!"layout/onboarding_add_playlists_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingAddPlaylistsCellBinding(bindingComponent, view);
    }
}
