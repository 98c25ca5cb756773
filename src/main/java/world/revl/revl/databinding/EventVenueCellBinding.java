/*
 * Binds a cell layout made of the root EventVenueCell, five text views that receive a font, and
 * three image views reached by id. Construction maps the tree into nine slots, clears the tags on
 * the tagged views, and marks the binding dirty through invalidateAll. The later rebind in
 * executeBindings consumes the dirty bit and styles the five text views together. Callers reach it
 * through bind, which first checks the root tag.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EventVenueCell;
import world.revl.revl.views.controls.AssetImageView;

public class EventVenueCellBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each entry pairs a view id with the slot mapBindings puts that view in, here slots 6, 7 and
    // 8 for views that have an id but no binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131624099, 6);
    sViewsWithIds.put(2131624124, 7);
    sViewsWithIds.put(2131624104, 8);
  }

  public final TextView dateTime;
  public final TextView category;
  public final TextView venue;
  public final TextView ticketStatus;
  public final ImageView image;
  public final TextView recurring;
  private final EventVenueCell cell;
  public final ImageView icon;
  public final AssetImageView assetImage;

  private long mDirtyFlags = -1L;

  public EventVenueCellBinding(final DataBindingComponent bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    // The slot count of 9 must exceed the highest slot used, 8, or the array would be too short
    // for the id-table views.
    final Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
    this.dateTime = ((TextView) bindings[3]);
    this.dateTime.setTag(null);
    this.category = ((TextView) bindings[2]);
    this.category.setTag(null);
    this.venue = ((TextView) bindings[1]);
    this.venue.setTag(null);
    this.ticketStatus = ((TextView) bindings[5]);
    this.ticketStatus.setTag(null);
    // Views from the id table keep their own tags, so image, icon and assetImage get no
    // setTag(null).
    this.image = ((ImageView) bindings[8]);
    this.recurring = ((TextView) bindings[4]);
    this.recurring.setTag(null);
    this.cell = ((EventVenueCell) bindings[0]);
    this.cell.setTag(null);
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
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  // Applies the pending bindings
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags inside the lock means an invalidateAll that lands while the
    // fonts are being applied sets the bit again and gets its own pass instead of being wiped.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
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
    // This layout declares no variables, so any id falls through and false reports the variable as
    // unused.
    switch(variableId) {
    }
    return false;
  }

  public static EventVenueCellBinding bind(final View view,
      final DataBindingComponent bindingComponent) {
    // The tag must match exactly; a missing tag is rejected the same way as a wrong one.
    if (!"layout/event_venue_cell_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EventVenueCellBinding(bindingComponent, view);
  }
}
