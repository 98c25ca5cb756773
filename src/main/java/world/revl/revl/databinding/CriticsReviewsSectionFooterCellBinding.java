/*
 * Binds a reviews section footer cell made of a root cell and two buttons, both given the
 * Sanchez-Regular font on the first binding pass. Every view is found by its layout tag, so no id
 * table is built. Construction clears those tags, records the binding on the root and marks it
 * dirty for the first pass.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.CriticsReviewsSectionFooterCell;

public class CriticsReviewsSectionFooterCellBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; mapBindings fills all three slots from tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CriticsReviewsSectionFooterCell cell;
    public final Button secondButton;
    public final Button firstButton;

    private long dirtyFlags = -1;

    public CriticsReviewsSectionFooterCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the cell root, and slots 1 and 2 are the first and second buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cell = (CriticsReviewsSectionFooterCell) bindings[0];
        this.cell.setTag(null);
        this.firstButton = (Button) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[2];
        this.secondButton.setTag(null);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // True after construction or any invalidateAll, since both leave bit 0 set. It is false
        // when nothing was invalidated since the last pass, and then the font calls are skipped.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBinding.bindButton(this.firstButton, "Sanchez-Regular");
            FontBinding.bindButton(this.secondButton, "Sanchez-Regular");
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

    public static CriticsReviewsSectionFooterCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries exactly this layout tag, which also rejects a view with
        // no tag.
        if (!"layout/critics_reviews_section_footer_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CriticsReviewsSectionFooterCellBinding(bindingComponent, view);
    }
}
