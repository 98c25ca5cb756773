package world.revl.revl.databinding;

import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.TutorialMessageView;

/**
 * Binds the tutorial overlay dialog. Only the message text gets the font.
 */
public class InspireMeTutorialOverlayDialogBinding extends g {
    private static final g.b includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final FrameLayout overlayContainer;
    public final TextView messageText;
    public final TutorialMessageView tutorialMessage;
    private long dirtyFlags = -1;

    static {
        // Only slot 2 is keyed here. The container and message text in slots 0 and 1 are found
        // without keys and have their tags cleared.
        viewsWithIds.put(2131624117, 2);
    }

    public InspireMeTutorialOverlayDialogBinding(android.a.d bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Three slots, indexes 0 to 2.
        Object[] mappedViews = a(bindingComponent, view, 3, includes, viewsWithIds);
        this.overlayContainer = (FrameLayout) mappedViews[0];
        this.overlayContainer.setTag(null);
        this.messageText = (TextView) mappedViews[1];
        this.messageText.setTag(null);
        this.tutorialMessage = (TutorialMessageView) mappedViews[2];
        a(view);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        e();
    }

    // true while a rebind is pending
    @Override
    public boolean c() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // applies the fonts on a full rebind
    @Override
    protected void b() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock, so a markDirty that arrives during the font pass
            // is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            FontBinding.setFont(this.messageText, "Sanchez-Regular");
        }
    }

    public static InspireMeTutorialOverlayDialogBinding bind(View view, android.a.d bindingComponent) {
        // A null or mismatched tag throws instead of binding.
        if ("layout/inspire_me_tutorial_overlay_dialog_0".equals(view.getTag())) {
            return new InspireMeTutorialOverlayDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
