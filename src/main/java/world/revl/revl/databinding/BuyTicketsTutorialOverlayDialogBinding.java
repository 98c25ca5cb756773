package world.revl.revl.databinding;

import android.binding.g;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class BuyTicketsTutorialOverlayDialogBinding extends g {
  private static final g.b sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The tutorial message view is reached through its id at slot 2 and keeps its tag; slots 0 and
    // 1 are cleared below.
    sViewsWithIds.put(world.revl.revl.R.id.tutorial_message, 2);
  }
  // views
  private final android.widget.FrameLayout rootLayout;
  public final android.widget.TextView messageText;
  public final world.revl.revl.views.TutorialMessageView tutorialMessage;

  /**
   * -1 sets every bit, so c() stays true until the first b() pass clears it.
   */
  private long dirtyFlags = -1;
  public BuyTicketsTutorialOverlayDialogBinding(android.a.d bindingComponent, View root) {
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        FontBinding.bindTextView(this.messageText, "Sanchez-Regular");
    }
  }
  public static BuyTicketsTutorialOverlayDialogBinding inflate(
      View root, android.a.d bindingComponent) {
    // equals is called on the literal, so a null root tag throws the RuntimeException rather than
    // a NullPointerException.
    if (!"layout/buy_tickets_tutorial_overlay_dialog_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new BuyTicketsTutorialOverlayDialogBinding(bindingComponent, root);
  }

}
