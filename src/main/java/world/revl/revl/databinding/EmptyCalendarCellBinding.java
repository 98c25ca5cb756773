/*
 * Binds an empty calendar cell: the cell root and one day text view, both found by tag. The first
 * binding pass sets the Sanchez-Regular font on the text. The constructor clears both tags,
 * records the binding on the root and calls invalidateAll, which sets bit 0 and requests the
 * rebind that runs executeBindings.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EmptyCalendarCell;

public class EmptyCalendarCellBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because neither view is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final EmptyCalendarCell cell;
    public final TextView dayText;

    /**
     * All bits stay set until the constructor's invalidateAll narrows the value to 1.
     */
    private long dirtyFlags = -1;

    public EmptyCalendarCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the cell root and 1 is the day text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.dayText = (TextView) bindings[1];
        this.dayText.setTag(null);
        this.cell = (EmptyCalendarCell) bindings[0];
        this.cell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and reset under the lock, so a concurrent invalidateAll is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Nonzero after construction or invalidateAll. Once a pass resets it to 0,
        // hasPendingBindings reports false and later passes skip the font call.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBinding.bindTextView(this.dayText, "Sanchez-Regular");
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
        // No variables are declared, so every id returns false, meaning the variable was not used.
        switch(variableId) {
        }
        return false;
    }

    public static EmptyCalendarCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on a null or different tag, naming the tag found.
        if (!"layout/empty_calendar_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyCalendarCellBinding(bindingComponent, view);
    }
}
