/*
 * Binds a grouping cell in a list: a title TextView, an icon and an AssetImageView inside a
 * ViewListGroupingCell root. The constructor maps four slots and requests the first rebind. In
 * that rebind executeBindings passes the font name "Sanchez-Regular" to FontBinding.setFont for
 * the title. bind checks the root's layout tag before constructing.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;

public class ViewListGroupingCellBinding extends ViewDataBinding  {
    
    /**
     * -1 at first; the constructor sets 0x1, and that bit alone is tested.
     */
    private long mDirtyFlags = -1L;
    public final TextView titleText;
    public final ImageView iconImage;
    private final world.revl.revl.views.cells.ViewListGroupingCell rootView;
    public final AssetImageView imageView;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The image and icon, slots 2 and 3, are found by id; the title in slot 1 is found by its
     * layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131624099, 2);
        sViewsWithIds.put(2131624104, 3);
    }
    
    public ViewListGroupingCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root, title, image, icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleText = (TextView)bindings[1];
        // The title's tag is cleared after mapping; the id-mapped image and icon keep theirs.
        this.titleText.setTag(null);
        this.iconImage = (ImageView)bindings[3];
        this.rootView = (world.revl.revl.views.cells.ViewListGroupingCell)bindings[0];
        // Clearing the root's tag is why a second bind on this view throws.
        this.rootView.setTag(null);
        this.imageView = (AssetImageView)bindings[2];
        setRootTag(root);
        // Queues the pass that sets the title's font.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Same lock as executeBindings' swap, so an update is not lost between read and
                // reset.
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
            // Zeroed inside the lock so an invalidate arriving during the font call stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: flags 0x1 pass the test and the title gets the font once; flags 0 skip it.
        if ((dirtyFlags & 0x1L) != 0) {
                    FontBinding.setFont(this.titleText, "Sanchez-Regular");
                }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // No observable fields; false for every change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // Any variable id is rejected.
        return false;
    }

    public static ViewListGroupingCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not tagged "layout/view_list_grouping_cell_0", or one whose tag was cleared by a
        // previous bind, throws.
        if (!"layout/view_list_grouping_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewListGroupingCellBinding(bindingComponent, view);
    }
}
