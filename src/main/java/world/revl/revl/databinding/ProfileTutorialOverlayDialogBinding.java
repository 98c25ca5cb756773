/*
 * Wraps an overlay dialog layout made of a root frame, a message text and a TutorialMessageView
 * found by id. The constructor maps the three slots, tags the root and calls invalidateAll, whose
 * requested pass gives the message text the "Sanchez-Regular" font through executeBindings. The
 * only changing state is dirtyFlags, guarded by the object's monitor.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;

public class ProfileTutorialOverlayDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 2 is the only id-mapped view; slots 0 and 1 have no entry.
        viewsWithIds.put(R.id.message_layout, 2);
    }

    public final world.revl.revl.views.TutorialMessageView tutorialMessage;
    public final android.widget.TextView messageText;
    private long dirtyFlags = -1L;
    private final android.widget.FrameLayout rootLayout;

    public ProfileTutorialOverlayDialogBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 3 is the slot count, one above the highest listed slot, 2.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        // The tag is cleared on slots 0 and 1 but not on the id-mapped tutorialMessage.
        this.messageText.setTag(null);
        this.tutorialMessage = (world.revl.revl.views.TutorialMessageView) bindings[2];
        setRootTag(view);
        // Must follow the field assignments, since the pass it requests reads messageText.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x1, the bit executeBindings checks, then requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset together, so an invalidateAll during the font call schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // When the bit is set, messageText gets the font; when the flags are 0, nothing happens.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.messageText, "Sanchez-Regular");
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
     * Throws with the actual tag unless it equals "layout/profile_tutorial_overlay_dialog_0"; a
     * null tag also throws.
     */
    public static ProfileTutorialOverlayDialogBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/profile_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileTutorialOverlayDialogBinding(bindingComponent, view);
    }
}
