/*
 * Gives a category cell typed references to its title, image and icon views, and passes a font
 * name for the title to FontBinding on each dirty pass. The constructor maps four slots: 0 is the
 * root cell, 1 is the title found by its binding tag, and 2 and 3 are found through the id map.
 * invalidateAll() marks bit 0x1 and schedules a rebind, and executeBindings() consumes that bit.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoriesCellBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout, mapped to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Only slots 2 and 3 are listed. Slot 1 has no entry and is filled from its tag, and the
        // size passed to mapBindings must still cover index 3.
        sViewsWithIds.put(2131624099, 2);
        sViewsWithIds.put(2131624104, 3);
    }
    public final ImageView iconView;
    public final TextView titleView;
    public final world.revl.revl.views.controls.AssetImageView imageView;
    private final world.revl.revl.views.cells.CategoryCell rootCell;
    // runtime
    private long mDirtyFlags = -1L;

    public CategoriesCellBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 4 covers indices 0 to 3, and 3 is the highest mapped slot.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[1];
        // Views found by tag have their lookup tag cleared; imageView and iconView, found by id,
        // keep theirs.
        this.titleView.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.rootCell = (world.revl.revl.views.cells.CategoryCell) bindings[0];
        this.rootCell.setTag(null);
        this.imageView = (world.revl.revl.views.controls.AssetImageView) bindings[2];
        setRootTag(view);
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
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step, so an invalidateAll() that lands after
        // the swap survives to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked case: the first pass sees 0x1 from the constructor, and 0x1 & 0x1 is 1, so the
        // font is applied. A later pass with flags at 0 skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.titleView, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // A field change is reported as needing no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables are declared, so any id returns false.
        return false;
    }

    public static CategoriesCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here with its tag in the message.
        if (!"layout/categories_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoriesCellBinding(bindingComponent, view);
    }
}
