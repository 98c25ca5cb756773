/*
 * Maps the add-to-playlist cell layout, whose root is a PlaylistCell. Four text views are found by
 * layout tag in slots 1 to 4, and six views are found by id in slots 5 to 10. The constructor
 * marks the binding dirty and requests a rebind. executeBindings applies the Sanchez-Regular font
 * to the four text views. bind is the only checked entry point.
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
import world.revl.revl.views.cells.PlaylistCell;
import world.revl.revl.views.controls.AssetImageView;

public class AddToPlaylistCellBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // The ids start at slot 5 because slots 1 to 4 are taken by the tagged text views.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(world.revl.revl.R.id.icon_view, 5);
        viewsWithIds.put(world.revl.revl.R.id.image_view, 6);
        viewsWithIds.put(world.revl.revl.R.id.asset_image, 7);
        viewsWithIds.put(world.revl.revl.R.id.artwork_view, 8);
        viewsWithIds.put(world.revl.revl.R.id.action_button, 9);
        viewsWithIds.put(world.revl.revl.R.id.divider, 10);
    }
        public final TextView titleText;
    public final ImageView imageView;
    public final TextView subtitleText;
    public final ImageView iconView;
    public final View divider;
    public final ImageButton actionButton;
    public final TextView detailText;
    public final ImageView artworkView;
    /**
     * The root cell is kept private. Callers reach it through the binding's root view instead.
     */
    private final PlaylistCell playlistCell;
    public final TextView nameText;
    public final AssetImageView assetImage;
	private long dirtyFlags = -1;
	
	public AddToPlaylistCellBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
        // Eleven slots: the root, four tagged text views, and six views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.imageView = (ImageView) bindings[6];
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.iconView = (ImageView) bindings[5];
        this.divider = (View) bindings[10];
        this.actionButton = (ImageButton) bindings[9];
        this.detailText = (TextView) bindings[4];
        this.detailText.setTag(null);
        this.artworkView = (ImageView) bindings[8];
        this.playlistCell = (PlaylistCell) bindings[0];
        // Only the root and the tagged text views have their tags reset. The id-mapped views keep
        // whatever tag they had.
        this.playlistCell.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.assetImage = (AssetImageView) bindings[7];
        setRootTag(root);
        invalidateAll();
	}
	/**
	 * Setting bit 0x1 is what makes the next pass reapply all four fonts.
	 */
	public void invalidateAll() {
	    synchronized(this) {
            dirtyFlags = 0x1l;
        }
        requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
	}
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
        // All four text views share bit 0x1, so any invalidateAll rebinds every one of them.
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(titleText, "Sanchez-Regular"); }
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(subtitleText, "Sanchez-Regular"); }
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(detailText, "Sanchez-Regular"); }
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(nameText, "Sanchez-Regular"); }
	}

    /**
     * No field or variable id is handled, so every call returns false.
     */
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

    @SuppressWarnings({"SpellCheckingInspection"})
	public static AddToPlaylistCellBinding bind(View view, DataBindingComponent component) {
	    // A root with any other tag throws, because the slot layout above fits only this layout.
	    if ("layout/add_to_playlist_cell_0".equals(view.getTag())) {
	        return new AddToPlaylistCellBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
