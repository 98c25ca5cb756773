/*
 * Binds a horizontal user cell whose root is a UserHorizontalCell holding a title, a subtitle, a
 * detail line and an AssetImageView. The constructor maps five slots and calls invalidateAll. The
 * dirty bit this sets makes executeBindings pass the font name "Sanchez-Regular" to
 * FontBinding.setFont for the three text views. Cells are created through bind, which checks the
 * layout tag on the root first.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;

public class UserHorizontalCellBinding extends ViewDataBinding  {
    
    /**
     * All bits set at first; the constructor reduces this to 0x1, the single bit executeBindings
     * checks.
     */
    private long mDirtyFlags = -1L;
    public final TextView titleView;
    public final TextView subtitleView;
    private final world.revl.revl.views.cells.UserHorizontalCell rootView;
    public final AssetImageView imageView;
    public final TextView detailView;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One id-bound view, the image in slot 4. The text views in slots 1 to 3 are found by layout
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131624099, 4);
    }
    
    public UserHorizontalCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: root at 0, three text views at 1 to 3, image at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleView = (TextView)bindings[1];
        // Tags of the tag-located views are cleared once they are mapped; the id-located image
        // keeps its tag.
        this.titleView.setTag(null);
        this.subtitleView = (TextView)bindings[3];
        this.subtitleView.setTag(null);
        this.rootView = (world.revl.revl.views.cells.UserHorizontalCell)bindings[0];
        // Clearing the root's tag means bind cannot be run again on this same cell view without
        // throwing.
        this.rootView.setTag(null);
        this.imageView = (AssetImageView)bindings[4];
        this.detailView = (TextView)bindings[2];
        this.detailView.setTag(null);
        setRootTag(root);
        // Schedules the first font pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by the same lock executeBindings uses to read and reset the flags.
                mDirtyFlags = 0x1L;
        }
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
            // Reset to 0 inside the lock so an invalidate racing with this pass is kept for the
            // next one rather than wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: flags 0x1 give 0x1 & 0x1 = 1, so the three text views get the font; flags 0
        // skip the block.
        if ((dirtyFlags & 0x1L) != 0) {
                    FontBinding.setFont(this.titleView, "Sanchez-Regular");
                    FontBinding.setFont(this.subtitleView, "Sanchez-Regular");
                    FontBinding.setFont(this.detailView, "Sanchez-Regular");
                }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // No observable fields, so no field change is acted on.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // The cell has no variables; every id is refused with false.
        return false;
    }

    public static UserHorizontalCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is anything but "layout/user_horizontal_cell_0", including null after a
        // previous bind, throws here.
        if (!"layout/user_horizontal_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserHorizontalCellBinding(bindingComponent, view);
    }
}
