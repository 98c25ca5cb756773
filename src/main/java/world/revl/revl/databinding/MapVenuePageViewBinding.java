/*
 * Binds a venue page layout. The constructor maps eight slots into typed fields, clears tags on
 * the page view and the five text views, and calls invalidateAll. The scheduled rebind runs
 * executeBindings, which reads and clears the dirty flag under the lock. When bit 1 is set, it
 * passes the same font name to the name, address, phone, hours and rating texts through
 * FontBinding.setFont. The two image views are mapped for callers only. bind() builds an instance
 * only for a view carrying this layout's tag.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.MapVenuePageView;
import world.revl.revl.views.controls.AssetImageView;

public class MapVenuePageViewBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Keys feed slots 6 and 7, the asset image and the primary image. Slots 0 to 5 have no key and
     * are exactly the views whose tags get cleared.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final TextView addressText;
    public final AssetImageView assetImage;
    public final TextView hoursText;
    public final TextView nameText;
    private final MapVenuePageView venuePageView;
    public final TextView phoneText;
    public final ImageView primaryImage;
    public final TextView ratingText;
    /**
     * The constructor's invalidateAll replaces this -1 with 1 before the constructor returns.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(2131624099, 6);
        viewsWithIds.put(2131624104, 7);
    }

    public MapVenuePageViewBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Eight slots, 0 to 7. Phone text is slot 1, address slot 2 and name slot 3, the reverse
        // of their assignment order below.
        Object[] mappedViews = mapBindings(bindingComponent, view, 8, includes, viewsWithIds);
        this.nameText = (TextView) mappedViews[3];
        this.nameText.setTag(null);
        this.addressText = (TextView) mappedViews[2];
        this.addressText.setTag(null);
        this.phoneText = (TextView) mappedViews[1];
        this.phoneText.setTag(null);
        this.hoursText = (TextView) mappedViews[4];
        this.hoursText.setTag(null);
        this.ratingText = (TextView) mappedViews[5];
        this.ratingText.setTag(null);
        this.primaryImage = (ImageView) mappedViews[7];
        this.venuePageView = (MapVenuePageView) mappedViews[0];
        this.venuePageView.setTag(null);
        this.assetImage = (AssetImageView) mappedViews[6];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 1 is the only flag executeBindings() reads.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    // true while a rebind is pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // applies the fonts on a full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under one lock, so an invalidateAll landing during the font pass
            // sets the flag again and hasPendingBindings() turns true.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flag 1 gives 1 & 1 = 1, so all five texts get the font. With the flag already cleared to
        // 0 the block is skipped.
        if ((dirtyFlags & 1) != 0) {
            FontBinding.setFont(this.nameText, "Sanchez-Regular");
            FontBinding.setFont(this.addressText, "Sanchez-Regular");
            FontBinding.setFont(this.phoneText, "Sanchez-Regular");
            FontBinding.setFont(this.hoursText, "Sanchez-Regular");
            FontBinding.setFont(this.ratingText, "Sanchez-Regular");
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
     * A missing or foreign tag throws, so the constructor's casts run only on views tagged with
     * this layout.
     */
    public static MapVenuePageViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/map_venue_page_view_0".equals(view.getTag())) {
            return new MapVenuePageViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
