/*
 * Binds the one-view cell used in the spinner dialog: the root view is the label, and it receives
 * a font. The constructor resolves that view and calls invalidateAll, so the next executeBindings
 * applies the font. Because the dirtyFlags word is guarded by the instance lock, invalidation and
 * the font pass can run on different threads.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class SpinnerDialogCellBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView labelTextView;
    private long dirtyFlags;

    static {
        // No ids or includes are needed, since the only view is the root.
        sViewsWithIds = null;
        sIncludes = null;
    }

    public SpinnerDialogCellBinding(DataBindingComponent node, View view) {
        super(node, view, 0);
        this.dirtyFlags = -1L;

        // A single slot holding the root view, which must be a TextView for the cast to succeed.
        Object[] objects = mapBindings(node, view, 1, sIncludes, sViewsWithIds);
        this.labelTextView = (TextView) objects[0];
        this.labelTextView.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Setting the flag to 1 and asking for a rebind causes one more font pass on the label.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * True until executeBindings has consumed the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Reads and zeroes the flags in one locked step, then styles the label only when bit 0 was
     * set.
     */
    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((flags & 1L) != 0x0L) {
            FontBinding.bindTextView(this.labelTextView, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    /**
     * No variables exist for this layout, so false is returned for any id and the value is
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * Checks the root tag against this layout's marker string. A null or foreign tag throws a
     * RuntimeException that includes the tag.
     */
    public static SpinnerDialogCellBinding bind(View view, DataBindingComponent node) {
        Object tag = view.getTag();
        if (!"layout/spinner_dialog_cell_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new SpinnerDialogCellBinding(node, view);
    }
}
