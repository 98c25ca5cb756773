/*
 * Binds the title, message and avatar image of the event_invitation_cell layout. The constructor
 * fills four slots, the avatar by resource id and the rest by tag, clears those tags and calls
 * invalidateAll. When the rebind runs, executeBindings consumes the flags and, if bit 0 is set,
 * gives the title and message one font. The avatar is left alone.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EventInvitationCell;
import world.revl.revl.views.controls.AssetImageView;

public class EventInvitationCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only avatarImage, at slot 3, is located by id, so it is the one view whose tag is not
     * cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final EventInvitationCell cellView;
    public final TextView titleText;
    public final AssetImageView avatarImage;
    public final TextView messageText;
    /**
     * The value -1 sets all bits until invalidateAll replaces it with 0x1. It is read and written
     * only inside synchronized blocks.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(world.revl.revl.R.id.avatarImage, 3);
    }

    public EventInvitationCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.cellView = (EventInvitationCell) bindings[0];
        this.cellView.setTag(null);
        this.avatarImage = (AssetImageView) bindings[3];
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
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
        // Example: after construction the flags are 0x1, so both text views get the font. After
        // the pass the flags are 0, and hasPendingBindings reports false.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.messageText, "Sanchez-Regular");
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

    public static EventInvitationCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag is rejected with a RuntimeException.
        if (!"layout/event_invitation_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventInvitationCellBinding(bindingComponent, view);
    }
}
