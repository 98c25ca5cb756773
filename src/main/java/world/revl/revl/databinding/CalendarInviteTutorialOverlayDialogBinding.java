/*
 * Wraps an overlay layout: a FrameLayout root, a message TextView from a binding tag and a
 * TutorialMessageView found by id. The constructor maps three slots, clears the tags of the
 * tag-bound views and calls invalidateAll. The executeBindings pass that follows reads bit 0x1
 * from a snapshot and passes messageText to FontBinding with the Sanchez-Regular name. With no
 * variables or observed fields, rebinding happens only through invalidateAll. bind() is the entry
 * point for an already inflated root.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class CalendarInviteTutorialOverlayDialogBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The tutorial view is the only id-mapped view. The root and messageText use slots 0 and 1
    // from binding tags.
    sViewsWithIds.put(world.revl.revl.R.id.tutorial_message, 2);
  }
  // views
  private final android.widget.FrameLayout rootLayout;
  public final android.widget.TextView messageText;
  public final world.revl.revl.views.TutorialMessageView tutorialMessage;

  private long dirtyFlags = -1;
  public CalendarInviteTutorialOverlayDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots, one per view stored below.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.messageText = (android.widget.TextView) bindings[1];
    this.messageText.setTag(null);
    // The tag is not cleared here, because this view was found by id rather than by a binding tag.
    this.tutorialMessage = (world.revl.revl.views.TutorialMessageView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    // Resets to the single bit that executeBindings() checks, so the font is applied again on the
    // next pass.
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts: the initial -1 and the value 1 after invalidateAll both report true.
      // Only a finished executeBindings pass makes this false.
      return dirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    // The local copy shadows the field; executeBindings() works only on the snapshot taken under
    // the lock.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        // Runs once per pass in which the snapshot holds bit 0x1, for example the first pass after
        // construction.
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

  public static CalendarInviteTutorialOverlayDialogBinding bind(
      View root, android.databinding.DataBindingComponent bindingComponent) {
    // Throws RuntimeException unless the root carries this layout's tag. A null tag fails the
    // equals check too.
    if (!"layout/calendar_invite_tutorial_overlay_dialog_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarInviteTutorialOverlayDialogBinding(bindingComponent, root);
  }

}
