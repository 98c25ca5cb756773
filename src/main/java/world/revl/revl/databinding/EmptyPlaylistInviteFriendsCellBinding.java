/*
 * Binds the empty invite-friends playlist cell layout, whose root is an EmptyCell holding one text
 * view, and applies the "Sanchez-Regular" font name to that text view via FontBinding. The
 * constructor maps two slots, clears their tags and invalidates, which schedules executeBindings.
 * That method snapshots and clears the dirty flags and makes the font call only when bit 0 was
 * set. Nothing else is bound.
 */
package world.revl.revl.databinding;

import android.view.View;

public class EmptyPlaylistInviteFriendsCellBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final world.revl.revl.views.cells.EmptyCell cell;
    public final android.widget.TextView textView;

    public EmptyPlaylistInviteFriendsCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The last argument is null, so views are matched only by their binding tags: index 0 is
        // the EmptyCell root and index 1 is the text view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.cell = (world.revl.revl.views.cells.EmptyCell) bindings[0];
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
        // The switch has no cases, so any variable id returns false.
        switch(variableId) {
        }
        return false;
    }


    public static EmptyPlaylistInviteFriendsCellBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/empty_playlist_invite_friends_cell_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EmptyPlaylistInviteFriendsCellBinding(bindingComponent, root);
    }

}
