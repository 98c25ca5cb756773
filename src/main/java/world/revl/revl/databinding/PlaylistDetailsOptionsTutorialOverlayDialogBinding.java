/*
 * Binds the tutorial overlay for playlist details options, giving typed access to its frame,
 * message text and message view. The constructor fills three slots from mapBindings, clears the
 * binding tags of the two tagged views and calls invalidateAll. The pass that follows applies the
 * Sanchez-Regular font to the message text when bit 0x1 is set. bind validates the root tag before
 * any of this.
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

public class PlaylistDetailsOptionsTutorialOverlayDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Only the message view is found by id, into slot 2; slots 0 and 1 come from binding tags.
        viewIdIndexes.put(2131624117, 2);
    }
    
    private final FrameLayout contentFrame;
    public final TextView messageText;
    public final TutorialMessageView messageView;
    /**
     * All bits set so hasPendingBindings() is true at once; invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistDetailsOptionsTutorialOverlayDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, indexes 0 to 2; the casts below throw ClassCastException if the layout
        // types differ.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdIndexes);
        this.contentFrame = ((FrameLayout) bindings[0]);
        this.contentFrame.setTag(null);
        this.messageText = ((TextView) bindings[1]);
        this.messageText.setTag(null);
        this.messageView = ((TutorialMessageView) bindings[2]);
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
        long dirtyFlags = 0;
        // Copy and clear under the lock so an invalidateAll during the font call keeps its bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Passes for both the initial all-ones value and the 0x1 from invalidateAll; after the
        // reset above, a repeat pass without a new invalidateAll sees 0 and leaves the font alone.
        if (((dirtyFlags & 0x1L) != 0)) {
            FontBinding.bindTextView(this.messageText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing is handled and false is returned.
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

    public static PlaylistDetailsOptionsTutorialOverlayDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_details_options_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistDetailsOptionsTutorialOverlayDialogBinding(bindingComponent, view);
    }
}
