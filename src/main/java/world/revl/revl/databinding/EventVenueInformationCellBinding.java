package world.revl.revl.databinding;

import android.binding.d;
import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.views.cells.EventInformationCell;

/**
 * Two slots: slot 0 is the information cell. Slot 1 is not a view but the included
 * map_information_cell binding, so it gets no setTag call.
 */
public class EventVenueInformationCellBinding extends g {
  private static final g.b sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new g.b(2);
    sIncludes.a(0, new String[] { "map_information_cell" }, new int[] { 1 },
        new int[] { 2130968765 });
    sViewsWithIds = null;
  }

  private final MapInformationCellBinding mapInformationCell;
  private final EventInformationCell informationCell;

  private long mDirtyFlags = -1L;

  public EventVenueInformationCellBinding(final d bindingComponent,
      final View view) {
    super(bindingComponent, view, 0);
    final Object[] bindings = a(bindingComponent, view, 2, sIncludes, sViewsWithIds);
    this.mapInformationCell = ((MapInformationCellBinding) bindings[1]);
    b(this.mapInformationCell);
    this.informationCell = ((EventInformationCell) bindings[0]);
    this.informationCell.setTag(null);

    a(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The included binding is invalidated too, so a full refresh here also reapplies its bindings.
    mapInformationCell.invalidateAll();
    e();
  }

  // Reports whether this binding or the included one still has pending bindings
  @Override
  public boolean c() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This is checked after the lock is released. Pending work in the included binding alone is
    // enough to report true.
    if (mapInformationCell.c()) {
      return true;
    }
    return false;
  }

  // Applies the pending bindings of the included layout
  @Override
  protected void b() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    a(mapInformationCell);
  }

  public static EventVenueInformationCellBinding bind(final View view,
      final d bindingComponent) {
    if (!"layout/event_venue_information_cell_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EventVenueInformationCellBinding(bindingComponent, view);
  }
}
