/*
 * Binds an organisation list cell: a custom OrganisationCell root with four tagged text views and
 * an asset image, an icon and a menu button found by ID. The four text views get the
 * Sanchez-Regular font in the first executeBindings() pass after invalidateAll() sets bit 0x1, and
 * hasPendingBindings() reports that bit. No variables or observed fields are handled.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.OrganisationCell;
import world.revl.revl.views.controls.AssetImageView;

public class OrganisationCellBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slots 1 to 4 hold the tagged text views, so these three IDs take slots 5 to 7.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.assetImageView, 5);
        viewIds.put(R.id.iconView, 6);
        viewIds.put(R.id.menuButton, 7);
    }
    // views
    public final TextView nameView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView countView;
    public final ImageButton menuButton;
    public final ImageView iconView;
    public final AssetImageView assetImageView;
    private final OrganisationCell cellView;
    private long dirtyFlags = -1;
    
    public OrganisationCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root, four text views and three ID-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        // Slot numbers do not follow field order: detailView is slot 1, subtitleView 2, nameView
        // 3, countView 4.
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.detailView = (TextView) bindings[1];
        this.detailView.setTag(null);
        this.countView = (TextView) bindings[4];
        this.countView.setTag(null);
        // menuButton and iconView were found by ID, so their tags are left untouched.
        this.menuButton = (ImageButton) bindings[7];
        this.iconView = (ImageView) bindings[6];
        this.cellView = (OrganisationCell) bindings[0];
        // The root's tag is reset too, like the other tagged slots.
        this.cellView.setTag(null);
        this.assetImageView = (AssetImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    // marks all bindings as dirty
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means an invalidateAll() call during setFont leaves the flag
            // set for the next pass.
            this.dirtyFlags = 0;
        }
        // Only with bit 0x1 set are all four text views given the font; menuButton, iconView and
        // assetImageView never are.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.nameView, "Sanchez-Regular");
            FontBinding.setFont(this.subtitleView, "Sanchez-Regular");
            FontBinding.setFont(this.detailView, "Sanchez-Regular");
            FontBinding.setFont(this.countView, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: returns false for any field, so no observable change schedules a rebind.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are accepted: returns false for every id.
        switch(variableId) {
        }
        return false;
    }

    public static OrganisationCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws instead of binding a view from another layout.
        if (!"layout/organisation_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrganisationCellBinding(bindingComponent, view);
    }
}
