/*
 * Binds the empty-alerts cell layout, whose root is a cell view holding one text view, and hands
 * that text view to FontBinding with the "Sanchez-Regular" font name. The constructor finds both
 * views, marks the binding dirty and asks for a rebind. executeBindings later consumes the single
 * dirty bit and makes the font call. No variables or observable fields are bound, so only
 * invalidateAll makes the flags dirty again.
 */
package world.revl.revl.databinding;

import android.view.View;

public class EmptyEventAlertsCellBinding extends android.databinding.ViewDataBinding {

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final world.revl.revl.views.cells.EmptyEventAlertsCell cell;
    public final android.widget.TextView textView;

    public EmptyEventAlertsCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // There are two slots: index 0 is the root cell and index 1 is the text view.
        // sViewsWithIds is null, so both views are found by their binding tags.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.cell = (world.revl.revl.views.cells.EmptyEventAlertsCell) bindings[0];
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


    /**
     * Throws when the root's tag is not this layout's tag, for example a view inflated from a
     * different layout, rather than casting the wrong views.
     */
    public static EmptyEventAlertsCellBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/empty_event_alerts_cell_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EmptyEventAlertsCellBinding(bindingComponent, root);
    }

}
