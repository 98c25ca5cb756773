/*
 * Binds the section footer cell layout: the root cell at slot 0 and an action button at slot 1,
 * with no id-mapped views. invalidateAll sets bit 0x1 and requests a rebind. The pass that follows
 * takes the flags under the lock and applies a fixed font to actionButton through FontBinding.
 * bind is the tag-checked entry point for an inflated view.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class SectionFooterCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final world.revl.revl.views.cells.SectionFooterCell footerCell;
    public final android.widget.Button actionButton;

    private long mDirtyFlags = -1;
    public SectionFooterCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots; sViewsWithIds is null, so both views are reached by slot and both have their
        // tags cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.footerCell = (world.revl.revl.views.cells.SectionFooterCell) bindings[0];
        this.footerCell.setTag(null);
        this.actionButton = (android.widget.Button) bindings[1];
        this.actionButton.setTag(null);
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
        // Reads under the lock that executeBindings uses, so once a pass has zeroed the flags this
        // stays false until the next invalidateAll.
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
        // Runs on the first pass after construction and after each invalidateAll. The font name is
        // fixed, so repeated passes apply the same value.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.actionButton,
                    "Sanchez-Regular");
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

    public static SectionFooterCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, throws before the constructor runs.
        if (!"layout/section_footer_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SectionFooterCellBinding(bindingComponent, view);
    }
}
