/*
 * Binds a screen layout: a RelativeLayout root with a header TextView, a navigation bar, a back
 * button, a pull-to-refresh ticket list and a loading view. The last four are found by id through
 * sViewsWithIds and are not touched by the binding; headerText is the only view it changes. The
 * constructor calls invalidateAll, whose bit 0x1 makes the next executeBindings pass give
 * headerText to FontBinding with the Sanchez-Regular name before the flags end at 0. bind() checks
 * the root's layout tag before wrapping it.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class BuyTicketsFragmentBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The id-mapped slots run from 2 to 5. Slots 0 and 1, the root and headerText, come from
    // binding tags, giving the six slots passed to mapBindings below.
    sViewsWithIds.put(world.revl.revl.R.id.navigationBar, 2);
    sViewsWithIds.put(world.revl.revl.R.id.backButton, 3);
    sViewsWithIds.put(world.revl.revl.R.id.ticket_list, 4);
    sViewsWithIds.put(world.revl.revl.R.id.loading_view, 5);
  }
  // views
  public final android.widget.ImageButton backButton;
  public final world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView ticketList;
  public final android.widget.TextView headerText;
  public final world.revl.revl.views.LoadingView loadingView;
  private final android.widget.RelativeLayout rootLayout;
  public final world.revl.revl.views.NavigationBarView navigationBar;

  private long dirtyFlags = -1;
  public BuyTicketsFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    // Views found by id keep their own tags. Only the tag-mapped root and headerText have their
    // tags cleared.
    this.backButton = (android.widget.ImageButton) bindings[3];
    this.ticketList = (world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView) bindings[4];
    this.headerText = (android.widget.TextView) bindings[1];
    this.headerText.setTag(null);
    this.loadingView = (world.revl.revl.views.LoadingView) bindings[5];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.navigationBar = (world.revl.revl.views.NavigationBarView) bindings[2];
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
      this.dirtyFlags = 0;
    }
    // Worked example: with dirtyFlags copied as 1, 1 & 0x1 is 1, so the font call runs. A pass
    // with flags 0 skips it.
    if ((dirtyFlags & 0x1L) != 0) {
        FontBinding.bindTextView(this.headerText, "Sanchez-Regular");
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

  public static BuyTicketsFragmentBinding bind(
      View root, android.databinding.DataBindingComponent bindingComponent) {
    // Throws RuntimeException when the root is not tagged for this layout. An untagged root also
    // throws, and its null tag shows in the message.
    if (!"layout/buy_tickets_fragment_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new BuyTicketsFragmentBinding(bindingComponent, root);
  }

}
