package world.revl.revl.databinding;

import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.MapView;

/**
 * Binds the map activity. It has no fonts, and unlike the other roots here, rootLayout is public.
 */
public class MapActivityBinding extends g {
    private static final g.b includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ImageButton backButton;
    public final MapView mapView;
    public final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        // Slots 1 and 2 are keyed here; only the root in slot 0 has its tag cleared.
        viewsWithIds.put(2131624372, 1);
        viewsWithIds.put(2131624416, 2);
    }

    public MapActivityBinding(android.a.d bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Three slots, indexes 0 to 2.
        Object[] mappedViews = a(bindingComponent, view, 3, includes, viewsWithIds);
        this.backButton = (ImageButton) mappedViews[2];
        this.rootLayout = (RelativeLayout) mappedViews[0];
        this.rootLayout.setTag(null);
        this.mapView = (MapView) mappedViews[1];
        a(view);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        e();
    }

    // true while a rebind is pending
    @Override
    public boolean c() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void b() {
        // Clearing alone is the whole rebind, and it makes c() false until the next markDirty.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static MapActivityBinding bind(View view, android.a.d bindingComponent) {
        // A null or different tag throws instead of binding.
        if ("layout/map_activity_0".equals(view.getTag())) {
            return new MapActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
