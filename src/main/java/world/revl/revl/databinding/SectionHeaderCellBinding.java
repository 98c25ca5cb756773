/*
 * Binds the section header cell layout: the cell at slot 0 and its title text at slot 1, with no
 * id table. The constructor stores both and calls invalidateAll. The rebind pass then takes and
 * zeroes the flags under the lock and, for bit 0x1, applies a headline font name to titleText
 * through FontBinding. That name differs from the one the other cell bindings here use.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class SectionHeaderCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView titleText;
    private final world.revl.revl.views.cells.SectionHeaderCell headerCell;

    private long mDirtyFlags = -1;
    public SectionHeaderCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, both read by index and both with their tags cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.headerCell = (world.revl.revl.views.cells.SectionHeaderCell) bindings[0];
        this.headerCell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set before requestRebind() is called, and requestRebind() is called outside
        // the lock.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // The font step runs only for bit 0x1, which the constructor's invalidateAll sets, so the
        // first pass after construction styles the title.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.titleText,
                    "REVLHeadline");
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

    public static SectionHeaderCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag throws here with the tag in the message.
        if (!"layout/section_header_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SectionHeaderCellBinding(bindingComponent, view);
    }
}
