/*
 * Binds an EventVenueTimeCell root with five text views in tag slots 1 to 5: time, date, title,
 * subtitle and venue. Six image views and buttons are mapped by id into slots 6 to 11. The
 * constructor stores all twelve slots, clears the tags of the root and the five text views, and
 * calls invalidateAll to set bit 0x1 and request a rebind. executeBindings then snapshots and
 * clears the flags and, when the bit is set, passes each of the five text views to FontBinding
 * with the Sanchez-Regular name. bind() refuses a root whose tag does not name this layout.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class CalendarEventVenueTimeCellBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Ids fill slots 6 to 11 so they follow the root in slot 0 and the five tag-bound text views
    // in slots 1 to 5. Changing either range means changing the slot count passed to mapBindings.
    sViewsWithIds.put(world.revl.revl.R.id.venue_icon, 6);
    sViewsWithIds.put(world.revl.revl.R.id.bookmark_icon, 7);
    sViewsWithIds.put(world.revl.revl.R.id.photo_image, 8);
    sViewsWithIds.put(world.revl.revl.R.id.share_icon, 9);
    sViewsWithIds.put(world.revl.revl.R.id.status_icon, 10);
    sViewsWithIds.put(world.revl.revl.R.id.more_button, 11);
  }
  // views
  public final android.widget.TextView titleText;
  public final android.widget.TextView dateText;
  public final android.widget.TextView timeText;
  public final android.widget.ImageView venueIcon;
  public final android.widget.TextView venueText;
  public final android.widget.ImageButton moreButton;
  public final android.widget.ImageView statusIcon;
  public final android.widget.ImageView bookmarkIcon;
  public final android.widget.TextView subtitleText;
  private final world.revl.revl.views.cells.EventVenueTimeCell cellView;
  public final android.widget.ImageView shareIcon;
  public final world.revl.revl.views.controls.AssetImageView photoImage;

  private long dirtyFlags = -1;
  public CalendarEventVenueTimeCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Twelve slots are one root plus five tagged texts plus six id-mapped views. With a smaller
    // count the array would be shorter and reading bindings[11] would throw.
    final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
    // The tagged slots do not follow field order: titleText is 3, dateText 2, timeText 1,
    // subtitleText 4 and venueText 5.
    this.titleText = (android.widget.TextView) bindings[3];
    this.titleText.setTag(null);
    this.dateText = (android.widget.TextView) bindings[2];
    this.dateText.setTag(null);
    this.timeText = (android.widget.TextView) bindings[1];
    this.timeText.setTag(null);
    this.venueIcon = (android.widget.ImageView) bindings[6];
    this.venueText = (android.widget.TextView) bindings[5];
    this.venueText.setTag(null);
    // moreButton, statusIcon, bookmarkIcon, shareIcon, photoImage and venueIcon are exposed but
    // never bound in executeBindings().
    this.moreButton = (android.widget.ImageButton) bindings[11];
    this.statusIcon = (android.widget.ImageView) bindings[10];
    this.bookmarkIcon = (android.widget.ImageView) bindings[7];
    this.subtitleText = (android.widget.TextView) bindings[4];
    this.subtitleText.setTag(null);
    // The root cell is private, so callers reach it through getRoot() rather than through a field.
    this.cellView = (world.revl.revl.views.cells.EventVenueTimeCell) bindings[0];
    this.cellView.setTag(null);
    this.shareIcon = (android.widget.ImageView) bindings[9];
    this.photoImage = (world.revl.revl.views.controls.AssetImageView) bindings[8];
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
    if ((dirtyFlags & 0x1L) != 0) {
        // Worked example: the first pass after construction copies flags of 1 and calls all five.
        // Later passes see 0 until invalidateAll runs again.
        FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
            FontBinding.bindTextView(this.timeText, "Sanchez-Regular");
            FontBinding.bindTextView(this.venueText, "Sanchez-Regular");
            FontBinding.bindTextView(this.subtitleText, "Sanchez-Regular");
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so every id returns false and no rebind is requested from here.
    switch(localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any variable id is refused with false, because the layout declares none.
    switch(variableId) {
    }
    return false;
  }

  public static CalendarEventVenueTimeCellBinding bind(
      View root, android.databinding.DataBindingComponent bindingComponent) {
    // A root with a different or missing tag throws RuntimeException. A null tag is reported as
    // "null".
    if (!"layout/calendar_event_venue_time_cell_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarEventVenueTimeCellBinding(bindingComponent, root);
  }

}
