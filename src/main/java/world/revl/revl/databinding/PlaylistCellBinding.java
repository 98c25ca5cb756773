/*
 * Holds direct references to the views of a playlist cell layout and, on each binding pass that
 * sees bit 0x1 set, applies the Sanchez-Regular font to its four text views through FontBinding.
 * The static view-id table and mapBindings fill a ten-slot array that the constructor splits into
 * typed fields. The constructor then calls invalidateAll, which sets the flag and asks for a
 * rebind, and the later executeBindings copies and clears the flag under the object's lock. bind
 * is the checked entry point for an already inflated view.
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

/**
 * Views of a playlist cell; the first pass after construction or invalidateAll sets the
 * Sanchez-Regular font on its four text views.
 */
public class PlaylistCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        // Maps each view id to a slot in the array that mapBindings returns; slots 5 to 9 come
        // from ids, while the lower slots hold the views carrying binding tags.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(2131624097, 5);
        viewIdIndexes.put(2131624098, 6);
        viewIdIndexes.put(2131624099, 7);
        viewIdIndexes.put(2131624104, 8);
        viewIdIndexes.put(2131624105, 9);
    }
    
    public final TextView nameText;
    public final ImageView coverImage;
    public final TextView countText;
    public final ImageView thumbImage;
    public final ImageButton menuButton;
    private final PlaylistCell cell;
    public final TextView subtitleText;
    
    /**
     * Starts with all 64 bits set, so hasPendingBindings() is true before invalidateAll runs;
     * invalidateAll then narrows it to 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public final AssetImageView artworkImage;
    public final ImageView badgeImage;
    public final TextView durationText;

    public PlaylistCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 10 must exceed the highest slot used, 9; each cast below throws
        // ClassCastException if the layout puts a different view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdIndexes);
        this.nameText = ((TextView) bindings[3]);
        // Clears the tag the binding library placed on this view, so the view's tag is free once
        // binding is done; only the tagged views in slots 0 to 4 get this.
        this.nameText.setTag(null);
        this.coverImage = ((ImageView) bindings[6]);
        this.countText = ((TextView) bindings[1]);
        this.countText.setTag(null);
        this.thumbImage = ((ImageView) bindings[5]);
        this.menuButton = ((ImageButton) bindings[9]);
        this.subtitleText = ((TextView) bindings[4]);
        this.subtitleText.setTag(null);
        this.badgeImage = ((ImageView) bindings[8]);
        this.cell = ((PlaylistCell) bindings[0]);
        this.cell.setTag(null);
        this.durationText = ((TextView) bindings[2]);
        this.durationText.setTag(null);
        this.artworkImage = ((AssetImageView) bindings[7]);
        setRootTag(root);
        // Must come after every field is assigned, because the pass it schedules reads the text
        // view fields.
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
        // Copy and clear under the lock, so an invalidateAll that lands while fonts are applied
        // sets the field again and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is the only one tested; both the initial all-ones value and the 0x1 written by
        // invalidateAll pass, e.g. 0x1 & 0x1 = 1, while a second pass with no new invalidateAll
        // sees 0 and skips the font calls.
        if (((dirtyFlags & 0x1L) != 0)) {
            FontBinding.bindTextView(this.nameText, "Sanchez-Regular");

            FontBinding.bindTextView(this.countText, "Sanchez-Regular");

            FontBinding.bindTextView(this.subtitleText, "Sanchez-Regular");

            FontBinding.bindTextView(this.durationText, "Sanchez-Regular");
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

    public static PlaylistCellBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistCellBinding(bindingComponent, view);
    }
}
