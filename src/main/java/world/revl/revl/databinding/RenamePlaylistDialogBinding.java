/*
 * Wraps a rename dialog layout of a root, a title, a name EditText, and cancel and save buttons,
 * all taken from one mapBindings call. invalidateAll at the end of the constructor sets the dirty
 * bit and requests a rebind. executeBindings then gives all four text-bearing views the
 * "Sanchez-Regular" font. dirtyFlags, guarded by the object's monitor, is the only changing state,
 * and only invalidateAll makes it non-zero again.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class RenamePlaylistDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because no view is mapped by resource id; none of the five slots has an id entry.
     */
    private static final SparseIntArray viewsWithIds = null;

    public final world.revl.revl.views.controls.StateButton saveButton;
    public final android.widget.Button cancelButton;
    private long dirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView titleText;
    public final android.widget.EditText nameInput;

    public RenamePlaylistDialogBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 5 slots: 0 is the root, 1 the title, 2 the name input, 3 the cancel button and 4 the
        // save button.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, includedLayouts, viewsWithIds);
        this.cancelButton = (android.widget.Button) bindings[3];
        // Every captured view has its tag cleared, since none is in viewsWithIds.
        this.cancelButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameInput = (android.widget.EditText) bindings[2];
        this.nameInput.setTag(null);
        this.saveButton = (world.revl.revl.views.controls.StateButton) bindings[4];
        this.saveButton.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(view);
        // Called last so the four font targets are assigned before the pass it requests.
        invalidateAll();
    }

    /**
     * Writes 0x1, the bit executeBindings tests, and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked copy-and-clear keeps an invalidateAll during the pass from being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: flags of 1 give 1 & 0x1 = 1 and restyle the cancel button, input, save button
        // and title; flags of 0 skip them.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.cancelButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.nameInput, "Sanchez-Regular");
            FontBinding.bindTextView(this.saveButton, "Sanchez-Regular");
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
        switch(variableId) {
        }
        return false;
    }

    /**
     * Accepts only the tag "layout/rename_playlist_dialog_0". Any other tag, null included, throws
     * a RuntimeException naming it.
     */
    public static RenamePlaylistDialogBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/rename_playlist_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RenamePlaylistDialogBinding(bindingComponent, view);
    }
}
