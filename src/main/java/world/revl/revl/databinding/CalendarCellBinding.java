package world.revl.revl.databinding;

import android.binding.g;
import android.view.View;

/**
 * Single-slot binding: the cell view is at slot 0 and nothing is bound to it.
 */
public class CalendarCellBinding extends g {
  private static final g.b sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  private final world.revl.revl.views.cells.CalendarCell cellView;

  private long dirtyFlags = -1;
  public CalendarCellBinding(android.a.d bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Count 1 matches the single bindings[0] read below.
    final Object[] bindings = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.cellView = (world.revl.revl.views.cells.CalendarCell) bindings[0];
    this.cellView.setTag(null);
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
      // The flags are still cleared, so c() turns false after one pass even with nothing to apply.
      this.dirtyFlags = 0;
    }
    // this layout has no bound expressions; only the dirty flags are cleared
  }
  public static CalendarCellBinding inflate(
      View root, android.a.d bindingComponent) {
    if (!"layout/calendar_cell_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarCellBinding(bindingComponent, root);
  }

}
