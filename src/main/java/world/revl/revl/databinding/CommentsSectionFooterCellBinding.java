/*
 * Gives the comments footer cell typed references to its two buttons and passes a font name for
 * both to FontBinding when bit 0x1 is dirty. With no id map, mapBindings fills all three slots
 * from binding tags: the root cell at 0 and the buttons at 1 and 2. The dirty flags, guarded by
 * the instance lock, link invalidateAll(), hasPendingBindings() and executeBindings().
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

public class CommentsSectionFooterCellBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are found by tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final Button firstButton;
    public final Button secondButton;
    private final world.revl.revl.views.cells.CommentsSectionFooterCell rootCell;
    // runtime
    private long mDirtyFlags = -1L;

    public CommentsSectionFooterCellBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 3 covers slots 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootCell = (world.revl.revl.views.cells.CommentsSectionFooterCell) bindings[0];
        // All three tags are cleared, since every view here was found by tag.
        this.rootCell.setTag(null);
        this.firstButton = (Button) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[2];
        this.secondButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings() to apply the button fonts.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed in one locked step, so a later invalidateAll() is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // On the first pass 0x1 & 0x1 is 1, so both buttons get the font. A pass with flags at 0
        // applies nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindButton(this.firstButton, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindButton(this.secondButton, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // Returns false for any field.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // There are no variables, so every id is refused.
        return false;
    }

    public static CommentsSectionFooterCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or an untagged one, throws with its tag in the message.
        if (!"layout/comments_section_footer_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentsSectionFooterCellBinding(bindingComponent, view);
    }
}
