package world.revl.revl.databinding;

import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.TutorialMessageView;

/**
 * Tutorial overlay binding: one message text in Sanchez-Regular and a TutorialMessageView found by
 * id.
 */
public class NewsActivityTutorialOverlayDialogBinding extends g {

    private static final g.b includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // message_view fills slot 2, which the constructor casts to TutorialMessageView.
        viewsWithIds.put(R.id.message_view, 2);
    }

    private final FrameLayout rootLayout;
    public final TextView messageText;
    public final TutorialMessageView tutorialView;
    private long dirtyFlags = -1L;

    public NewsActivityTutorialOverlayDialogBinding(android.a.d bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 3 slots: root frame 0, message text 1, tutorial view 2. Only slots 0 and 1 get their tag
        // set to null.
        final Object[] bindings = a(bindingComponent, view, 3, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.tutorialView = (TutorialMessageView) bindings[2];
        a(view);
        h();
    }

    /**
     * Resets the flags to bit 0 and calls e(), so the next b() applies the font again.
     */
    public void h() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the same lock means a concurrent h() is either
            // applied in this pass or left for the next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.messageText, "Sanchez-Regular");
        }
    }
    public static NewsActivityTutorialOverlayDialogBinding bind(View view, android.a.d bindingComponent) {
        // A view that has no tag or a tag for another layout makes this throw.
        if (!"layout/news_activity_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsActivityTutorialOverlayDialogBinding(bindingComponent, view);
    }
}
