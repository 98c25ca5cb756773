/*
 * Binds the event_invitation_details_cell layout: host, date, details, time and name text, plus an
 * avatar and a status icon. mapBindings fills eight slots, finding the text views and root by tag
 * and the two images by id from sViewsWithIds. invalidateAll marks bit 0 and requests a rebind.
 * executeBindings later clears the flags and, when bit 0 is set, applies one font to the five text
 * views through FontBinding.bindTextView.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EventInvitationDetailsCell;
import world.revl.revl.views.controls.AssetImageView;

public class EventInvitationDetailsCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * avatarImage maps to slot 6 and statusIcon to slot 7. These two views are read without
     * clearing a tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final EventInvitationDetailsCell cellView;
    public final ImageView statusIcon;
    public final TextView nameText;
    public final TextView dateText;
    public final TextView timeText;
    public final AssetImageView avatarImage;
    public final TextView hostText;
    public final TextView detailsText;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(world.revl.revl.R.id.avatarImage, 6);
        sViewsWithIds.put(world.revl.revl.R.id.statusIcon, 7);
    }

    public EventInvitationDetailsCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The text slots are 1 host, 2 date, 3 details, 4 time and 5 name. Slot 0 is the cell
        // root.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.statusIcon = (ImageView) bindings[7];
        this.cellView = (EventInvitationDetailsCell) bindings[0];
        this.cellView.setTag(null);
        this.nameText = (TextView) bindings[5];
        this.nameText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.avatarImage = (AssetImageView) bindings[6];
        this.hostText = (TextView) bindings[1];
        this.hostText.setTag(null);
        this.detailsText = (TextView) bindings[3];
        this.detailsText.setTag(null);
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
            // Copies and then zeroes the flags under the lock, so the check below uses a stable
            // value. Any later invalidateAll sets a new bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: flags of 0x1 give five font calls, and flags of 0 give none.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.nameText, "Sanchez-Regular");
            FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
            FontBinding.bindTextView(this.timeText, "Sanchez-Regular");
            FontBinding.bindTextView(this.hostText, "Sanchez-Regular");
            FontBinding.bindTextView(this.detailsText, "Sanchez-Regular");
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

    public static EventInvitationDetailsCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException.
        if (!"layout/event_invitation_details_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventInvitationDetailsCellBinding(bindingComponent, view);
    }
}
