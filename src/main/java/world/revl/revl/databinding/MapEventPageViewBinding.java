/*
 * Binds an event page layout. The constructor maps ten slots into typed fields, clears the tags of
 * the page view and the six text views, and calls invalidateAll. The scheduled rebind runs
 * executeBindings, which takes and clears the dirty flag under the lock. When bit 1 is set, it
 * passes the same font name to the title, date, time, location, price and description texts
 * through FontBinding.setFont. The image views are mapped for callers but are not touched here.
 * bind() builds an instance only after checking the layout tag.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.MapEventPageView;
import world.revl.revl.views.controls.AssetImageView;

public class MapEventPageViewBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Keys feed slots 7, 8 and 9, the three image views. Slots 0 to 6 are not keyed, and they are
     * exactly the views whose tags the constructor clears.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final AssetImageView assetImage;
    public final TextView dateText;
    public final TextView descriptionText;
    private final MapEventPageView eventPageView;
    public final TextView locationText;
    public final TextView priceText;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final TextView timeText;
    public final TextView titleText;
    /**
     * -1 has bit 1 set, but invalidateAll in the constructor overwrites it with 1, so 1 is the
     * value the first rebind reads.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(2131624099, 7);
        viewsWithIds.put(2131624124, 8);
        viewsWithIds.put(2131624104, 9);
    }

    public MapEventPageViewBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Ten slots, 0 to 9. Fields are assigned out of slot order; for example, the time text is
        // slot 1 and the title text slot 3, so check indices when editing.
        Object[] mappedViews = mapBindings(bindingComponent, view, 10, includes, viewsWithIds);
        this.titleText = (TextView) mappedViews[3];
        this.titleText.setTag(null);
        this.dateText = (TextView) mappedViews[2];
        this.dateText.setTag(null);
        this.timeText = (TextView) mappedViews[1];
        this.timeText.setTag(null);
        this.locationText = (TextView) mappedViews[5];
        this.locationText.setTag(null);
        this.priceText = (TextView) mappedViews[6];
        this.priceText.setTag(null);
        this.primaryImage = (ImageView) mappedViews[9];
        this.descriptionText = (TextView) mappedViews[4];
        this.descriptionText.setTag(null);
        this.eventPageView = (MapEventPageView) mappedViews[0];
        this.eventPageView.setTag(null);
        this.secondaryImage = (ImageView) mappedViews[8];
        this.assetImage = (AssetImageView) mappedViews[7];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since executeBindings() tests only bit 1.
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
            // Read and cleared under one lock, so an invalidateAll arriving while fonts are applied
            // sets the flag again and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flag 1 from invalidateAll gives 1 & 1 = 1, so all six texts get the font. A rebind with
        // the flag already at 0 skips them.
        if ((dirtyFlags & 1) != 0) {
            FontBinding.setFont(this.titleText, "Sanchez-Regular");
            FontBinding.setFont(this.dateText, "Sanchez-Regular");
            FontBinding.setFont(this.timeText, "Sanchez-Regular");
            FontBinding.setFont(this.locationText, "Sanchez-Regular");
            FontBinding.setFont(this.priceText, "Sanchez-Regular");
            FontBinding.setFont(this.descriptionText, "Sanchez-Regular");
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

    public static MapEventPageViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/map_event_page_view_0".equals(view.getTag())) {
            return new MapEventPageViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
