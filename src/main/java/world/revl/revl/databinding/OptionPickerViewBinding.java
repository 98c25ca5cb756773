/*
 * Binds a layout whose top level is two sibling views, a label and an icon, supplied as an array
 * of roots instead of one root. The label gets the Sanchez-Regular font when executeBindings()
 * finds bit 0x1 set after invalidateAll(). hasPendingBindings() tracks that bit.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class OptionPickerViewBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    private static final SparseIntArray viewIds = null;
    // views
    public final TextView labelView;
    private final ImageView iconView;
    private long dirtyFlags = -1;
    
    public OptionPickerViewBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // The superclass gets roots[0] as its root view, while mapBindings and setRootTag receive
        // the whole array.
        super(bindingComponent, roots[0], 0);
        // Slot 0 is labelView and slot 1 iconView; with viewIds null, both come from binding tags.
        final Object[] bindings = mapBindings(bindingComponent, roots, 2, includedLayouts, viewIds);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.labelView = (TextView) bindings[0];
        this.labelView.setTag(null);
        setRootTag(roots);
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
            // Reading and zeroing under the same lock means an invalidateAll() arriving mid-pass
            // keeps its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is the only flag tested; when it is set, labelView gets the font and iconView is
        // left as is.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.labelView, "Sanchez-Regular");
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
        // No variable ids are recognised, so this always returns false.
        switch(variableId) {
        }
        return false;
    }
}
