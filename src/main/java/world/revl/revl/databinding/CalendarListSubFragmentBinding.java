/*
 * Wraps a RelativeLayout root holding a pull-to-refresh event list and a loading view, both found
 * by id, with no bound expressions. The constructor stores the three slots and calls
 * invalidateAll. The pass that follows only clears the dirty flags, so the binding's work is to
 * expose the two public views. bind() checks the root's layout tag before wrapping it.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class CalendarListSubFragmentBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(world.revl.revl.R.id.event_list, 1);
    // Slot 0 is the root, found by its binding tag. The list and loading view take slots 1 and 2
    // by id, so the slot count below is 3.
    sViewsWithIds.put(world.revl.revl.R.id.loading_view, 2);
  }
  // views
  public final world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView eventList;
  public final world.revl.revl.views.LoadingView loadingView;
  private final android.widget.RelativeLayout rootLayout;

  private long dirtyFlags = -1;
  public CalendarListSubFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.eventList = (world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView) bindings[1];
    this.loadingView = (world.revl.revl.views.LoadingView) bindings[2];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Only the root's tag is cleared. The id-found views keep whatever tag the layout gave them.
    this.rootLayout.setTag(null);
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
      // Clearing still matters with nothing bound: hasPendingBindings() stays true until this runs.
      this.dirtyFlags = 0;
    }
    // this layout has no bound expressions; only the dirty flags are cleared
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so every id falls through to false.
    switch(localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // setVariable returns false for any id, since the layout declares no variables.
    switch(variableId) {
    }
    return false;
  }

  public static CalendarListSubFragmentBinding bind(
      View root, android.databinding.DataBindingComponent bindingComponent) {
    // Rejects a root whose tag is missing or names another layout by throwing RuntimeException.
    if (!"layout/calendar_list_sub_fragment_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarListSubFragmentBinding(bindingComponent, root);
  }

}
