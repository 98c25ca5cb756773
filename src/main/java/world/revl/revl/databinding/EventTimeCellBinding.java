/*
 * Sets up the binding for a cell whose root is an EventTimeCell holding one TextView, and its only
 * binding work is applying a font to that text. The constructor maps the view tree into slots,
 * clears the binding tags it used, and calls invalidateAll, which sets the single dirty bit and
 * asks the base class for a rebind. When that rebind runs, executeBindings takes and clears the
 * bit under the lock and styles the text.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EventTimeCell;

public class EventTimeCellBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public final TextView timeText;
  private final EventTimeCell timeCell;

  /**
   * Starts with all bits set; 0x1 is the only bit any method here reads, and zero means nothing is
   * pending.
   */
  private long mDirtyFlags = -1L;

  public EventTimeCellBinding(final DataBindingComponent bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    // Two slots: 0 for the root cell and 1 for the text view. With no id table, only views
    // carrying a binding tag are collected.
    final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
    this.timeText = ((TextView) bindings[1]);
    this.timeText.setTag(null);
    this.timeCell = ((EventTimeCell) bindings[0]);
    this.timeCell.setTag(null);

    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // Reports whether bindings are still pending
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  // Applies the pending bindings
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      FontBinding.bindTextView(timeText, "Sanchez-Regular");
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

  public static EventTimeCellBinding bind(final View view,
      final DataBindingComponent bindingComponent) {
    // A root with a null tag also fails this test, and the exception message then ends in "null".
    if (!"layout/event_time_cell_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EventTimeCellBinding(bindingComponent, view);
  }
}
