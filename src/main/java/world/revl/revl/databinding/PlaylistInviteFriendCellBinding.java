/*
 * Wraps one inflated invite-friend cell, exposes its text views and images as fields, and styles
 * the texts once per invalidation. The constructor collects six slots with mapBindings, clears the
 * binding tags it consumed, tags the root with this binding and calls invalidateAll. The flag bit
 * 0x1 set there makes the next executeBindings apply the font. There are no variables or observed
 * fields, so setVariable and onFieldChange reject everything, and the only state is dirtyFlags,
 * guarded by this object's lock.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.PlaylistInviteFriendCell;
import world.revl.revl.views.controls.AssetImageView;

/**
 * Holds the views of a friend cell in the playlist invite list. The three text views get the
 * "Sanchez-Regular" font.
 */
public class PlaylistInviteFriendCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final PlaylistInviteFriendCell cellView;
    public final TextView description;
    public final TextView cellItemUsernameTextview;
    public final TextView invitedText;
    public final AssetImageView image;
    public final ImageView accessoryImage;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // Only the two images are found by id, as slots 4 and 5. Slots 1 to 3 come from binding
        // tags on the text views, which is why the constructor clears those three tags and not
        // these two.
        sViewsWithIds.put(world.revl.revl.R.id.image, 4);
        sViewsWithIds.put(world.revl.revl.R.id.accessoryImage, 5);
    }

    public PlaylistInviteFriendCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The cast to PlaylistInviteFriendCell means the layout's root must be that view type, or
        // construction fails with a ClassCastException.
        this.cellView = (PlaylistInviteFriendCell) bindings[0];
        this.cellView.setTag(null);
        this.description = (TextView) bindings[1];
        this.description.setTag(null);
        this.cellItemUsernameTextview = (TextView) bindings[2];
        this.cellItemUsernameTextview.setTag(null);
        this.invitedText = (TextView) bindings[3];
        this.invitedText.setTag(null);
        this.image = (AssetImageView) bindings[4];
        this.accessoryImage = (ImageView) bindings[5];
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
        // Bit 0x1 is the only flag this class tests, and invalidateAll sets it, so the fonts are
        // applied on the first pass and again after each later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.description, "Sanchez-Regular");
            FontBinding.bindTextView(this.cellItemUsernameTextview, "Sanchez-Regular");
            FontBinding.bindTextView(this.invitedText, "Sanchez-Regular");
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

    public static PlaylistInviteFriendCellBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_invite_friend_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistInviteFriendCellBinding(bindingComponent, view);
    }
}
