/*
 * Binds the empty section cell layout, a cell view containing one text view, and applies the
 * "Sanchez-Regular" font name to the text view using FontBinding. The constructor maps the views
 * and calls invalidateAll, which sets bit 0 and requests a rebind. executeBindings snapshots and
 * clears the flags under the lock and then makes the font call. No variables or fields are bound.
 */
package world.revl.revl.databinding;

import android.view.View;

public class EmptySectionCellBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final world.revl.revl.views.cells.EmptySectionCell cell;
    public final android.widget.TextView textView;

    public EmptySectionCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.cell = (world.revl.revl.views.cells.EmptySectionCell) bindings[0];
        this.cell.setTag(null);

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
        // Locking here pairs with the locked writes in invalidateAll and executeBindings, so this
        // read sees their latest value.
        synchronized(this) {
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
            world.revl.revl.data.binding.FontBinding.bindTextView(this.textView, "Sanchez-Regular");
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
     * Fails fast on a root tagged for another layout instead of building a binding over mismatched
     * views.
     */
    public static EmptySectionCellBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/empty_section_cell_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EmptySectionCellBinding(bindingComponent, root);
    }

}
