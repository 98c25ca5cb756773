/*
 * Binds the select-all cell layout. Four views come out of the tree: the asset and check images by
 * id, and the label text and root cell by slot. The constructor stores them and calls
 * invalidateAll. The rebind pass takes the flags under the lock and, for bit 0x1, gives labelText
 * a fixed font through FontBinding. The image views are public final fields for the cell code to
 * drive, no variables or observable fields are handled, and bind checks the root's tag first.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class SelectAllCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // assetImage fills slot 2 and checkImage slot 3; slot 1 is left for labelText and slot 0
        // for the cell.
        sViewsWithIds.put(world.revl.revl.R.id.assetImage, 2);
        sViewsWithIds.put(world.revl.revl.R.id.checkImage, 3);
    }
    // views
    public final android.widget.TextView labelText;
    public final android.widget.ImageView checkImage;
    private final world.revl.revl.views.cells.SelectAllCell selectAllCell;
    public final world.revl.revl.views.controls.AssetImageView assetImage;

    private long mDirtyFlags = -1;
    public SelectAllCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, indexes 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.labelText = (android.widget.TextView) bindings[1];
        // Only labelText and the root cell have their tags cleared; the two id-mapped images keep
        // theirs.
        this.labelText.setTag(null);
        this.checkImage = (android.widget.ImageView) bindings[3];
        this.selectAllCell = (world.revl.revl.views.cells.SelectAllCell) bindings[0];
        this.selectAllCell.setTag(null);
        this.assetImage = (world.revl.revl.views.controls.AssetImageView) bindings[2];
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.labelText,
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

    public static SelectAllCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with a null or different tag is rejected with a RuntimeException naming the tag.
        if (!"layout/select_all_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectAllCellBinding(bindingComponent, view);
    }
}
