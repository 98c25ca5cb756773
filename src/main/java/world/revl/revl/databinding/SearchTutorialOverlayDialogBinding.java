/*
 * Binds the search tutorial overlay layout: a container FrameLayout, a message TextView, and a
 * TutorialMessageView found by id. The constructor fills the fields and marks bit 0x1, and the
 * rebind pass then hands messageText to FontBinding with a fixed font name. There are no variables
 * or observable fields, so the font step reruns only after invalidateAll. bind verifies the root's
 * tag first.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class SearchTutorialOverlayDialogBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only messageView is mapped by id, at slot 2; container is slot 0 and messageText is slot
        // 1.
        sViewsWithIds.put(world.revl.revl.R.id.messageView, 2);
    }
    // views
    public final android.widget.FrameLayout container;
    public final android.widget.TextView messageText;
    public final world.revl.revl.views.TutorialMessageView messageView;

    /**
     * Any nonzero value makes hasPendingBindings() true, so -1 and 0x1 both count as dirty.
     */
    private long mDirtyFlags = -1;
    public SearchTutorialOverlayDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, for indexes 0 to 2 as cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        // The two slot-located views have their tags cleared; messageView, found by id, does not.
        this.messageText.setTag(null);
        this.messageView = (world.revl.revl.views.TutorialMessageView) bindings[2];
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
        // Taking the snapshot under the lock keeps a concurrent invalidateAll from being wiped out
        // after the read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.messageText,
                    "Sanchez-Regular");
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
        // Every variable id returns false, since the switch has no cases.
        switch(variableId) {
        }
        return false;
    }

    public static SearchTutorialOverlayDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a null tag or another layout's tag with a RuntimeException that includes the tag
        // it found.
        if (!"layout/search_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchTutorialOverlayDialogBinding(bindingComponent, view);
    }
}
