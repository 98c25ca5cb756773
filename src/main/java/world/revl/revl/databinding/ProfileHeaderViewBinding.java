/*
 * Binds an inflated profile header layout. One mapBindings call finds the root, two text views,
 * two buttons, three count controls and three image views. invalidateAll in the constructor sets
 * the single dirty bit and requests a rebind, and executeBindings consumes it by giving the seven
 * text-bearing views the "Sanchez-Regular" font. The three image views are only exposed, never
 * styled. dirtyFlags, guarded by the object's monitor, is the only changing state, and only
 * invalidateAll makes it non-zero again.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;

public class ProfileHeaderViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Lists slots 8 to 10 only; slots 0 to 7 have no id entry.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.cover_content_layout, 8);
        viewsWithIds.put(R.id.avatar, 9);
        viewsWithIds.put(R.id.name_container, 10);
    }

    public final android.widget.Button followButton;
    public final world.revl.revl.views.controls.CountButton followersCount;
    public final android.widget.ImageView avatarImage;
    public final world.revl.revl.views.controls.CountButton postsCount;
    public final world.revl.revl.views.controls.CountButton followingCount;
    public final android.widget.ImageView badgeImage;
    public final world.revl.revl.views.controls.AssetImageView coverImage;
    public final android.widget.Button settingsButton;
    /**
     * All bits set at start, so a pass is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    public final android.widget.TextView nameText;
    public final android.widget.TextView bioText;
    private final android.widget.LinearLayout rootLayout;

    public ProfileHeaderViewBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 11 covers slots 0 to 10, one above the highest listed slot, 10.
        final Object[] bindings = mapBindings(bindingComponent, view, 11, includedLayouts, viewsWithIds);
        this.nameText = (android.widget.TextView) bindings[3];
        // Slots 0 to 7 have their tag cleared after capture; the three image views in slots 8 to
        // 10 do not.
        this.nameText.setTag(null);
        this.followButton = (android.widget.Button) bindings[4];
        this.followButton.setTag(null);
        this.followersCount = (world.revl.revl.views.controls.CountButton) bindings[5];
        this.followersCount.setTag(null);
        // Slots traced through viewsWithIds: avatarImage is slot 9 (avatar), coverImage is slot 8
        // (cover_content_layout) and badgeImage is slot 10 (name_container).
        this.avatarImage = (android.widget.ImageView) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followingCount = (world.revl.revl.views.controls.CountButton) bindings[6];
        this.followingCount.setTag(null);
        this.bioText = (android.widget.TextView) bindings[1];
        this.bioText.setTag(null);
        this.coverImage = (world.revl.revl.views.controls.AssetImageView) bindings[8];
        this.postsCount = (world.revl.revl.views.controls.CountButton) bindings[7];
        this.postsCount.setTag(null);
        this.badgeImage = (android.widget.ImageView) bindings[10];
        this.settingsButton = (android.widget.Button) bindings[2];
        this.settingsButton.setTag(null);
        setRootTag(view);
        // Called last, so every font target is already assigned when the requested pass runs.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x1 and then requests a rebind; with one bit in use, replacing and
     * OR-ing give the same result.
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
        synchronized (this) {
            // Clearing inside the lock keeps an invalidateAll issued during this pass from being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: dirtyFlags 1 gives 1 & 0x1 = 1, so all seven views get the font; a value of 0
        // skips them all.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.nameText, "Sanchez-Regular");
            FontBinding.bindTextView(this.followButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.followersCount, "Sanchez-Regular");
            FontBinding.bindTextView(this.followingCount, "Sanchez-Regular");
            FontBinding.bindTextView(this.bioText, "Sanchez-Regular");
            FontBinding.bindTextView(this.postsCount, "Sanchez-Regular");
            FontBinding.bindTextView(this.settingsButton, "Sanchez-Regular");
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
     * Only a view tagged "layout/profile_header_view_0" is accepted. Any other tag, null included,
     * throws with that tag in the message.
     */
    public static ProfileHeaderViewBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/profile_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileHeaderViewBinding(bindingComponent, view);
    }
}
