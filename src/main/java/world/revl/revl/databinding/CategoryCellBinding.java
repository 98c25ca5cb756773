/*
 * Binds a category cell's title and icon to typed fields and passes a font name for the title to
 * FontBinding once per dirty cycle. mapBindings fills three slots: the root cell at 0, the title
 * at 1 from its binding tag, and the icon at 2 from the id map. The dirty flags, read and written
 * under the instance lock, connect invalidateAll(), hasPendingBindings() and executeBindings().
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoryCellBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout, mapped to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is absent because the title is found by tag instead of id.
        sViewsWithIds.put(2131624104, 2);
    }
    public final ImageView iconView;
    public final TextView titleView;
    private final world.revl.revl.views.cells.CategoryCell rootCell;
    // runtime
    private long mDirtyFlags = -1L;

    public CategoryCellBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 3 covers slots 0 to 2. Moving the icon to a slot above 2 would need a larger size.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[1];
        // Cleared because the title was found through its tag; the icon, found by id, keeps its
        // tag.
        this.titleView.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.rootCell = (world.revl.revl.views.cells.CategoryCell) bindings[0];
        this.rootCell.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    /**
     * This overwrites the flags rather than ORing them, so the initial -1L collapses to 0x1 before
     * requestRebind() is called.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first executeBindings() runs.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes the read and the zeroing one step with respect to invalidateAll() and
        // hasPendingBindings().
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs once per dirty cycle. After executeBindings() zeroes the flags it is skipped until
        // invalidateAll() is called again.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.titleView, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // Returns false, so no field change leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // Every variable id is refused.
        return false;
    }

    public static CategoryCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag differs and names the found tag in the exception.
        if (!"layout/category_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryCellBinding(bindingComponent, view);
    }
}
