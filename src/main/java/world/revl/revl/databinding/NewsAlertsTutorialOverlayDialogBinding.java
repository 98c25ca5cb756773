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
 * Alerts tutorial overlay: a Sanchez-Regular message text and a TutorialMessageView found by id.
 */
public class NewsAlertsTutorialOverlayDialogBinding extends g {

    private static final g.b includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The tutorial view is found by id into slot 2; it gets no font and keeps its tag.
        viewsWithIds.put(R.id.message_view, 2);
    }

    private final FrameLayout rootLayout;
    public final TextView messageText;
    public final TutorialMessageView tutorialView;
    private long dirtyFlags = -1L;

    public NewsAlertsTutorialOverlayDialogBinding(android.a.d bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 3 slots: root 0, message 1, tutorial view 2. Slots 0 and 1 have their tag set to null.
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
     * Sets only bit 0 so the message font is applied again, then calls e().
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
        // The swap happens under the lock, so an h() during it is never lost; it either runs now
        // or stays pending.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.messageText, "Sanchez-Regular");
        }
    }
    public static NewsAlertsTutorialOverlayDialogBinding bind(View view, android.a.d bindingComponent) {
        // Throws unless the tag is exactly "layout/news_alerts_tutorial_overlay_dialog_0".
        if (!"layout/news_alerts_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsAlertsTutorialOverlayDialogBinding(bindingComponent, view);
    }
}
