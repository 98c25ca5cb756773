/*
 * Binds a layout with a RelativeLayout root, an action IconButton, and six views found by id: a
 * navigation bar, back and close buttons, a pull-to-refresh list, a loading view and an overlay
 * layout. The constructor fills eight slots, clears the tags on the two tagged views and marks the
 * binding dirty. The only styling executeBindings does is setting the font on the action button,
 * once per invalidateAll. All other views are only exposed as fields.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.IconButton;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

public class EventVenueDetailsFragmentBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Six id entries fill slots 2 to 7. Only slots 0 and 1, the root and the action button, come
    // from binding tags and are tag-cleared below.
    sViewsWithIds.put(2131624090, 2);
    sViewsWithIds.put(2131624107, 3);
    sViewsWithIds.put(2131624271, 4);
    sViewsWithIds.put(2131624345, 5);
    sViewsWithIds.put(2131624092, 6);
    sViewsWithIds.put(2131624346, 7);
  }

  public final ImageButton backButton;
  public final PullToRefreshRecyclerView recyclerView;
  public final LoadingView loadingView;
  private final RelativeLayout rootLayout;
  public final NavigationBarView navigationBar;
  public final IconButton actionButton;
  public final RelativeLayout overlayLayout;
  public final ImageButton closeButton;

  private long mDirtyFlags = -1L;

  public EventVenueDetailsFragmentBinding(final DataBindingComponent bindingComponent,
      final View view) {
    super(bindingComponent, view, 0);
    // Eight slots cover indexes 0 to 7; adding a view means growing this count along with the id
    // table.
    final Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
    this.backButton = ((ImageButton) bindings[3]);
    this.recyclerView = ((PullToRefreshRecyclerView) bindings[5]);
    this.loadingView = ((LoadingView) bindings[6]);
    // rootLayout is private and is used here only to clear its tag; slot 0 is the same view that
    // was passed to the constructor.
    this.rootLayout = ((RelativeLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.navigationBar = ((NavigationBarView) bindings[2]);
    this.actionButton = ((IconButton) bindings[1]);
    this.actionButton.setTag(null);
    this.overlayLayout = ((RelativeLayout) bindings[7]);
    this.closeButton = ((ImageButton) bindings[4]);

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
    // The flags are read and zeroed as one locked step so that no invalidation is lost between the
    // read and the reset.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // On any pass where bit 0x1 is clear, the action button keeps whatever typeface it already
    // has.
    if ((dirtyFlags & 0x1L) != 0) {
      FontBinding.bindTextView(actionButton, "Sanchez-Regular");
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
    // No variables are declared, so every call returns false whatever id or value is passed.
    switch(variableId) {
    }
    return false;
  }

  public static EventVenueDetailsFragmentBinding bind(final View view,
      final DataBindingComponent bindingComponent) {
    // bind is the checked way in; a root whose tag is null or belongs to another layout throws
    // before any mapping happens.
    if (!"layout/event_venue_details_fragment_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EventVenueDetailsFragmentBinding(bindingComponent, view);
  }
}
