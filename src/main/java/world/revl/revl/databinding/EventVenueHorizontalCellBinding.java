/*
 * Binds a horizontal cell layout with the same views as EventVenueCellBinding except its extra
 * image: five font-styled text views, an icon and an asset image under an EventVenueHorizontalCell
 * root. Construction maps eight slots, clears tags on the root and text views, and sets the dirty
 * bit through invalidateAll. The rebind then applies one font to the five text views. No data is
 * bound, and the field and variable hooks report nothing handled.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EventVenueHorizontalCell;
import world.revl.revl.views.controls.AssetImageView;

public class EventVenueHorizontalCellBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Two id entries put the views without binding tags into slots 6 and 7, after the five text
    // views in slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131624099, 6);
    sViewsWithIds.put(2131624124, 7);
  }

  public final TextView dateTime;
  public final TextView category;
  public final TextView venue;
  public final TextView ticketStatus;
  public final TextView recurring;
  private final EventVenueHorizontalCell cell;
  public final ImageView icon;
  public final AssetImageView assetImage;

  private long mDirtyFlags = -1L;

  public EventVenueHorizontalCellBinding(final DataBindingComponent bindingComponent,
      final View view) {
    super(bindingComponent, view, 0);
    // Eight slots, indexes 0 to 7: one for the root and one for each other field.
    final Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
    this.dateTime = ((TextView) bindings[3]);
    this.dateTime.setTag(null);
    this.category = ((TextView) bindings[2]);
    this.category.setTag(null);
    this.venue = ((TextView) bindings[1]);
    this.venue.setTag(null);
    this.ticketStatus = ((TextView) bindings[5]);
    this.ticketStatus.setTag(null);
    this.recurring = ((TextView) bindings[4]);
    this.recurring.setTag(null);
    this.cell = ((EventVenueHorizontalCell) bindings[0]);
    this.cell.setTag(null);
    // icon and assetImage come from the id table, so they carry no binding tag to clear.
    this.icon = ((ImageView) bindings[7]);
    this.assetImage = ((AssetImageView) bindings[6]);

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
    // This returns true from construction until the first executeBindings, then false until
    // invalidateAll runs again.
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
    // Bit 0x1 is set both by the initial -1 and by invalidateAll. After executeBindings() clears
    // it, nothing is restyled until the next invalidateAll.
    if ((dirtyFlags & 0x1L) != 0) {
      FontBinding.bindTextView(dateTime, "Sanchez-Regular");
      FontBinding.bindTextView(category, "Sanchez-Regular");
      FontBinding.bindTextView(venue, "Sanchez-Regular");
      FontBinding.bindTextView(ticketStatus, "Sanchez-Regular");
      FontBinding.bindTextView(recurring, "Sanchez-Regular");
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

  public static EventVenueHorizontalCellBinding bind(final View view,
      final DataBindingComponent bindingComponent) {
    // The root must carry this layout's exact tag; anything else, including no tag, throws before
    // a binding is built.
    if (!"layout/event_venue_horizontal_cell_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EventVenueHorizontalCellBinding(bindingComponent, view);
  }
}
