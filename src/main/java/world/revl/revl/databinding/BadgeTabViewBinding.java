/*
 * Binds a layout with more than one root view: a badge TextView and a label TextView, each taking
 * its slot from its binding tag, since no ids are mapped. Construction sets bit 0x1 and requests a
 * rebind. executeBindings clears the flags under the lock and, when the bit was set, passes both
 * views to FontBinding with the Sanchez-Regular name. No bind() entry point is declared for this
 * layout.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class BadgeTabViewBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final android.widget.TextView badgeText;
  public final android.widget.TextView labelText;

  private long dirtyFlags = -1;
  public BadgeTabViewBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
    // The first root serves as the binding's root view, so roots must hold at least one element or
    // this throws.
    super(bindingComponent, roots[0], 0);
    final Object[] bindings = mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds);
    this.labelText = (android.widget.TextView) bindings[1];
    this.labelText.setTag(null);
    this.badgeText = (android.widget.TextView) bindings[0];
    this.badgeText.setTag(null);
    // Tags every root in the array, not only roots[0].
    setRootTag(roots);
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // With the flags copied as 1 after construction, both font calls run once. Later passes with
    // flags 0 skip them.
    if ((dirtyFlags & 0x1L) != 0) {
        FontBinding.bindTextView(this.labelText, "Sanchez-Regular");
            FontBinding.bindTextView(this.badgeText, "Sanchez-Regular");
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
}
