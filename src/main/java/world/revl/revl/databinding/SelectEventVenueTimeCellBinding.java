/*
 * Binds the event venue and time cell layout. Nine views come out of the tree: three images
 * located by id, and five text views plus the root cell by slot. The constructor stores each in a
 * field and marks the binding dirty. The rebind pass takes and zeroes the flags under the lock
 * and, when bit 0x1 is set, applies one fixed font to all five text views through FontBinding. No
 * variables or observable fields are handled, so only invalidateAll reruns the font step, and bind
 * verifies the root's tag first.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class SelectEventVenueTimeCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids take slots 6, 7 and 8; slots 1 to 5 hold the text views and slot 0 the cell.
        sViewsWithIds.put(world.revl.revl.R.id.assetImage, 6);
        sViewsWithIds.put(world.revl.revl.R.id.iconImage, 7);
        sViewsWithIds.put(world.revl.revl.R.id.checkImage, 8);
    }
    // views
    public final android.widget.TextView timeText;
    public final android.widget.TextView venueText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView priceText;
    public final android.widget.ImageView checkImage;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView iconImage;
    private final world.revl.revl.views.cells.SelectEventVenueTimeCell timeCell;
    public final world.revl.revl.views.controls.AssetImageView assetImage;

    private long mDirtyFlags = -1;
    public SelectEventVenueTimeCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots, indexes 0 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.timeText = (android.widget.TextView) bindings[3];
        // Each text view and the root have their tags cleared; the three id-mapped images keep
        // theirs.
        this.timeText.setTag(null);
        this.venueText = (android.widget.TextView) bindings[2];
        this.venueText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[1];
        this.dateText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[5];
        this.priceText.setTag(null);
        this.checkImage = (android.widget.ImageView) bindings[8];
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[7];
        this.timeCell = (world.revl.revl.views.cells.SelectEventVenueTimeCell) bindings[0];
        this.timeCell.setTag(null);
        this.assetImage = (world.revl.revl.views.controls.AssetImageView) bindings[6];
        setRootTag(root);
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // The five calls cover slots 1 to 5 and use the same font name, so after a pass
                // every text view in the cell shares it.
                FontBinding.bindTextView(this.timeText,
                    "Sanchez-Regular");
                FontBinding.bindTextView(this.venueText,
                    "Sanchez-Regular");
                FontBinding.bindTextView(this.dateText,
                    "Sanchez-Regular");
                FontBinding.bindTextView(this.priceText,
                    "Sanchez-Regular");
                FontBinding.bindTextView(this.titleText,
                    "Sanchez-Regular");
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
        // No variable ids are recognised, so every call returns false.
        switch(variableId) {
        }
        return false;
    }

    public static SelectEventVenueTimeCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before any field is assigned.
        if (!"layout/select_event_venue_time_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectEventVenueTimeCellBinding(bindingComponent, view);
    }
}
