/*
 * Wraps the inflated playlists tutorial overlay so its message text and message view can be
 * reached as fields. Construction collects three slots with mapBindings, then calls setRootTag and
 * invalidateAll. The flag bit 0x1 set there makes the next executeBindings apply the font to the
 * message text. The fields and methods match the invite tutorial overlay binding; only the layout
 * tag that bind checks differs.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.TutorialMessageView;

/**
 * Holds the views of the playlists tutorial overlay. Only the message text gets the
 * "Sanchez-Regular" font.
 */
public class PlaylistsTutorialOverlayDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootLayout;
    public final TextView messageText;
    public final TutorialMessageView messageView;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // One id entry, for slot 2. The root and the text view reach slots 0 and 1 through their
        // binding tags.
        sViewsWithIds.put(world.revl.revl.R.id.messageView, 2);
    }

    public PlaylistsTutorialOverlayDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // A root that is not a FrameLayout fails this cast with a ClassCastException.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.messageView = (TutorialMessageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The font call runs only if bit 0x1 was set when the flags were taken. After a finished
        // pass the mask is 0 and nothing is done.
        if ((dirtyFlags & 0x1L) != 0L) {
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

    public static PlaylistsTutorialOverlayDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlists_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistsTutorialOverlayDialogBinding(bindingComponent, view);
    }
}
