/*
 * Binds a small overlay layout. The constructor maps three slots, keeps the container, the message
 * text and a TutorialMessageView, then calls invalidateAll. The rebind that follows passes one
 * font name to the message text through FontBinding.setFont. The dirty flag is the only state
 * shared by invalidateAll, hasPendingBindings and executeBindings, and each of them touches it
 * under the instance lock. bind() builds an instance only for a view whose tag matches this
 * layout.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.TutorialMessageView;

public class InspireMeTutorialOverlayDialogBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final FrameLayout overlayContainer;
    public final TextView messageText;
    public final TutorialMessageView tutorialMessage;
    private long dirtyFlags = -1;

    static {
        // Only slot 2 comes from this key table. Slots 0 and 1 are not in it, and those are the
        // two views whose tags the constructor clears.
        viewsWithIds.put(2131624117, 2);
    }

    public InspireMeTutorialOverlayDialogBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        Object[] mappedViews = mapBindings(bindingComponent, view, 3, includes, viewsWithIds);
        this.overlayContainer = (FrameLayout) mappedViews[0];
        this.overlayContainer.setTag(null);
        this.messageText = (TextView) mappedViews[1];
        this.messageText.setTag(null);
        // Found through the key table, so its tag is left as it was.
        this.tutorialMessage = (TutorialMessageView) mappedViews[2];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    // true while a rebind is pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // applies the fonts on a full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock, so an invalidateAll that arrives during the font
            // pass is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // After invalidateAll the flag is 1, and 1 & 1 = 1, so the font is applied again. A rebind
        // that runs after the flag was already cleared to 0 skips it.
        if ((dirtyFlags & 1) != 0) {
            FontBinding.setFont(this.messageText, "Sanchez-Regular");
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

    public static InspireMeTutorialOverlayDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/inspire_me_tutorial_overlay_dialog_0".equals(view.getTag())) {
            return new InspireMeTutorialOverlayDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
