/*
 * Wraps an inflated overlay layout: a FrameLayout root holding a message TextView and a
 * TutorialMessageView. The constructor maps the hierarchy into three slots, stores the views and
 * calls invalidateAll. invalidateAll sets dirty bit 0x1 and requests a rebind. The executeBindings
 * pass that follows snapshots and clears the bit under the lock, then passes messageText to
 * FontBinding with the Sanchez-Regular name. No variables or observed fields exist, so nothing
 * here sets that bit except invalidateAll.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class AlertsPeopleTutorialOverlayDialogBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The tutorial view is found by id in slot 2. The root and messageText take slots 0 and 1 from
    // their binding tags.
    sViewsWithIds.put(world.revl.revl.R.id.tutorial_message, 2);
  }
  // views
  private final android.widget.FrameLayout rootLayout;
  public final android.widget.TextView messageText;
  public final world.revl.revl.views.TutorialMessageView tutorialMessage;

  /**
   * All bits are set at the start, so hasPendingBindings() reports pending work even before
   * invalidateAll runs.
   */
  private long dirtyFlags = -1;
  public AlertsPeopleTutorialOverlayDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Returns an array of length 3 indexed by slot, so bindings[0] to bindings[2] are read below.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the binding tag once the view is mapped. tutorialMessage was found by id, so its tag
    // is left alone.
    this.rootLayout.setTag(null);
    this.messageText = (android.widget.TextView) bindings[1];
    this.messageText.setTag(null);
    this.tutorialMessage = (world.revl.revl.views.TutorialMessageView) bindings[2];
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
    synchronized(this) {
      // Copy and clear under the lock, so an invalidateAll that arrives during the font work below
      // is kept for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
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

  public static AlertsPeopleTutorialOverlayDialogBinding bind(
      View root, android.databinding.DataBindingComponent bindingComponent) {
    // An untagged root fails as well, since equals(null) is false, and the message then ends in
    // "null".
    if (!"layout/alerts_people_tutorial_overlay_dialog_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new AlertsPeopleTutorialOverlayDialogBinding(bindingComponent, root);
  }

}
