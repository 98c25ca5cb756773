package world.revl.revl.databinding;

import android.binding.g;
import android.view.View;

public class CalendarListSubFragmentBinding extends g {
  private static final g.b sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(world.revl.revl.R.id.event_list, 1);
    // Both child views are reached by id at slots 1 and 2, so only the root at slot 0 has its tag
    // cleared.
    sViewsWithIds.put(world.revl.revl.R.id.loading_view, 2);
  }
  // views
  public final world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView eventList;
  public final world.revl.revl.views.LoadingView loadingView;
  private final android.widget.RelativeLayout rootLayout;

  private long dirtyFlags = -1;
  public CalendarListSubFragmentBinding(android.a.d bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root, the event list and the loading view.
    final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.eventList = (world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView) bindings[1];
    this.loadingView = (world.revl.revl.views.LoadingView) bindings[2];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      // Clearing still matters with nothing bound: c() stays true until this runs.
      this.dirtyFlags = 0;
    }
    // this layout has no bound expressions; only the dirty flags are cleared
  }
  public static CalendarListSubFragmentBinding inflate(
      View root, android.a.d bindingComponent) {
    // A null or different tag throws before construction.
    if (!"layout/calendar_list_sub_fragment_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarListSubFragmentBinding(bindingComponent, root);
  }

}
