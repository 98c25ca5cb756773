/*
 * Binds the famous-entity selection cell layout. Six views come from the tree: two images by id,
 * and three text views plus the root cell by slot. The constructor fills the fields and calls
 * invalidateAll. The rebind pass then applies a fixed font to the name, subtitle and detail text
 * through FontBinding when bit 0x1 is set. No variables or observable fields are handled, and bind
 * checks the root's tag before constructing.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class SelectFamousEntityCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(world.revl.revl.R.id.assetImage, 4);
        // The view with id checkImage fills slot 5, which the constructor stores in iconImage;
        // assetImage takes slot 4.
        sViewsWithIds.put(world.revl.revl.R.id.checkImage, 5);
    }
    // views
    public final android.widget.TextView nameText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView detailText;
    private final world.revl.revl.views.cells.SelectFamousEntityCell entityCell;
    public final android.widget.ImageView iconImage;
    public final world.revl.revl.views.controls.AssetImageView assetImage;

    private long mDirtyFlags = -1;
    public SelectFamousEntityCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: subtitleText is slot 1, nameText 2 and detailText 3, then the two id-mapped
        // images at 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.nameText = (android.widget.TextView) bindings[2];
        // Tags are cleared on the three text views and the root cell, not on the id-mapped images.
        this.nameText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.detailText = (android.widget.TextView) bindings[3];
        this.detailText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[5];
        this.entityCell = (world.revl.revl.views.cells.SelectFamousEntityCell) bindings[0];
        this.entityCell.setTag(null);
        this.assetImage = (world.revl.revl.views.controls.AssetImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together, so an invalidateAll after this leaves 0x1 for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.nameText,
                    "Sanchez-Regular");
                FontBinding.bindTextView(this.subtitleText,
                    "Sanchez-Regular");
                FontBinding.bindTextView(this.detailText,
                    "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no cases, any field change is ignored and reported as false, so nothing here
        // requests a rebind.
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

    public static SelectFamousEntityCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this check and throws with the tag in the message.
        if (!"layout/select_famous_entity_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectFamousEntityCellBinding(bindingComponent, view);
    }
}
