/*
 * Binds the header view layout, a FrameLayout holding one TextView, both reached by slot since no
 * ids are mapped. The constructor stores them in private fields and calls invalidateAll.
 * executeBindings later swaps out the flags under the lock and applies a fixed font to headerText
 * through FontBinding. No outside code gets these views through fields, and bind is the
 * tag-checked way in.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class ScanMyMusicHeaderViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout headerFrame;
    private final android.widget.TextView headerText;

    /**
     * The -1 start value leaves bit 0x1 set, so hasPendingBindings() is true from construction on.
     */
    private long mDirtyFlags = -1;
    public ScanMyMusicHeaderViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the frame and 1 is the text, and both get their tags cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.headerFrame = (android.widget.FrameLayout) bindings[0];
        this.headerFrame.setTag(null);
        this.headerText = (android.widget.TextView) bindings[1];
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so requestRebind() never runs while this object's
        // monitor is held here.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The font is applied outside the lock. An invalidateAll meanwhile only sets the flag for a
        // later pass.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.headerText,
                    "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is reported and no rebind is triggered
        // from here.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false.
        switch(variableId) {
        }
        return false;
    }

    public static ScanMyMusicHeaderViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag of null or of another layout makes this throw before any binding is built.
        if (!"layout/scan_my_music_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanMyMusicHeaderViewBinding(bindingComponent, view);
    }
}
