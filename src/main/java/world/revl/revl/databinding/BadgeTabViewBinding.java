package world.revl.revl.databinding;

import android.binding.g;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class BadgeTabViewBinding extends g {
  private static final g.b sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final android.widget.TextView badgeText;
  public final android.widget.TextView labelText;

  private long dirtyFlags = -1;
  /**
   * Built from a root array rather than one view; roots[0] is passed to the superclass, so an
   * empty array throws.
   */
  public BadgeTabViewBinding(android.a.d bindingComponent, View[] roots) {
    super(bindingComponent, roots[0], 0);
    // There is no id map here; badgeText sits in slot 0 and labelText in slot 1, and both have
    // their tag cleared.
    final Object[] bindings = a(bindingComponent, roots, 2, sIncludes, sViewsWithIds);
    this.labelText = (android.widget.TextView) bindings[1];
    this.labelText.setTag(null);
    this.badgeText = (android.widget.TextView) bindings[0];
    this.badgeText.setTag(null);
    a(roots);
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
        FontBinding.bindTextView(this.labelText, "Sanchez-Regular");
            FontBinding.bindTextView(this.badgeText, "Sanchez-Regular");
    }
  }

}
