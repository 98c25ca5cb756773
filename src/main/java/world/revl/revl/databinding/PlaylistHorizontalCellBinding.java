/*
 * Binds a horizontal playlist cell: title, subtitle and count text views and an artwork image
 * inside a PlaylistHorizontalCell root. The constructor fills five slots from mapBindings, clears
 * tags on the root and the three text views, and calls invalidateAll. The pass that follows
 * applies the Sanchez-Regular font to the three texts while bit 0x1 is set. bind guards
 * construction with a tag check.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.PlaylistHorizontalCell;
import world.revl.revl.views.controls.AssetImageView;

public class PlaylistHorizontalCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Only the artwork image is found by id, into slot 4; slots 1 to 3 are the tagged text
        // views.
        viewIdIndexes.put(2131624099, 4);
    }
    
    public final TextView titleText;
    public final TextView subtitleText;
    private final PlaylistHorizontalCell cell;
    public final TextView countText;
    public final AssetImageView artworkImage;
    /**
     * Every bit set so hasPendingBindings() is true before invalidateAll, which leaves only 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistHorizontalCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, indexes 0 to 4; a type mismatch in the layout makes the matching cast throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdIndexes);
        this.titleText = ((TextView) bindings[2]);
        this.titleText.setTag(null);
        this.subtitleText = ((TextView) bindings[1]);
        this.subtitleText.setTag(null);
        this.cell = ((PlaylistHorizontalCell) bindings[0]);
        this.cell.setTag(null);
        this.countText = ((TextView) bindings[3]);
        this.countText.setTag(null);
        this.artworkImage = ((AssetImageView) bindings[4]);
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
        // Copy and clear under the lock so an invalidateAll landing during the font calls triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: right after construction the flag is 0x1, so 0x1 & 0x1 = 1 and title, subtitle
        // and count get the font; a pass with the flag at 0 changes nothing.
        if (((dirtyFlags & 0x1L) != 0)) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");

            FontBinding.bindTextView(this.subtitleText, "Sanchez-Regular");

            FontBinding.bindTextView(this.countText, "Sanchez-Regular");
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
        // The layout declares no variables, so every id returns false.
        switch(variableId) {
        }
        return false;
    }

    public static PlaylistHorizontalCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws RuntimeException before a binding is built.
        if (!"layout/playlist_horizontal_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistHorizontalCellBinding(bindingComponent, view);
    }
}
