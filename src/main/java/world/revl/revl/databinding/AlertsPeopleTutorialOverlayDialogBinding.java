package world.revl.revl.databinding;

import android.binding.g;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class AlertsPeopleTutorialOverlayDialogBinding extends g {
  private static final g.b sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 2 must match the bindings[2] read below; slots 0 and 1 have no id entry.
    sViewsWithIds.put(world.revl.revl.R.id.tutorial_message, 2);
  }
  // views
  private final android.widget.FrameLayout rootLayout;
  public final android.widget.TextView messageText;
  public final world.revl.revl.views.TutorialMessageView tutorialMessage;

  /**
   * All bits are set at the start, so c() reports pending work even before markDirty runs.
   */
  private long dirtyFlags = -1;
  public AlertsPeopleTutorialOverlayDialogBinding(android.a.d bindingComponent, View root) {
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
      // Copy and clear under the lock, so a markDirty that arrives during the font work below is
      // kept for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        FontBinding.bindTextView(this.messageText, "Sanchez-Regular");
    }
  }
  public static AlertsPeopleTutorialOverlayDialogBinding inflate(
      View root, android.a.d bindingComponent) {
    // equals is called on the literal, so a null or different tag throws this RuntimeException
    // rather than a NullPointerException.
    if (!"layout/alerts_people_tutorial_overlay_dialog_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new AlertsPeopleTutorialOverlayDialogBinding(bindingComponent, root);
  }

}
