package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

/**
 * Tutorial overlay layout. Only the message text gets the font.
 */
public class SearchTutorialOverlayDialogBinding extends android.a.g  {

    private static final android.a.g.b sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The message view is found by id at slot 2. The container and the message text hold slots
        // 0 and 1 and have their tags cleared.
        sViewsWithIds.put(world.revl.revl.R.id.messageView, 2);
    }
    // views
    public final android.widget.FrameLayout container;
    public final android.widget.TextView messageText;
    public final world.revl.revl.views.TutorialMessageView messageView;

    /**
     * Any nonzero value makes c() true, so -1 and 0x1 both count as dirty.
     */
    private long mDirtyFlags = -1;
    public SearchTutorialOverlayDialogBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.messageView = (world.revl.revl.views.TutorialMessageView) bindings[2];
        a(root);
        markDirty();
    }
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        e();
    }
    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        // Taking the snapshot under the lock keeps a concurrent markDirty from being wiped out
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
    public static SearchTutorialOverlayDialogBinding bind(android.view.View view, android.a.d bindingComponent) {
        if (!"layout/search_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchTutorialOverlayDialogBinding(bindingComponent, view);
    }
}
