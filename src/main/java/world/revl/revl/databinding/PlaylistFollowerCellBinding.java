/*
 * Binds a follower cell whose root is a FriendCell, holding name and status text plus an avatar
 * and a badge image. mapBindings fills five slots, the constructor clears tags on the root and the
 * two text views, then invalidateAll schedules a pass. In that pass the Sanchez-Regular font is
 * applied to both texts when bit 0x1 is set. bind checks the root tag before building the binding.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.FriendCell;
import world.revl.revl.views.controls.AssetImageView;

public class PlaylistFollowerCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Badge and avatar images are found by id into slots 3 and 4; slots 1 and 2 are the tagged
        // name and status texts.
        viewIdIndexes.put(2131624099, 3);
        viewIdIndexes.put(2131624104, 4);
    }
    
    public final TextView nameText;
    public final ImageView avatarImage;
    private final FriendCell cell;
    public final AssetImageView badgeImage;
    public final TextView statusText;
    /**
     * Starts with all bits set so hasPendingBindings() is true; invalidateAll replaces this with
     * 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistFollowerCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, indexes 0 to 4; each cast below throws if the layout puts another view type
        // there.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdIndexes);
        this.nameText = ((TextView) bindings[1]);
        this.nameText.setTag(null);
        this.avatarImage = ((ImageView) bindings[4]);
        this.cell = ((FriendCell) bindings[0]);
        this.cell.setTag(null);
        this.badgeImage = ((AssetImageView) bindings[3]);
        this.statusText = ((TextView) bindings[2]);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so a concurrent invalidateAll sets the bit again for
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With 0x1 from invalidateAll, 0x1 & 0x1 = 1 and both texts get the font; with 0 after a
        // finished pass, nothing runs.
        if (((dirtyFlags & 0x1L) != 0)) {
            FontBinding.bindTextView(this.nameText, "Sanchez-Regular");

            FontBinding.bindTextView(this.statusText, "Sanchez-Regular");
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

    public static PlaylistFollowerCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or foreign tag throws RuntimeException naming the tag, rather than mapping
        // views from an unknown layout.
        if (!"layout/playlist_follower_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistFollowerCellBinding(bindingComponent, view);
    }
}
