package world.revl.revl.databinding;

import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Single-slot binding: the root frame is the only view, so the array size is 1 and b() binds
 * nothing.
 */
public class ChoosePlaylistSourcesActivityBinding extends g  {

    private static final g.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout containerView;
    // runtime
    private long mDirtyFlags = -1L;

    public ChoosePlaylistSourcesActivityBinding(android.a.d bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = a(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.containerView = (FrameLayout) bindings[0];
        this.containerView.setTag(null);
        a(view);
        // Sets the flags to 0x1, so c() stays true until the first b() clears them.
        markAllDirty();
    }
    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        e();
    }
    @Override
    public boolean c() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ChoosePlaylistSourcesActivityBinding bind(View view, android.a.d bindingComponent) {
        if (!"layout/choose_playlist_sources_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoosePlaylistSourcesActivityBinding(bindingComponent, view);
    }
}
