/*
 * Binds the activity layout whose root is a single FrameLayout, held in container from slot 0.
 * There are no id-mapped views, and executeBindings only takes and zeroes the dirty flags, so a
 * rebind pass changes nothing on screen. hasPendingBindings just reports whether that zeroing has
 * happened yet, and bind checks the root's tag before constructing.
 */
package world.revl.revl.databinding;

import android.view.View;

public class ScanMyMusicActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.FrameLayout container;

    private long mDirtyFlags = -1;
    public ScanMyMusicActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, the root itself; with sViewsWithIds null, no view is looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock even though no bit is acted on, so
        // hasPendingBindings turns false after the pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
        // No variable id is recognised; every call returns false.
        switch(variableId) {
        }
        return false;
    }

    public static ScanMyMusicActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/scan_my_music_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanMyMusicActivityBinding(bindingComponent, view);
    }
}
