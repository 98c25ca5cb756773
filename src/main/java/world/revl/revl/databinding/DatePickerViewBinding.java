/*
 * Binds a date display made of a text view and an icon, given as several root views, and sets the
 * Sanchez-Regular font on the text. Both views are found by tag, the text at slot 0 and the icon
 * at slot 1. The first binding pass runs after the constructor's invalidateAll.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class DatePickerViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ImageView iconView;
    public final TextView dateText;

    /**
     * All bits are set at start, so the binding counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public DatePickerViewBinding(DataBindingComponent bindingComponent, View[] roots) {
        // The first root goes to the superclass, while the whole array is mapped and tagged; an
        // empty array throws at roots[0].
        super(bindingComponent, roots[0], 0);
        final Object[] bindings = mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds);
        this.dateText = (TextView) bindings[0];
        this.dateText.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(roots);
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
            // Taken and cleared under the same lock that invalidateAll uses.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Set after construction and after each invalidateAll, clear otherwise, so repeat passes
        // skip the font call.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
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
}
