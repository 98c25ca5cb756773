/*
 * Holds typed references to the back button, map view and root layout of one inflated layout. The
 * constructor maps three slots and calls invalidateAll. The rebind that follows only clears the
 * dirty flag, which hasPendingBindings reads under the same lock. bind() is the checked way in and
 * accepts only a view tagged with this layout.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.MapView;

public class MapActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Slot 1 gets the map view and slot 2 the back button; slot 0 is the root and has no key.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ImageButton backButton;
    public final MapView mapView;
    public final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(2131624372, 1);
        viewsWithIds.put(2131624416, 2);
    }

    public MapActivityBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        Object[] mappedViews = mapBindings(bindingComponent, view, 3, includes, viewsWithIds);
        this.backButton = (ImageButton) mappedViews[2];
        this.rootLayout = (RelativeLayout) mappedViews[0];
        // Only the root's tag is cleared; the two views found by key keep theirs.
        this.rootLayout.setTag(null);
        this.mapView = (MapView) mappedViews[1];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 and asks for a rebind. Calling it again before the rebind runs leaves the
     * flag at 1, so repeated calls collapse into one pending state.
     */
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

    @Override
    protected void executeBindings() {
        // Clearing alone is the whole rebind, and it makes hasPendingBindings() false until the
        // next invalidateAll.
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
     * A missing or foreign tag throws, and the message carries the actual tag value, which reads
     * null when none is set.
     */
    public static MapActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/map_activity_0".equals(view.getTag())) {
            return new MapActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
