/*
 * Binds one friend row of the event_invite_friend_cell layout: name, status and subtitle text, a
 * photo and a check icon. mapBindings fills six slots, finding the images by id and the rest by
 * tag. The constructor clears those tags and calls invalidateAll. executeBindings clears the flags
 * and, when bit 0 is set, applies one font to the three text views.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EventInviteFriendCell;
import world.revl.revl.views.controls.AssetImageView;

public class EventInviteFriendCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 4 is the view with id avatarImage, read as photoImage. Slot 5 is the view with id
     * statusIcon, read as checkIcon.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final EventInviteFriendCell cellView;
    public final TextView nameText;
    public final ImageView checkIcon;
    public final TextView subtitleText;
    public final AssetImageView photoImage;
    public final TextView statusText;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(world.revl.revl.R.id.avatarImage, 4);
        sViewsWithIds.put(world.revl.revl.R.id.statusIcon, 5);
    }

    public EventInviteFriendCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are six slots: the root at 0, nameText at 1, statusText at 2 and subtitleText at
        // 3, plus the two images found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.checkIcon = (ImageView) bindings[5];
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.cellView = (EventInviteFriendCell) bindings[0];
        this.cellView.setTag(null);
        this.photoImage = (AssetImageView) bindings[4];
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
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
        // Example: the flags are 0x1 after construction, so the three font calls run once. An
        // immediate second pass sees 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.nameText, "Sanchez-Regular");
            FontBinding.bindTextView(this.subtitleText, "Sanchez-Regular");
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

    public static EventInviteFriendCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or wrong tag throws RuntimeException.
        if (!"layout/event_invite_friend_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventInviteFriendCellBinding(bindingComponent, view);
    }
}
