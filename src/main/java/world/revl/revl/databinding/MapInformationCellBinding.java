/*
 * Binds a layout that inflates to several top-level views, so the constructor takes an array of
 * root views instead of one view. It maps seven slots across those roots into typed references: a
 * title text, two text buttons, two state image buttons, a map view and a linear layout. It then
 * calls invalidateAll. The rebind clears the dirty flag under the lock and, when bit 1 is set,
 * passes the same font name to the title and both buttons.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.StateImageButton;

public class MapInformationCellBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Slots 5 and 6, the two state image buttons, come from keys. The other five slots have no
     * key, and those are the views whose tags the constructor clears.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final StateImageButton firstStateButton;
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final MapView mapView;
    public final Button firstButton;
    public final Button secondButton;
    public final StateImageButton secondStateButton;
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(2131624418, 5);
        viewsWithIds.put(2131624419, 6);
    }

    /**
     * rootViews must have at least one element. rootViews[0] becomes the root given to the base
     * class, while mapBindings and setRootTag receive the whole array.
     */
    public MapInformationCellBinding(android.databinding.DataBindingComponent bindingComponent, View[] rootViews) {
        super(bindingComponent, rootViews[0], 0);
        Object[] mappedViews = mapBindings(bindingComponent, rootViews, 7, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) mappedViews[4];
        this.rootLayout.setTag(null);
        this.firstStateButton = (StateImageButton) mappedViews[5];
        this.titleText = (TextView) mappedViews[0];
        this.titleText.setTag(null);
        this.mapView = (MapView) mappedViews[3];
        this.mapView.setTag(null);
        this.firstButton = (Button) mappedViews[2];
        this.firstButton.setTag(null);
        this.secondButton = (Button) mappedViews[1];
        this.secondButton.setTag(null);
        this.secondStateButton = (StateImageButton) mappedViews[6];
        setRootTag(rootViews);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
            // Read and cleared under one lock, so an invalidateAll after the clear re-marks the
            // cell and hasPendingBindings() reports it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // After invalidateAll the flag is 1, and 1 & 1 = 1, so all three fonts are applied. A
        // repeat rebind with the flag at 0 does nothing.
        if ((dirtyFlags & 1) != 0) {
            FontBinding.setFont(this.titleText, "Sanchez-Regular");
            FontBinding.setFont(this.firstButton, "Sanchez-Regular");
            FontBinding.setFont(this.secondButton, "Sanchez-Regular");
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
}
