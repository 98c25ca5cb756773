/*
 * Binds the empty search cell layout, a cell view with one text view, and gives the text view the
 * "Sanchez-Regular" font name through FontBinding. Construction maps the two views, clears their
 * tags, tags the root and invalidates. executeBindings then consumes the dirty flags and makes the
 * single font call. setVariable and onFieldChange have no cases, so invalidateAll is the only way
 * back to a pending state.
 */
package world.revl.revl.databinding;

import android.view.View;

public class EmptySearchCellBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final world.revl.revl.views.cells.EmptySearchCell cell;
    public final android.widget.TextView textView;

    public EmptySearchCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two slots are needed: the EmptySearchCell root at index 0 and the text view at index 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.cell = (world.revl.revl.views.cells.EmptySearchCell) bindings[0];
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


    public static EmptySearchCellBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Compares against this layout's tag. A root with a null or different tag throws, and the
        // message includes the tag it found.
        if (!"layout/empty_search_cell_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EmptySearchCellBinding(bindingComponent, root);
    }

}
