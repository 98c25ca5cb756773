/*
 * Binds the alerts tutorial overlay layout, with a frame root, a message text and a tutorial view
 * located by id. The constructor maps the three slots and ends in invalidateAll(), which sets bit
 * 0 under the object lock. The next executeBindings() zeroes the flags and passes the message text
 * to FontBinding.setFont. Nothing else in this class writes the flags.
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

public class NewsAlertsTutorialOverlayDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Only the tutorial view is found by id, at slot 2; the message text comes from its binding
     * tag at slot 1.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.message_view, 2);
    }

    private final FrameLayout rootLayout;
    public final TextView messageText;
    public final TutorialMessageView tutorialView;
    private long dirtyFlags = -1L;

    public NewsAlertsTutorialOverlayDialogBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 3, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        // Its tag is kept, because it did not come from a tag slot.
        this.tutorialView = (TutorialMessageView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets only bit 0 so the message font is applied again, then calls requestRebind().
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
            // Reads the flags under the same lock the writers use, so a value set by another
            // thread is seen.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The swap happens under the lock, so an invalidateAll() during it is never lost; it either
        // runs now or stays pending.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.messageText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so false comes back for any id.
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

    public static NewsAlertsTutorialOverlayDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws at once for a view of another layout, instead of binding slots of the wrong
        // types.
        if (!"layout/news_alerts_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsAlertsTutorialOverlayDialogBinding(bindingComponent, view);
    }
}
