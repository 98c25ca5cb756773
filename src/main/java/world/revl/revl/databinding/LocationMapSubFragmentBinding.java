/*
 * Maps a map view, a recenter button, a container, a progress bar and an items pager from one
 * inflated layout into typed fields. It then calls invalidateAll so that a first rebind is
 * scheduled. Each method that touches the dirty flag does so under the instance lock.
 * invalidateAll sets it to 1, executeBindings resets it to 0, and hasPendingBindings reports
 * whether it is nonzero. bind() is the checked entry point and builds an instance only for a view
 * tagged with this layout.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.MapView;

import world.revl.revl.views.controls.MapItemsPagerView;
import world.revl.revl.views.controls.MaterialCircularProgressBar;

/**
 * Binds the map half of the location screen. It applies no fonts, so executeBindings() only resets
 * the flag.
 */
public class LocationMapSubFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Five keys feed slots 1 to 5. Only slot 0, the root, has no key, and it alone has its tag
     * cleared in the constructor.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final FrameLayout mapContainer;
    public final MapView mapView;
    public final ImageButton recenterButton;
    public final MapItemsPagerView itemsPager;
    private final RelativeLayout rootLayout;
    public final MaterialCircularProgressBar progressBar;
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(2131624372, 1);
        viewsWithIds.put(2131624413, 2);
        viewsWithIds.put(2131624386, 3);
        viewsWithIds.put(2131624320, 4);
        viewsWithIds.put(2131624414, 5);
    }

    public LocationMapSubFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Six slots, 0 to 5. The field order below is not slot order; for example, the recenter
        // button is slot 2 while the map view is slot 1.
        Object[] mappedViews = mapBindings(bindingComponent, view, 6, includes, viewsWithIds);
        this.recenterButton = (ImageButton) mappedViews[2];
        this.mapContainer = (FrameLayout) mappedViews[3];
        this.itemsPager = (MapItemsPagerView) mappedViews[5];
        this.mapView = (MapView) mappedViews[1];
        this.rootLayout = (RelativeLayout) mappedViews[0];
        this.rootLayout.setTag(null);
        this.progressBar = (MaterialCircularProgressBar) mappedViews[4];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules the rebind after the lock is released; executeBindings then sets the flag back
        // to 0.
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

    @Override
    protected void executeBindings() {
        // Nothing depends on the flag, yet clearing it is what makes hasPendingBindings() return
        // false.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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
     * Throws when the tag is missing or belongs to another layout, so a wrong view never reaches
     * the casts in the constructor.
     */
    public static LocationMapSubFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/location_map_sub_fragment_0".equals(view.getTag())) {
            return new LocationMapSubFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
