/*
 * Binds a cell whose root is an EventInformationCell containing an included map_information_cell
 * layout, and does no styling of its own. The included layout's binding is wired in as a contained
 * binding. This binding forwards invalidation, pending checks and execution to it, so a caller
 * only deals with the parent while the child's work runs inside the parent's executeBindings.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.views.cells.EventInformationCell;

public class EventVenueInformationCellBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized for two slots. The include entry says the root in slot 0 holds one included layout,
    // named here and given by its layout id, whose binding goes in slot 1.
    sIncludes = new IncludedLayouts(2);
    sIncludes.setIncludes(0, new String[] { "map_information_cell" }, new int[] { 1 },
        new int[] { 2130968765 });
    sViewsWithIds = null;
  }

  private final MapInformationCellBinding mapInformationCell;
  private final EventInformationCell informationCell;

  private long mDirtyFlags = -1L;

  public EventVenueInformationCellBinding(final DataBindingComponent bindingComponent,
      final View view) {
    super(bindingComponent, view, 0);
    final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
    this.mapInformationCell = ((MapInformationCellBinding) bindings[1]);
    // Registers the included binding as contained, so its rebind requests are routed through this
    // binding instead of running on their own.
    setContainedBinding(this.mapInformationCell);
    this.informationCell = ((EventInformationCell) bindings[0]);
    this.informationCell.setTag(null);

    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The child is invalidated before the parent requests its own rebind, so the following pass
    // finds the child dirty too.
    mapInformationCell.invalidateAll();
    requestRebind();
  }

  // Reports whether this binding or the included one still has pending bindings
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The child is checked outside this lock, since its own flags are guarded by its own lock.
    if (mapInformationCell.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  // Applies the pending bindings of the included layout
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The parent's flags are only cleared above, since it styles nothing; the included binding's
    // pending work runs as part of this pass.
    executeBindingsOn(mapInformationCell);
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

  public static EventVenueInformationCellBinding bind(final View view,
      final DataBindingComponent bindingComponent) {
    if (!"layout/event_venue_information_cell_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EventVenueInformationCellBinding(bindingComponent, view);
  }
}
