/*
 * Gives a comment cell typed references to its body, name, time and avatar views, and passes a
 * font name for the three text views to FontBinding on each dirty pass. mapBindings fills five
 * slots: the root cell at 0, body, name and time at 1 to 3 from binding tags, and the avatar at 4
 * through the id map. invalidateAll() marks bit 0x1, executeBindings() consumes it under the
 * instance lock, and hasPendingBindings() reports whether it is still set.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class CommentCellBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout, mapped to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Only the avatar is looked up by id; slots 1 to 3 are found by tag.
        sViewsWithIds.put(2131624099, 4);
    }
    public final TextView timeView;
    public final world.revl.revl.views.controls.AssetImageView avatarView;
    private final world.revl.revl.views.cells.CommentCell rootCell;
    public final TextView bodyView;
    public final TextView nameView;
    // runtime
    private long mDirtyFlags = -1L;

    public CommentCellBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 5 covers the avatar at slot 4.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.timeView = (TextView) bindings[3];
        // The text views were found by tag, so their tags are cleared; the avatar, found by id, is
        // left as it is.
        this.timeView.setTag(null);
        this.rootCell = (world.revl.revl.views.cells.CommentCell) bindings[0];
        this.rootCell.setTag(null);
        this.bodyView = (TextView) bindings[1];
        this.bodyView.setTag(null);
        this.avatarView = (world.revl.revl.views.controls.AssetImageView) bindings[4];
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(view);
        // Replaces the initial -1L with 0x1 and schedules the first pass.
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
        synchronized(this) {
            // Pending until the first executeBindings() zeroes the flags.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked case: after construction the flags are 0x1, so all three text views get the font
        // in one pass. With flags at 0, none do.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.timeView, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindTextView(this.bodyView, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindTextView(this.nameView, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // There are no observed fields, so this returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // There are no variables, so any id returns false.
        return false;
    }

    public static CommentCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws with the found tag unless the view comes from comment_cell.
        if (!"layout/comment_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentCellBinding(bindingComponent, view);
    }
}
