/*
 * Collects the views of an inflated playlist menu layout: a cover image, title and subtitle texts,
 * a menu container, and share, add, delete, edit and close buttons, all from one mapBindings call.
 * The constructor ends with invalidateAll. Its rebind lets executeBindings give the subtitle the
 * "REVLHeadline" font and the other six text-bearing views "Sanchez-Regular". dirtyFlags is the
 * one changing value and is touched only under the object's monitor.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;

public class PublicPlaylistDetailsMenuFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only the cover image (slot 8) and the menu container (slot 9) are mapped by id; slots 0 to 7
     * are not listed.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.cover_image, 8);
        viewsWithIds.put(R.id.menu_container, 9);
    }

    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout menuContainer;
    public final android.widget.Button addButton;
    public final android.widget.Button deleteButton;
    public final android.widget.Button shareButton;
    public final world.revl.revl.views.controls.AssetImageView coverImage;
    public final android.widget.Button editButton;
    public final android.widget.Button closeButton;
    private long dirtyFlags = -1L;
    public final android.widget.TextView subtitleText;
    private final android.widget.RelativeLayout rootLayout;

    public PublicPlaylistDetailsMenuFragmentBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 10 slots: 0 is the root, 1 to 7 are the text views and buttons, and 8 and 9 are the
        // id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, view, 10, includedLayouts, viewsWithIds);
        this.titleText = (android.widget.TextView) bindings[2];
        // Slots 0 to 7 have their tag cleared; menuContainer and coverImage keep theirs.
        this.titleText.setTag(null);
        this.menuContainer = (android.widget.LinearLayout) bindings[9];
        this.shareButton = (android.widget.Button) bindings[7];
        this.shareButton.setTag(null);
        this.coverImage = (world.revl.revl.views.controls.AssetImageView) bindings[8];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addButton = (android.widget.Button) bindings[3];
        this.addButton.setTag(null);
        this.deleteButton = (android.widget.Button) bindings[5];
        this.deleteButton.setTag(null);
        this.editButton = (android.widget.Button) bindings[6];
        this.editButton.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.closeButton = (android.widget.Button) bindings[4];
        this.closeButton.setTag(null);
        setRootTag(view);
        // Called after all fields are set, because the requested pass reads seven of them.
        invalidateAll();
    }

    /**
     * Writes 0x1 and requests a rebind; repeated calls before a pass runs leave the flags at 1.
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
        // Reading and zeroing the flags under one lock keeps a concurrent invalidateAll from being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: flags of 1 restyle all seven views, with subtitleText getting a different font
        // from the rest; flags of 0 change nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.shareButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.addButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.deleteButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.editButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.subtitleText, "REVLHeadline");
            FontBinding.bindTextView(this.closeButton, "Sanchez-Regular");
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
     * Accepts only the tag "layout/public_playlist_details_menu_fragment_0". Any other tag, null
     * included, raises a RuntimeException that carries the tag.
     */
    public static PublicPlaylistDetailsMenuFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/public_playlist_details_menu_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublicPlaylistDetailsMenuFragmentBinding(bindingComponent, view);
    }
}
