package world.revl.revl.databinding;

import android.binding.d;
import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EventTimeCell;

/**
 * Two slots: slot 0 is the cell and slot 1 the time text. Both static tables are null, and both
 * slots get their tags cleared.
 */
public class EventTimeCellBinding extends g {
  private static final g.b sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public final TextView timeText;
  private final EventTimeCell timeCell;

  /**
   * Starts at -1, so every bit, including 0x1, counts as pending until the constructor's
   * invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public EventTimeCellBinding(final d bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    final Object[] bindings = a(bindingComponent, view, 2, sIncludes, sViewsWithIds);
    this.timeText = ((TextView) bindings[1]);
    this.timeText.setTag(null);
    this.timeCell = ((EventTimeCell) bindings[0]);
    this.timeCell.setTag(null);

    a(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    e();
  }

  // Reports whether bindings are still pending
  @Override
  public boolean c() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  // Applies the pending bindings
  @Override
  protected void b() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x1 is the only flag used. The font is applied once per invalidateAll, and a repeated call
    // with nothing pending does nothing.
    if ((dirtyFlags & 0x1L) != 0) {
      FontBinding.bindTextView(timeText, "Sanchez-Regular");
    }
  }

  public static EventTimeCellBinding bind(final View view,
      final d bindingComponent) {
    if (!"layout/event_time_cell_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EventTimeCellBinding(bindingComponent, view);
  }
}
