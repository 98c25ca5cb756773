package world.revl.revl.databinding;

import android.binding.d;
import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding with a single view, the content frame in slot 0.
 */
public class PlaylistDetailsMenuActivityBinding extends g {

    private static final g.b includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        // No keyed views in this layout, so both tables are null and only slot 0 is read.
        viewIdIndexes = null;
    }
    
    public final FrameLayout contentFrame;
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistDetailsMenuActivityBinding(d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot is read, matching the 1 passed here.
        final Object[] bindings = a(bindingComponent, root, 1, includedLayouts, viewIdIndexes);
        this.contentFrame = ((FrameLayout) bindings[0]);
        this.contentFrame.setTag(null);
        a(root);
        markDirty();
    }
    public void markDirty() {
        synchronized(this) {
            // Any earlier bits are overwritten, leaving only 0x1 set.
            dirtyFlags = 0x1L;
        }
        e();
    }
    @Override
    public boolean c() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void b() {
        // The flags are cleared and nothing else happens, so c() turns false after this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static PlaylistDetailsMenuActivityBinding bind(View view, d bindingComponent) {
        // Any tag other than this exact string, null included, throws.
        if (!"layout/playlist_details_menu_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistDetailsMenuActivityBinding(bindingComponent, view);
    }
}
