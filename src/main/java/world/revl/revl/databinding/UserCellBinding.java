/*
 * Binds a user list cell whose root is a UserCell. It holds four text views that get one font, and
 * five image views and buttons. The constructor pulls the ten views out of the tree, clears the
 * tags of the root and the four text views, and calls invalidateAll to schedule the first font
 * pass. The dirtyFlags word, locked on the instance, is the only state that invalidateAll,
 * hasPendingBindings and executeBindings share.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.UserCell;
import world.revl.revl.views.controls.AssetImageView;

public class UserCellBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView avatarImageView;
    public final TextView nameTextView;
    public final ImageView verifiedImageView;
    public final ImageButton moreButton;
    public final ImageView badgeImageView;
    public final TextView usernameTextView;
    private final UserCell cell;
    public final TextView bioTextView;
    public final AssetImageView coverImageView;
    public final TextView locationTextView;
    private long dirtyFlags;

    public UserCellBinding(DataBindingComponent node, View view) {
        super(node, view, 0);
        this.dirtyFlags = -1L;

        // Ten slots: the cell at 0 and the name, location, username and bio views at 1 to 4 are
        // resolved without the table. The verified, avatar, cover, badge and more views at 5 to 9
        // come from sViewsWithIds.
        Object[] objects = mapBindings(node, view, 10, sIncludes, sViewsWithIds);
        // The image views and moreButton are not bound, so their tags are left unchanged.
        this.avatarImageView = (ImageView) objects[6];
        this.nameTextView = (TextView) objects[1];
        this.nameTextView.setTag(null);
        this.verifiedImageView = (ImageView) objects[5];
        this.moreButton = (ImageButton) objects[9];
        this.badgeImageView = (ImageView) objects[8];
        this.usernameTextView = (TextView) objects[3];
        this.usernameTextView.setTag(null);
        this.cell = (UserCell) objects[0];
        // The root cell's tag is cleared along with the four text views.
        this.cell.setTag(null);
        this.bioTextView = (TextView) objects[4];
        this.bioTextView.setTag(null);
        this.coverImageView = (AssetImageView) objects[7];
        this.locationTextView = (TextView) objects[2];
        this.locationTextView.setTag(null);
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
     * Copies and clears the flags in one locked step, then styles the text views outside the lock.
     * A concurrent invalidateAll therefore sets the flag again for another pass. Example: a
     * snapshot of 1 styles name, username, bio and location; a following pass with a snapshot of 0
     * styles nothing.
     */
    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bit 0 alone decides whether the styling runs.
        if ((flags & 1L) != 0x0L) {
            // All four text views get this same key.
            String fontKey = "Sanchez-Regular";
            FontBinding.bindTextView(this.nameTextView, fontKey);
            FontBinding.bindTextView(this.usernameTextView, fontKey);
            FontBinding.bindTextView(this.bioTextView, fontKey);
            FontBinding.bindTextView(this.locationTextView, fontKey);
        }
    }

    /**
     * The super call registers 0 observable fields, so this returns false for every id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    /**
     * No variables are declared, so every id is refused and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * Succeeds only when the root's tag equals this layout's marker string; otherwise a
     * RuntimeException names the tag that was found.
     */
    public static UserCellBinding bind(View view, DataBindingComponent node) {
        Object tag = view.getTag();
        if (!"layout/user_cell_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new UserCellBinding(node, view);
    }

    static {
        // Five ids fill slots 5 to 9 in order. The same id value can map to a different slot in
        // another binding's table, for example slot 6 in TicketsCellBinding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131624097, 5);
        sViewsWithIds.put(2131624098, 6);
        sViewsWithIds.put(2131624099, 7);
        sViewsWithIds.put(2131624104, 8);
        sViewsWithIds.put(2131624105, 9);
        sIncludes = null;
    }
}
