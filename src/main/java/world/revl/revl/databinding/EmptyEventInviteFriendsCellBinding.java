/*
 * Binds the empty invite-friends cell layout, a cell view with one text view, and passes the text
 * view to FontBinding with "Sanchez-Regular" on each dirty binding pass. The constructor locates
 * the views, sets the single dirty bit through invalidateAll and requests a rebind.
 * executeBindings then reads and clears that bit under the lock before making the font call. The
 * switches in onFieldChange and setVariable have no cases, so nothing else triggers work.
 */
package world.revl.revl.databinding;

import android.view.View;

public class EmptyEventInviteFriendsCellBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final world.revl.revl.views.cells.EventInvitationCell cell;
    public final android.widget.TextView textView;

    public EmptyEventInviteFriendsCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Index 1 holds the text view and index 0 the root, which is cast to EventInvitationCell.
        // The layout's root must be that type, or the cast fails here.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.cell = (world.revl.revl.views.cells.EventInvitationCell) bindings[0];
        this.cell.setTag(null);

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
            // The flags are read and zeroed inside the lock. An invalidateAll that races with this
            // either gets consumed now or leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.textView, "Sanchez-Regular");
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


    public static EmptyEventInviteFriendsCellBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/empty_event_invite_friends_cell_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EmptyEventInviteFriendsCellBinding(bindingComponent, root);
    }

}
