package world.revl.revl.databinding;

import android.view.View;

/**
 * Binds one view, the container frame. There is no id table, so slot 0 is the only entry.
 */
public class ScanMyMusicActivityBinding extends android.a.g  {

    private static final android.a.g.b sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.FrameLayout container;

    private long mDirtyFlags = -1;
    public ScanMyMusicActivityBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A slot count of 1 matches the single container slot.
        final Object[] bindings = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        a(root);
        markDirty();
    }
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        e();
    }
    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ScanMyMusicActivityBinding bind(android.view.View view, android.a.d bindingComponent) {
        // A missing tag also fails, since equals on null is false. The message then ends in
        // "null".
        if (!"layout/scan_my_music_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanMyMusicActivityBinding(bindingComponent, view);
    }
}
