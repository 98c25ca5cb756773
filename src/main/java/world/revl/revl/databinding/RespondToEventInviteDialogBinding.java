/*
 * Gathers the views of an event-invite response dialog: a message text, accept, decline and maybe
 * buttons, and a close image button, all from one mapBindings call. invalidateAll at the end of
 * the constructor sets the dirty bit and requests a rebind. executeBindings then gives the message
 * and the three text buttons the "Sanchez-Regular" font; the close button is not styled.
 * dirtyFlags, guarded by the object's monitor, is the only changing state.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;

public class RespondToEventInviteDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only the close button, slot 5, is mapped by id; slots 0 to 4 have no entry.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.close_button, 5);
    }

    public final android.widget.Button acceptButton;
    public final android.widget.Button declineButton;
    public final android.widget.ImageButton closeButton;
    public final android.widget.Button maybeButton;
    private long dirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView messageText;

    public RespondToEventInviteDialogBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 6 slots: 0 is the root, 1 the message, 2 decline, 3 maybe, 4 accept and 5 close.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, includedLayouts, viewsWithIds);
        this.declineButton = (android.widget.Button) bindings[2];
        // Slots 0 to 4 have their tag cleared; closeButton, the id-mapped view, keeps its tag.
        this.declineButton.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[5];
        this.maybeButton = (android.widget.Button) bindings[3];
        this.maybeButton.setTag(null);
        this.acceptButton = (android.widget.Button) bindings[4];
        this.acceptButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        setRootTag(view);
        // Follows all the assignments, since the requested pass reads four of the fields.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x1, then requests a rebind.
     */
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
        long dirtyFlags = 0;
        // Copying and zeroing under one lock means an invalidateAll during the font calls is not
        // lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flags of 1 restyle the decline, maybe and accept buttons and the message; flags of 0
        // skip all four.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.declineButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.maybeButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.acceptButton, "Sanchez-Regular");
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

    /**
     * Only a view tagged "layout/respond_to_event_invite_dialog_0" passes. Other tags, null
     * included, throw with the tag in the message.
     */
    public static RespondToEventInviteDialogBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/respond_to_event_invite_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RespondToEventInviteDialogBinding(bindingComponent, view);
    }
}
