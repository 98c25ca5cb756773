/*
 * Wraps a layout whose only referenced view is its root frame, exposed as contentFrame. No id
 * table is needed because the single slot is found through the root's tag. The constructor clears
 * that tag and calls invalidateAll, and each binding pass only resets the pending flag. bind
 * checks the tag first and throws if it does not match.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class PlaylistDetailsMenuActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        // Null because no view is located by id; mapBindings then fills the one slot from the
        // root's tag alone.
        viewIdIndexes = null;
    }
    
    public final FrameLayout contentFrame;
    /**
     * All bits set so hasPendingBindings() is true from the start; invalidateAll narrows it to 0x1
     * and executeBindings clears it.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistDetailsMenuActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIdIndexes);
        this.contentFrame = ((FrameLayout) bindings[0]);
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared and nothing else happens, so hasPendingBindings() turns false after
        // this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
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
        // The layout declares no variables, so every id is refused and the caller gets false.
        switch(variableId) {
        }
        return false;
    }

    public static PlaylistDetailsMenuActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_details_menu_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistDetailsMenuActivityBinding(bindingComponent, view);
    }
}
