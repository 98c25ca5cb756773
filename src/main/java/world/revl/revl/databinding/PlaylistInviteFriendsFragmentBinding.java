/*
 * Wraps the inflated invite-friends layout and exposes its two buttons, friends list and loading
 * view as fields. Construction maps five slots, tags the root with this binding and schedules a
 * pass through invalidateAll. That pass, and each one after a later invalidateAll, gives both
 * buttons the font. Nothing else is bound, so dirtyFlags only records whether that pass is still
 * due.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;

/**
 * Holds the views of the playlist invite friends screen. The invite and cancel buttons get the
 * "Sanchez-Regular" font.
 */
public class PlaylistInviteFriendsFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final Button inviteFriendsButton;
    public final Button cancelButton;
    public final PullToRefreshRecyclerView friendsList;
    public final LoadingView loadingView;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // Slots 3 and 4 are found by id: the first by a literal id value, the second by
        // R.id.loadingView. The buttons in slots 1 and 2 are found by binding tags, so their tags
        // are cleared after mapping.
        sViewsWithIds.put(2131624498, 3);
        sViewsWithIds.put(world.revl.revl.R.id.loadingView, 4);
    }

    public PlaylistInviteFriendsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 sizes the slot array and must exceed every slot index used, 0 to 4 here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inviteFriendsButton = (Button) bindings[1];
        this.inviteFriendsButton.setTag(null);
        this.cancelButton = (Button) bindings[2];
        this.cancelButton.setTag(null);
        this.friendsList = (PullToRefreshRecyclerView) bindings[3];
        this.loadingView = (LoadingView) bindings[4];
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
        // The flags are taken and zeroed under the lock before the fonts are applied. An
        // invalidateAll that runs during the font calls therefore sets the bit again and schedules
        // another pass instead of being lost.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindButton(this.inviteFriendsButton, "Sanchez-Regular");
            FontBinding.bindButton(this.cancelButton, "Sanchez-Regular");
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

    public static PlaylistInviteFriendsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_invite_friends_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistInviteFriendsFragmentBinding(bindingComponent, view);
    }
}
