/*
 * Binds a single-view spinner cell, in which the label is the root view itself, and gives that
 * label a font. The constructor maps it and calls invalidateAll. executeBindings then applies the
 * font once per invalidation, using the dirtyFlags word that all three methods share under the
 * instance lock.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class SpinnerCellBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView labelTextView;
    private long dirtyFlags;

    static {
        // Nothing is mapped by id or included, so both tables are null.
        sViewsWithIds = null;
        sIncludes = null;
    }

    public SpinnerCellBinding(DataBindingComponent node, View view) {
        super(node, view, 0);
        this.dirtyFlags = -1L;

        // One slot, and it holds the root view passed in, so the view given to the constructor
        // must itself be a TextView or the cast fails.
        Object[] objects = mapBindings(node, view, 1, sIncludes, sViewsWithIds);
        this.labelTextView = (TextView) objects[0];
        this.labelTextView.setTag(null);
        setRootTag(view);
        // Sets the flag to 1 and requests the first rebind.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * The flags are swapped to zero under the lock before the label is styled, so a new
     * invalidation during styling is kept for the next pass.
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
        // No observable fields exist (0 in the super call), so every id returns false.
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
     * The root view's tag must match this layout's marker string exactly, otherwise a
     * RuntimeException naming the tag is thrown.
     */
    public static SpinnerCellBinding bind(View view, DataBindingComponent node) {
        Object tag = view.getTag();
        if (!"layout/spinner_cell_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new SpinnerCellBinding(node, view);
    }
}
