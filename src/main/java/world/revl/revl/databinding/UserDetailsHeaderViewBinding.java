/*
 * Binds the header of a user-details view: a title, a subtitle, follow and message buttons, three
 * CountButton counters, an avatar, a cover image, a content frame and an actions row. The
 * constructor maps the twelve slots of the layout. Then invalidateAll sets the one dirty bit and
 * requests a rebind. executeBindings answers that bit by passing the font name "Sanchez-Regular"
 * to FontBinding.setFont for the seven text-bearing views. No variables exist, so that font pass
 * is the only work a rebind does. Creation starts in bind, which requires the root's layout tag.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.CountButton;

public class UserDetailsHeaderViewBinding extends ViewDataBinding  {
    
    /**
     * Bit 0x1 is the only bit tested; -1 is replaced by 0x1 in the constructor before any pass can
     * run.
     */
    private long mDirtyFlags = -1L;
    public final TextView titleView;
    public final ImageView avatarImage;
    public final Button followButton;
    public final FrameLayout contentFrame;
    public final CountButton followersButton;
    public final CountButton followingButton;
    private final world.revl.revl.views.UserDetailsHeaderView headerView;
    public final TextView subtitleView;
    public final CountButton playlistsButton;
    public final LinearLayout actionsLayout;
    public final AssetImageView coverImage;
    public final Button messageButton;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the four views bound by id are listed here, in slots 8 to 11. Slots 1 to 7 are the
     * views that receive fonts, and mapBindings locates them by their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131624627, 8);
        sViewsWithIds.put(2131624491, 9);
        sViewsWithIds.put(2131624329, 10);
        sViewsWithIds.put(2131624628, 11);
    }
    
    public UserDetailsHeaderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root in slot 0, seven font targets in 1 to 7 and four id-only views in 8
        // to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.titleView = (TextView)bindings[3];
        // Each font target has its tag cleared right after mapping; the id-only views such as
        // avatarImage keep theirs.
        this.titleView.setTag(null);
        this.avatarImage = (ImageView)bindings[11];
        this.followButton = (Button)bindings[4];
        this.followButton.setTag(null);
        this.contentFrame = (FrameLayout)bindings[9];
        this.followersButton = (CountButton)bindings[5];
        this.followersButton.setTag(null);
        this.followingButton = (CountButton)bindings[6];
        this.followingButton.setTag(null);
        this.headerView = (world.revl.revl.views.UserDetailsHeaderView)bindings[0];
        // Slot 0 is the root, so clearing it also makes a second bind on this view throw.
        this.headerView.setTag(null);
        this.subtitleView = (TextView)bindings[1];
        this.subtitleView.setTag(null);
        this.playlistsButton = (CountButton)bindings[7];
        this.playlistsButton.setTag(null);
        this.actionsLayout = (LinearLayout)bindings[10];
        this.coverImage = (AssetImageView)bindings[8];
        this.messageButton = (Button)bindings[2];
        this.messageButton.setTag(null);
        // Attaches the binding to the root only after every field is assigned, so a lookup from
        // the view finds a complete object.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass that applies the fonts; without it the views keep their default
        // typeface until some other rebind runs.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Locked to match the writers, so a pass in progress and an invalidate from another thread
        // see one consistent value.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swap-and-clear under the lock: an invalidateAll landing during the font calls sets the
        // bit again and is handled on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked case: after construction the flags are 0x1, 0x1 & 0x1 is non-zero, and all seven
        // views get the font; a second pass with no invalidate sees 0 and skips them.
        if ((dirtyFlags & 0x1L) != 0) {
                    FontBinding.setFont(this.titleView, "Sanchez-Regular");
                    FontBinding.setFont(this.followButton, "Sanchez-Regular");
                    FontBinding.setFont(this.followersButton, "Sanchez-Regular");
                    FontBinding.setFont(this.followingButton, "Sanchez-Regular");
                    FontBinding.setFont(this.subtitleView, "Sanchez-Regular");
                    FontBinding.setFont(this.playlistsButton, "Sanchez-Regular");
                    FontBinding.setFont(this.messageButton, "Sanchez-Regular");
                }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // Nothing in this layout is observed, so every change report is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables are declared; false is returned for any id.
        return false;
    }

    public static UserDetailsHeaderViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is consumed by the constructor, so this check only passes on a freshly inflated
        // root.
        if (!"layout/user_details_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserDetailsHeaderViewBinding(bindingComponent, view);
    }
}
