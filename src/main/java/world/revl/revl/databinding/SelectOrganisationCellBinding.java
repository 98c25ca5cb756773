/*
 * Keeps references to the seven views of an organisation-selection cell and sets one font on its
 * four text views. The constructor maps the inflated hierarchy into an index-ordered array and
 * assigns each field from a fixed slot. It then clears the binding tags and calls invalidateAll,
 * which sets dirtyFlags to 0x1 and requests a rebind. executeBindings later takes and clears
 * dirtyFlags under the instance lock, and sets the font only when bit 0x1 was set. No variables or
 * observable fields are declared, so invalidateAll is the only way work gets queued.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.SelectOrganisationCell;
import world.revl.revl.views.controls.AssetImageView;

public class SelectOrganisationCellBinding extends ViewDataBinding {

    /**
     * Passed to mapBindings as null, so no included layouts are resolved into the views array.
     */
    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        // These two views have no binding tag and are placed by id. thumbnailImage goes to slot 5
        // and logoImage to slot 6, and the constructor's casts read those exact slots.
        viewIdIndices.put(R.id.thumbnailImage, 5);
        viewIdIndices.put(R.id.logoImage, 6);
    }

    public final TextView addressView;

    public final TextView detailView;

    private final SelectOrganisationCell cell;

    public final ImageView logoImage;

    public final TextView subtitleView;

    public final AssetImageView thumbnailImage;

    public final TextView titleView;

    /**
     * -1 sets every bit, so hasPendingBindings() reports pending work until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public SelectOrganisationCellBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count of 7 sizes the array. Slot 0 is the root cell, slots 1 to 4 are the tagged
        // text views, and slots 5 and 6 are the id-mapped images. Reading slot 7 or higher would
        // throw.
        final Object[] views = mapBindings(
            bindingComponent,
            root,
            7,
            includedLayouts,
            viewIdIndices
        );

        titleView = (TextView) views[3];
        // The tag is cleared once the view is mapped. The two images reached through viewIdIndices
        // get no such call.
        titleView.setTag(null);

        subtitleView = (TextView) views[2];
        subtitleView.setTag(null);

        detailView = (TextView) views[1];
        detailView.setTag(null);

        addressView = (TextView) views[4];
        addressView.setTag(null);

        logoImage = (ImageView) views[6];

        cell = (SelectOrganisationCell) views[0];
        cell.setTag(null);

        thumbnailImage = (AssetImageView) views[5];

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fonts are applied only after a full invalidation
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(titleView, "Sanchez-Regular");
            FontBinding.bindTextView(subtitleView, "Sanchez-Regular");
            FontBinding.bindTextView(detailView, "Sanchez-Regular");
            FontBinding.bindTextView(addressView, "Sanchez-Regular");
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

    public static SelectOrganisationCellBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/select_organisation_cell_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SelectOrganisationCellBinding(bindingComponent, view);
    }
}
