/*
 * Binds a date picker dialog: a RelativeLayout root, a title text, confirm and cancel buttons and
 * a WheelDatePicker. The constructor reads these from a five-slot array and clears the tags on the
 * tagged ones. It then stores the binding on the root and calls invalidateAll. The first
 * executeBindings gives the buttons and title the Sanchez-Regular font, and only invalidateAll
 * sets the dirty bit again.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.picker.WheelDatePicker;

public class DatePickerDialogBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the picker is mapped by id, to slot 4; slots 0 to 3 come from tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.datePicker, 4);
    }
    // views
    private final RelativeLayout rootLayout;
    public final WheelDatePicker datePicker;
    public final Button confirmButton;
    public final Button cancelButton;
    public final TextView titleText;

    /**
     * Starts at -1 with every bit set; because -1 & 0x1 is nonzero, a pass that ran before
     * invalidateAll would still apply the fonts.
     */
    private long dirtyFlags = -1;

    public DatePickerDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[3];
        this.cancelButton.setTag(null);
        this.confirmButton = (Button) bindings[2];
        this.confirmButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        // Found by id, so its tag is left as is.
        this.datePicker = (WheelDatePicker) bindings[4];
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
            // Reading and resetting in one locked step means a concurrent invalidateAll sets the
            // flag again and is seen on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0 is the only flag, and it covers all three font calls together.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBinding.bindButton(this.cancelButton, "Sanchez-Regular");
            FontBinding.bindButton(this.confirmButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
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
        // No variables are declared, so every id falls through and false tells the caller the
        // variable was not taken.
        switch(variableId) {
        }
        return false;
    }

    public static DatePickerDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the actual tag when it differs, including when the tag
        // is null.
        if (!"layout/date_picker_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DatePickerDialogBinding(bindingComponent, view);
    }
}
