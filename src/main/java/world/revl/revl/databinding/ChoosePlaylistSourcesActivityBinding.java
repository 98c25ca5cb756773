/*
 * Gives the playlist-sources screen a typed reference to its root frame, exposed as containerView.
 * The constructor maps one slot, attaches this binding to the view with setRootTag and marks a
 * pass pending.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Single-slot binding: the root frame is the only view, so the array size is 1 and
 * executeBindings() binds nothing.
 */
public class ChoosePlaylistSourcesActivityBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because the single view comes from its tag, not an id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout containerView;
    // runtime
    private long mDirtyFlags = -1L;

    public ChoosePlaylistSourcesActivityBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        // Slot 0 is the root itself, so containerView and the root are the same view.
        this.containerView = (FrameLayout) bindings[0];
        // Its lookup tag is cleared before setRootTag(view) attaches this binding to the view.
        this.containerView.setTag(null);
        setRootTag(view);
        // Sets the flags to 0x1, so hasPendingBindings() stays true until the first
        // executeBindings() clears them.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings(), which here clears the flags and applies nothing.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1L, means a pass is pending.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // There are no observed fields, so this returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables exist, so any id returns false.
        return false;
    }

    public static ChoosePlaylistSourcesActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one without a tag, fails here before the cast to
        // FrameLayout.
        if (!"layout/choose_playlist_sources_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoosePlaylistSourcesActivityBinding(bindingComponent, view);
    }
}
