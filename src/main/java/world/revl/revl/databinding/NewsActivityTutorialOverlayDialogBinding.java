/*
 * Binds a tutorial overlay dialog layout made of a frame root, one message text and a tutorial
 * view found by id. The constructor maps three slots, clears the tags on the root and the text,
 * and calls invalidateAll(), which sets bit 0. executeBindings() later clears the flags under the
 * lock and passes the text view to FontBinding.setFont. No variables or observed fields feed the
 * flags.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.TutorialMessageView;

public class NewsActivityTutorialOverlayDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Slot 2 is the tutorial view, located by its id rather than by a binding tag.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.message_view, 2);
    }

    private final FrameLayout rootLayout;
    public final TextView messageText;
    public final TutorialMessageView tutorialView;
    private long dirtyFlags = -1L;

    public NewsActivityTutorialOverlayDialogBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 3, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        // This view does not come from a tag slot, so its tag is left alone.
        this.tutorialView = (TutorialMessageView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Resets the flags to bit 0 and calls requestRebind(), so the next executeBindings() applies
     * the font again.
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
            // True from construction until an executeBindings() pass clears the flags, and true
            // again after any later invalidateAll().
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the same lock means a concurrent invalidateAll()
            // is either applied in this pass or left for the next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.messageText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this always reports no change.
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

    public static NewsActivityTutorialOverlayDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, including a view with no tag.
        if (!"layout/news_activity_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsActivityTutorialOverlayDialogBinding(bindingComponent, view);
    }
}
