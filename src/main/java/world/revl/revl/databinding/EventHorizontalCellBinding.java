/*
 * Binds the views of the event_horizontal_cell layout: five text views, a thumbnail and a cover
 * image. The constructor finds the views in eight slots, clears the tags on the ones found by tag
 * and calls invalidateAll, which sets bit 0 of dirtyFlags and requests a rebind. executeBindings
 * then clears the flags and, when bit 0 is set, applies one font to the five text views through
 * FontBinding.bindTextView. The two image views get no binding work.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EventHorizontalCell;
import world.revl.revl.views.controls.AssetImageView;

public class EventHorizontalCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 6 is the view with id avatarImage and slot 7 the one with id thumb. They are read below
     * as coverImage and thumbnailImage.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final EventHorizontalCell cellView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView priceText;
    public final TextView statusText;
    public final ImageView thumbnailImage;
    public final AssetImageView coverImage;
    /**
     * Starts with every bit set. Only bit 0 is tested, and the constructor resets the value to
     * 0x1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(world.revl.revl.R.id.avatarImage, 6);
        sViewsWithIds.put(world.revl.revl.R.id.thumb, 7);
    }

    public EventHorizontalCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are eight slots: the cell root at 0, text views at 1 to 5 found by tag, and the
        // images at 6 and 7 found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.priceText = (TextView) bindings[5];
        this.priceText.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        this.cellView = (EventHorizontalCell) bindings[0];
        this.cellView.setTag(null);
        this.thumbnailImage = (ImageView) bindings[7];
        this.coverImage = (AssetImageView) bindings[6];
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: the flags are 0x1 after construction, and 0x1 & 0x1 is 1, so the font is
        // applied once. Calling executeBindings again while the flags are 0 skips it.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.subtitleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
            FontBinding.bindTextView(this.priceText, "Sanchez-Regular");
            FontBinding.bindTextView(this.statusText, "Sanchez-Regular");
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

    public static EventHorizontalCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws RuntimeException before any view lookup happens.
        if (!"layout/event_horizontal_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventHorizontalCellBinding(bindingComponent, view);
    }
}
