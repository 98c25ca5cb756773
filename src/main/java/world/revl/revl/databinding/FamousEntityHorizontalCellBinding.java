/*
 * Binds the famous-entity horizontal cell. It maps five slots (the cell root, three text views and
 * an asset image view) into final fields, then on rebind applies one font name to the three text
 * views through FontBinding.setFont. The dirty flag set in the constructor makes that font pass
 * run once after construction, and again only after invalidateAll.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.FamousEntityHorizontalCell;
import world.revl.revl.views.controls.AssetImageView;

public class FamousEntityHorizontalCellBinding extends ViewDataBinding {

    public final TextView nameView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final AssetImageView assetImageView;
    /**
     * -1 sets every bit, so a rebind is reported as pending from the moment the field is
     * initialised.
     */
    private long mDirtyFlags = -1;
    /**
     * The cell root sits in slot 0 and is not exposed as a public field.
     */
    private final FamousEntityHorizontalCell cellView;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the asset image view is looked up by id, at slot 4. Slots 0 to 3 come from view
        // tags.
        sViewsWithIds.put(R.id.layout, 4);
    }

    public FamousEntityHorizontalCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, indices 0 to 4. The casts below depend on each slot holding the view type
        // named.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.detailView = (TextView) bindings[3];
        this.detailView.setTag(null);
        this.cellView = (FamousEntityHorizontalCell) bindings[0];
        // Clearing the root's tag after mapping frees it. The binding itself is attached by
        // setRootTag below.
        this.cellView.setTag(null);
        this.assetImageView = (AssetImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true. 0x1 is the bit executeBindings
                // checks.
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
        // Runs the font calls only when bit 0x1 was set before the flags were cleared above.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.nameView, "Sanchez-Regular");
            FontBinding.setFont(this.subtitleView, "Sanchez-Regular");
            FontBinding.setFont(this.detailView, "Sanchez-Regular");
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
     * A view with a missing or different layout tag is rejected with a RuntimeException rather
     * than being cast into the wrong binding.
     */
    public static FamousEntityHorizontalCellBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/famous_entity_horizontal_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamousEntityHorizontalCellBinding(bindingComponent, view);
    }

}
