/*
 * Wraps a single CalendarCell root, found in slot 0 through its binding tag, with no child views
 * and no bound expressions. The constructor still sets dirty bit 0x1 and requests a rebind, but
 * executeBindings only clears the flags, so the binding does no work on the view. The cell field
 * is private, so callers reach the view through the binding's root. bind() checks the root's
 * layout tag first.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class CalendarCellBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  /**
   * Null because the single view is found by its binding tag, not by id.
   */
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  private final world.revl.revl.views.cells.CalendarCell cellView;

  private long dirtyFlags = -1;
  public CalendarCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // One slot, holding the root itself.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.cellView = (world.revl.revl.views.cells.CalendarCell) bindings[0];
    this.cellView.setTag(null);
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
      dirtyFlags = this.dirtyFlags;
      // The flags are still cleared, so hasPendingBindings() turns false after one pass even with
      // nothing to apply.
      this.dirtyFlags = 0;
    }
    // this layout has no bound expressions; only the dirty flags are cleared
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

  public static CalendarCellBinding bind(
      View root, android.databinding.DataBindingComponent bindingComponent) {
    // Rejects any root not tagged for this layout, a null tag included, by throwing
    // RuntimeException.
    if (!"layout/calendar_cell_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarCellBinding(bindingComponent, root);
  }

}
