/*
 * Binds a venue list cell: name, address, distance and category texts, a more button, an icon and
 * a photo inside a VenueCell root. The constructor maps eight slots and calls invalidateAll. The
 * dirty bit this sets leads executeBindings to pass the font name "Sanchez-Regular" to
 * FontBinding.setFont for the four text views. The button and images are only exposed as fields.
 * bind verifies the root's layout tag before constructing.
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
import world.revl.revl.views.controls.AssetImageView;

public class VenueCellBinding extends ViewDataBinding  {
    
    /**
     * Starts as all bits; the constructor sets 0x1, the one bit tested in executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView distanceText;
    public final TextView categoryText;
    public final ImageButton moreButton;
    public final ImageView iconImage;
    private final world.revl.revl.views.cells.VenueCell rootView;
    public final AssetImageView photoImage;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The photo, icon and more button (slots 5 to 7) are found by id. The four texts in slots 1 to
     * 4 are found by layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131624099, 5);
        sViewsWithIds.put(2131624104, 6);
        sViewsWithIds.put(2131624105, 7);
    }
    
    public VenueCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root, four texts and three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.nameText = (TextView)bindings[3];
        // Texts have their tags cleared after mapping; moreButton, iconImage and photoImage keep
        // theirs.
        this.nameText.setTag(null);
        this.addressText = (TextView)bindings[2];
        this.addressText.setTag(null);
        this.distanceText = (TextView)bindings[1];
        this.distanceText.setTag(null);
        this.categoryText = (TextView)bindings[4];
        this.categoryText.setTag(null);
        this.moreButton = (ImageButton)bindings[7];
        this.iconImage = (ImageView)bindings[6];
        this.rootView = (world.revl.revl.views.cells.VenueCell)bindings[0];
        // The root's cleared tag is what makes bind reject this view a second time.
        this.rootView.setTag(null);
        this.photoImage = (AssetImageView)bindings[5];
        setRootTag(root);
        // Queues the first pass; hasPendingBindings stays true until it runs.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Same lock as the read-and-reset in executeBindings, so neither write is lost.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and zero in one locked step: an invalidateAll during the font calls re-arms the
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: first pass, flags 0x1, the four texts get the font; a following pass with flags
        // 0 does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                    FontBinding.setFont(this.nameText, "Sanchez-Regular");
                    FontBinding.setFont(this.addressText, "Sanchez-Regular");
                    FontBinding.setFont(this.distanceText, "Sanchez-Regular");
                    FontBinding.setFont(this.categoryText, "Sanchez-Regular");
                }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // No observable fields; false for every change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables declared, so any id returns false.
        return false;
    }

    public static VenueCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the tag "layout/venue_cell_0" on the root; a null tag left by an earlier bind
        // throws.
        if (!"layout/venue_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VenueCellBinding(bindingComponent, view);
    }
}
