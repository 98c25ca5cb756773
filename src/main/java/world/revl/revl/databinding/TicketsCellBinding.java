/*
 * Binds a tickets list cell whose root is a TicketsCell. It holds four text views that get one
 * font, an image view and an icon. The constructor maps the seven views into final fields, clears
 * the tags of the styled text views and the root, and calls invalidateAll. executeBindings styles
 * the text views whenever the dirtyFlags word, read and cleared under the instance lock, has bit 0
 * set. No variables or observable fields are bound, so only invalidateAll triggers that pass.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.TicketsCell;
import world.revl.revl.views.controls.AssetImageView;

public class TicketsCellBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView titleTextView;
    public final ImageView iconImageView;
    private final TicketsCell cell;
    public final TextView dateTextView;
    public final TextView priceTextView;
    public final AssetImageView imageView;
    public final TextView detailTextView;
    private long dirtyFlags;

    public TicketsCellBinding(DataBindingComponent node, View view) {
        super(node, view, 0);
        this.dirtyFlags = -1L;

        // Seven slots: the cell root at 0 and the title, detail, date and price views at 1 to 4
        // are resolved without the table; imageView at 5 and iconImageView at 6 come from
        // sViewsWithIds.
        Object[] objects = mapBindings(node, view, 7, sIncludes, sViewsWithIds);
        this.titleTextView = (TextView) objects[1];
        this.titleTextView.setTag(null);
        // iconImageView and imageView are not bound to anything and keep their tags.
        this.iconImageView = (ImageView) objects[6];
        this.cell = (TicketsCell) objects[0];
        this.cell.setTag(null);
        this.dateTextView = (TextView) objects[3];
        this.dateTextView.setTag(null);
        this.priceTextView = (TextView) objects[4];
        this.priceTextView.setTag(null);
        this.imageView = (AssetImageView) objects[5];
        this.detailTextView = (TextView) objects[2];
        // This is the last tag clear: four text views plus the root in all.
        this.detailTextView.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * A locked swap of the flags to 0 comes before any styling, so an invalidation that arrives
     * while the views are being styled is not lost. Example: a snapshot of 1 styles title, date,
     * price and detail, in that order.
     */
    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only bit 0 is checked; the all-bits value set in the constructor and the 1 set by
        // invalidateAll both run the block.
        if ((flags & 1L) != 0x0L) {
            // One key is shared by all four text views.
            String fontKey = "Sanchez-Regular";
            FontBinding.bindTextView(this.titleTextView, fontKey);
            FontBinding.bindTextView(this.dateTextView, fontKey);
            FontBinding.bindTextView(this.priceTextView, fontKey);
            FontBinding.bindTextView(this.detailTextView, fontKey);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    /**
     * Every variable id is refused with false, because the layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * The inflated root must carry this layout's marker tag; a null or different tag throws a
     * RuntimeException naming it.
     */
    public static TicketsCellBinding bind(View view, DataBindingComponent node) {
        Object tag = view.getTag();
        if (!"layout/tickets_cell_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new TicketsCellBinding(node, view);
    }

    static {
        // Two ids fill slots 5 and 6, after the five slots that are resolved without the table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131624099, 5);
        sViewsWithIds.put(2131624104, 6);
        sIncludes = null;
    }
}
