/*
 * Binds the event list cell layout: a cell root with five text views (title, subtitle, date, time,
 * location), an asset image view, an accessory image and an icon. On a dirty pass all five text
 * views are passed to FontBinding with "Sanchez-Regular". The three image views are only exposed
 * as fields for other code to fill. The static block maps the three image ids to slots 6 to 8 at
 * class load. The constructor maps nine slots and invalidates, which schedules the first
 * executeBindings.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.R;

public class EventCellBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView timeText;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView locationText;
    /**
     * Private and cast to EventCell, so the layout's root must be an EventCell.
     */
    private final world.revl.revl.views.cells.EventCell cell;
    public final android.widget.ImageView accessoryView;
    public final world.revl.revl.views.controls.AssetImageView imageView;

    public EventCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Nine slots: 0 is the root, 1 to 5 are the tagged text views (date, subtitle, title,
        // location, time), and 6 to 8 are the image views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[1];
        this.dateText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[5];
        this.timeText.setTag(null);
        // Id-mapped views (this one, accessoryView and imageView) are assigned without clearing
        // their tags.
        this.iconView = (android.widget.ImageView) bindings[8];
        this.locationText = (android.widget.TextView) bindings[4];
        this.locationText.setTag(null);
        this.cell = (world.revl.revl.views.cells.EventCell) bindings[0];
        this.cell.setTag(null);
        this.accessoryView = (android.widget.ImageView) bindings[7];
        this.imageView = (world.revl.revl.views.controls.AssetImageView) bindings[6];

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
        synchronized(this) {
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

        // With bit 0 set, each of the five text views gets the same font call. The image views are
        // not touched.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindTextView(this.subtitleText, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindTextView(this.timeText, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindTextView(this.locationText, "Sanchez-Regular");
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


    public static EventCellBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/event_cell_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EventCellBinding(bindingComponent, root);
    }
    static {
        // Each value must match the slot the constructor casts. For example, R.id.imageView maps
        // to 6, and bindings[6] is cast to AssetImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.accessoryView, 7);
        sViewsWithIds.put(R.id.iconView, 8);
    }
}
