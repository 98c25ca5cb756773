/*
 * Binds the setting-cell layout. The constructor reads three views from the mapped tree into
 * fields and calls invalidateAll, which sets bit 0x1 and requests a rebind. The pass that follows,
 * executeBindings, takes and clears the flags under the object's lock. If bit 0x1 was set, it
 * gives titleText a fixed font through FontBinding. No variables or observable fields are
 * accepted, so invalidateAll is the one way to rerun that step, and bind is the tag-checked entry
 * point for an existing view.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class RevlSettingCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 2 is filled with the view whose id is checkImage, and the constructor casts that
        // view into iconImage.
        sViewsWithIds.put(world.revl.revl.R.id.checkImage, 2);
    }
    // views
    public final android.widget.TextView titleText;
    public final android.widget.ImageView iconImage;
    private final world.revl.revl.views.cells.RevlSettingCell settingCell;

    /**
     * Starts at -1, with every bit set, so the first pass runs even before invalidateAll overwrites
     * the value with 0x1.
     */
    private long mDirtyFlags = -1;
    public RevlSettingCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots are requested: slot 0 is cast to the cell, slot 1 to the title, and slot 2
        // comes from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        // Only the views read from slots 0 and 1 have their tags cleared; iconImage, found by id,
        // keeps its tag.
        this.titleText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.settingCell = (world.revl.revl.views.cells.RevlSettingCell) bindings[0];
        this.settingCell.setTag(null);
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
        synchronized(this) {
            // The flags are read and zeroed in one locked step. An invalidateAll on another thread
            // after this survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.titleText,
                    "Sanchez-Regular");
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

    public static RevlSettingCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the constant means a null tag fails the check instead of throwing a
        // NullPointerException; the RuntimeException then reports the tag, for example ending in
        // null.
        if (!"layout/revl_setting_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevlSettingCellBinding(bindingComponent, view);
    }
}
