/*
 * Binds a CalendarEventsPageView root with six text views taken from binding tags in slots 1 to 6
 * and three image views found by id in slots 7 to 9. Construction clears the tags of the root and
 * the text views, then calls invalidateAll, which sets bit 0x1 and requests a rebind.
 * executeBindings copies and clears the flags under the lock and, when the bit is set, gives each
 * text view to FontBinding with the Sanchez-Regular name. The image views are stored for callers
 * but get no binding work. bind() guards construction with a tag check.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class CalendarEventsPageViewBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(world.revl.revl.R.id.photo_image, 7);
    sViewsWithIds.put(world.revl.revl.R.id.share_icon, 8);
    // The status_icon id goes to slot 9, which the constructor stores in iconView. shareIcon and
    // photoImage take slots 8 and 7.
    sViewsWithIds.put(world.revl.revl.R.id.status_icon, 9);
  }
  // views
  public final android.widget.TextView headerText;
  public final android.widget.TextView titleText;
  public final android.widget.TextView dateText;
  public final android.widget.TextView timeText;
  public final android.widget.TextView locationText;
  public final android.widget.ImageView iconView;
  public final android.widget.TextView footerText;
  private final world.revl.revl.views.CalendarEventsPageView pageView;
  public final android.widget.ImageView shareIcon;
  public final world.revl.revl.views.controls.AssetImageView photoImage;

  private long dirtyFlags = -1;
  public CalendarEventsPageViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Ten slots: the root, six tagged text views and three id-mapped images.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    // Slot numbers do not follow field order: headerText is 3, titleText 2, dateText 1, footerText
    // 4, timeText 5 and locationText 6.
    this.headerText = (android.widget.TextView) bindings[3];
    this.headerText.setTag(null);
    this.titleText = (android.widget.TextView) bindings[2];
    this.titleText.setTag(null);
    this.dateText = (android.widget.TextView) bindings[1];
    this.dateText.setTag(null);
    this.timeText = (android.widget.TextView) bindings[5];
    this.timeText.setTag(null);
    this.locationText = (android.widget.TextView) bindings[6];
    this.locationText.setTag(null);
    // The id-mapped image views keep their tags. Only the root and the six tag-bound text views
    // are cleared.
    this.iconView = (android.widget.ImageView) bindings[9];
    this.footerText = (android.widget.TextView) bindings[4];
    this.footerText.setTag(null);
    // The page view is private, so it is reachable only as the binding's root.
    this.pageView = (world.revl.revl.views.CalendarEventsPageView) bindings[0];
    this.pageView.setTag(null);
    this.shareIcon = (android.widget.ImageView) bindings[8];
    this.photoImage = (world.revl.revl.views.controls.AssetImageView) bindings[7];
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
        // All six tag-bound text views get the same font name in one pass. The image views in
        // slots 7 to 9 get nothing.
        FontBinding.bindTextView(this.headerText, "Sanchez-Regular");
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
            FontBinding.bindTextView(this.timeText, "Sanchez-Regular");
            FontBinding.bindTextView(this.locationText, "Sanchez-Regular");
            FontBinding.bindTextView(this.footerText, "Sanchez-Regular");
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, every id falls through and false is returned.
    switch(localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id is refused.
    switch(variableId) {
    }
    return false;
  }

  public static CalendarEventsPageViewBinding bind(
      View root, android.databinding.DataBindingComponent bindingComponent) {
    // Throws RuntimeException if the root is untagged or tagged for another layout.
    if (!"layout/calendar_events_page_view_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarEventsPageViewBinding(bindingComponent, root);
  }

}
