/*
 * Binds the follow-all cell: a root cell view, a title text view, an icon image view and an asset
 * image view. The constructor maps four slots and marks the binding dirty. Each rebind with the
 * dirty bit set passes one font name to FontBinding.setFont for the title, and the image views
 * only get field references.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.SelectAllCell;
import world.revl.revl.views.controls.AssetImageView;

public class FollowAllCellBinding extends ViewDataBinding  {

    public final TextView titleView;
    public final ImageView iconView;
    public final AssetImageView imageView;
    /**
     * -1 starts with bit 0x1 set, so the title font is applied on the first pass.
     */
    private long mDirtyFlags = -1;
    /**
     * The root cell, in slot 0, is kept private rather than exposed as a field.
     */
    private final SelectAllCell cellView;

    private static final IncludedLayouts sIncludes = null;
    /**
     * The two image views are looked up by id at slots 2 and 3. The title in slot 1 and the root
     * come from tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.icon_view, 3);
    }

    public FollowAllCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, indices 0 to 3, matching the highest index in the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[1];
        // Clears the title's tag after mapBindings has used it to place the view.
        this.titleView.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.cellView = (SelectAllCell) bindings[0];
        this.cellView.setTag(null);
        this.imageView = (AssetImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Requests a rebind after setting the bit, so the font is reapplied on the next
                // executeBindings.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Applies the font only when the bit copied above was set. After a pass the flags are 0
        // until the next invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.titleView, "Sanchez-Regular");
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

    /**
     * Accepts only a view tagged with this layout's marker. Any other tag, null included, raises a
     * RuntimeException.
     */
    public static FollowAllCellBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/follow_all_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowAllCellBinding(bindingComponent, view);
    }

}
