/*
 * Keeps references to the seven views of a venue-selection cell, laid out in the same slots as the
 * organisation cell, and sets a font on the title, subtitle, detail and address text. Construction
 * maps the views, clears their binding tags and queues a full rebind through invalidateAll.
 * executeBindings consumes the queued flag under the instance lock and binds the fonts once per
 * invalidation. setVariable and onFieldChange handle no ids and always return false.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.SelectVenueCell;
import world.revl.revl.views.controls.AssetImageView;

public class SelectVenueCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        viewIdIndices.put(R.id.thumbnailImage, 5);
        viewIdIndices.put(R.id.logoImage, 6);
    }

    public final TextView addressView;

    public final TextView detailView;

    private final SelectVenueCell cell;

    public final ImageView logoImage;

    public final TextView subtitleView;

    public final AssetImageView thumbnailImage;

    public final TextView titleView;

    /**
     * Any non-zero value counts as pending work. The constructor replaces the starting -1 with 0x1
     * before it returns.
     */
    private long dirtyFlags = -1;

    public SelectVenueCellBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Slots follow the tagged views 0 to 4 first, then the id-mapped images at 5 and 6, for 7
        // entries in all.
        final Object[] views = mapBindings(
            bindingComponent,
            root,
            7,
            includedLayouts,
            viewIdIndices
        );

        titleView = (TextView) views[3];
        titleView.setTag(null);

        subtitleView = (TextView) views[2];
        subtitleView.setTag(null);

        detailView = (TextView) views[1];
        detailView.setTag(null);

        addressView = (TextView) views[4];
        addressView.setTag(null);

        logoImage = (ImageView) views[6];

        cell = (SelectVenueCell) views[0];
        cell.setTag(null);

        thumbnailImage = (AssetImageView) views[5];

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; executeBindings() tests only 0x1.
            dirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings instead of running it here, so the fonts
        // are applied on a later pass.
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
            // Copying and then zeroing inside one lock means a concurrent invalidateAll is either
            // consumed by this pass or left set for the next one. It is never lost between the two
            // steps.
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

    public static SelectVenueCellBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {

        // Only a view whose tag is exactly this string is accepted. A null or different tag makes
        // equals return false, and a RuntimeException carrying the actual tag is thrown before any
        // mapping.
        if (!"layout/select_venue_cell_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SelectVenueCellBinding(bindingComponent, view);
    }
}
