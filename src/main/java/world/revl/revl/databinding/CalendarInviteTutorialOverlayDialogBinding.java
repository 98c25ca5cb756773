package world.revl.revl.databinding;

import android.binding.g;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

/**
 * Same slot layout as the other tutorial overlays: the root frame at 0, the message text at 1, and
 * the tutorial message view at 2 by id.
 */
public class CalendarInviteTutorialOverlayDialogBinding extends g {
  private static final g.b sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(world.revl.revl.R.id.tutorial_message, 2);
  }
  // views
  private final android.widget.FrameLayout rootLayout;
  public final android.widget.TextView messageText;
  public final world.revl.revl.views.TutorialMessageView tutorialMessage;

  private long dirtyFlags = -1;
  public CalendarInviteTutorialOverlayDialogBinding(android.a.d bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.messageText = (android.widget.TextView) bindings[1];
    this.messageText.setTag(null);
    this.tutorialMessage = (world.revl.revl.views.TutorialMessageView) bindings[2];
    a(root);
    markDirty();
  }

  public void markDirty() {
    // Resets to the single bit that b() checks, so the font is applied again on the next pass.
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    e();
  }

  @Override
  public boolean c() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected void b() {
    // The local copy shadows the field; b() works only on the snapshot taken under the lock.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        FontBinding.bindTextView(this.messageText, "Sanchez-Regular");
    }
  }
  public static CalendarInviteTutorialOverlayDialogBinding inflate(
      View root, android.a.d bindingComponent) {
    if (!"layout/calendar_invite_tutorial_overlay_dialog_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarInviteTutorialOverlayDialogBinding(bindingComponent, root);
  }

}
