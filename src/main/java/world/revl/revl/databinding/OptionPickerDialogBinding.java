/*
 * Binds the option picker dialog: a RelativeLayout root with a tagged title, a tagged confirm
 * button and a wheel picker found by ID. The title and the button get the Sanchez-Regular font in
 * the first executeBindings() pass after invalidateAll() sets bit 0x1. hasPendingBindings()
 * reports true until that pass clears the flags.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.picker.WheelOptionPicker;

public class OptionPickerDialogBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * The wheel picker is the only ID-mapped view and takes slot 3, after the root and the two
     * tagged views.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.wheelPicker, 3);
    }
    // views
    public final Button confirmButton;
    private final RelativeLayout rootLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll() replaces that with 0x1.
     */
    private long dirtyFlags = -1;
    public final TextView titleView;
    public final WheelOptionPicker wheelPicker;
    
    public OptionPickerDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: 0 root, 1 titleView, 2 confirmButton, 3 wheelPicker.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        // The confirm button sits at slot 2, the title at slot 1; the field order here does not
        // follow slot order.
        this.confirmButton = (Button) bindings[2];
        this.confirmButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.wheelPicker = (WheelOptionPicker) bindings[3];
        setRootTag(root);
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
            // Copy and reset share one lock, so an invalidateAll() during this pass stays pending.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With the flags at 0x1 both fonts are set in one pass; with 0 neither is.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.confirmButton, "Sanchez-Regular");
            FontBinding.setFont(this.titleView, "Sanchez-Regular");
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
        // Returns false for every id, since this binding takes no variables.
        switch(variableId) {
        }
        return false;
    }

    public static OptionPickerDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for option_picker_dialog passes; anything else, including null,
        // throws.
        if (!"layout/option_picker_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OptionPickerDialogBinding(bindingComponent, view);
    }
}
