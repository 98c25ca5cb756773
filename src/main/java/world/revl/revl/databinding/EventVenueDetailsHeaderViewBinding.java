/*
 * Binds a header layout with 26 views under its EventVenueDetailsHeaderView root: plain, icon and
 * count buttons, text views, frames, linear layouts, an image pager, a nested RecyclerView and a
 * social buttons view. The constructor assigns each slot to a field, clears tags on the tagged
 * ones, and then calls invalidateAll, so the first rebind applies one font to all seventeen
 * text-bearing views in a single pass. After that, styling repeats only when invalidateAll is
 * called again, and no other state is bound. Callers get instances through bind, which rejects a
 * root with the wrong tag.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.IconButton;
import world.revl.revl.views.EventVenueDetailsHeaderView;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.EventVenueSocialButtonsView;
import world.revl.revl.views.controls.ImagePagerView;

/**
 * 27 slots, 0 to 26. Slot 0 is the header view, and slots 1 to 17 are the buttons and text views
 * that are tag-cleared and all get the font in executeBindings(). Slots 18 to 26 come from the id
 * table.
 */
public class EventVenueDetailsHeaderViewBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  /**
   * Keys are view ids and values are slots 18 to 26; mapBindings fills those slots by id as it
   * walks the tree, so these entries and the slot count below must stay in step.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131624325, 18);
    sViewsWithIds.put(2131624349, 19);
    sViewsWithIds.put(2131624351, 20);
    sViewsWithIds.put(2131624352, 21);
    sViewsWithIds.put(2131624356, 22);
    sViewsWithIds.put(2131624360, 23);
    sViewsWithIds.put(2131624329, 24);
    sViewsWithIds.put(2131624362, 25);
    sViewsWithIds.put(2131624363, 26);
  }

  public final Button firstButton;
  public final IconButton firstIconButton;
  public final Button secondButton;
  public final IconButton secondIconButton;
  public final FrameLayout firstFrame;
  public final LinearLayout firstLinear;
  public final IconButton thirdIconButton;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView detailText;
  public final IconButton fourthIconButton;
  public final CountButton firstCountButton;
  public final ImagePagerView imagePager;
  public final Button thirdButton;
  private final EventVenueDetailsHeaderView headerView;
  public final LinearLayout secondLinear;
  public final Button fourthButton;
  public final CountButton secondCountButton;
  public final ImageView imageView;
  public final CountButton thirdCountButton;
  public final TextView descriptionText;
  public final Button fifthButton;
  public final IconButton fifthIconButton;
  public final EventVenueSocialButtonsView socialButtons;
  public final LinearLayout thirdLinear;
  public final RecyclerView recyclerView;
  public final FrameLayout secondFrame;

  private long mDirtyFlags = -1L;

  public EventVenueDetailsHeaderViewBinding(final DataBindingComponent bindingComponent,
      final View view) {
    super(bindingComponent, view, 0);
    // The array length 27 covers indexes 0 to 26. The highest index in the id table is 26, so
    // adding a view at slot 27 would require raising this to 28.
    final Object[] bindings = mapBindings(bindingComponent, view, 27, sIncludes, sViewsWithIds);
    // Field names do not follow slot order. For example, firstButton is slot 12 and fourthButton
    // is slot 1, so check the slot index rather than the name when editing.
    this.firstButton = ((Button) bindings[12]);
    this.firstButton.setTag(null);
    this.firstIconButton = ((IconButton) bindings[9]);
    this.firstIconButton.setTag(null);
    this.secondButton = ((Button) bindings[11]);
    this.secondButton.setTag(null);
    this.secondIconButton = ((IconButton) bindings[14]);
    this.secondIconButton.setTag(null);
    this.firstFrame = ((FrameLayout) bindings[23]);
    this.firstLinear = ((LinearLayout) bindings[20]);
    this.thirdIconButton = ((IconButton) bindings[8]);
    this.thirdIconButton.setTag(null);
    this.titleText = ((TextView) bindings[3]);
    this.titleText.setTag(null);
    this.subtitleText = ((TextView) bindings[2]);
    this.subtitleText.setTag(null);
    this.detailText = ((TextView) bindings[6]);
    this.detailText.setTag(null);
    this.fourthIconButton = ((IconButton) bindings[7]);
    this.fourthIconButton.setTag(null);
    this.firstCountButton = ((CountButton) bindings[17]);
    this.firstCountButton.setTag(null);
    // The id-table views (this one, the frames, the linear layouts, the image view, the list and
    // the social buttons) are not tag-cleared, since mapBindings found them by id.
    this.imagePager = ((ImagePagerView) bindings[18]);
    this.thirdButton = ((Button) bindings[4]);
    this.thirdButton.setTag(null);
    // The root header view is held privately. It is slot 0 and is tag-cleared like the other
    // tagged views.
    this.headerView = ((EventVenueDetailsHeaderView) bindings[0]);
    this.headerView.setTag(null);
    this.secondLinear = ((LinearLayout) bindings[22]);
    this.fourthButton = ((Button) bindings[1]);
    this.fourthButton.setTag(null);
    this.secondCountButton = ((CountButton) bindings[16]);
    this.secondCountButton.setTag(null);
    this.imageView = ((ImageView) bindings[25]);
    this.thirdCountButton = ((CountButton) bindings[15]);
    this.thirdCountButton.setTag(null);
    this.descriptionText = ((TextView) bindings[5]);
    this.descriptionText.setTag(null);
    this.fifthButton = ((Button) bindings[13]);
    this.fifthButton.setTag(null);
    this.fifthIconButton = ((IconButton) bindings[10]);
    this.fifthIconButton.setTag(null);
    this.socialButtons = ((EventVenueSocialButtonsView) bindings[26]);
    this.thirdLinear = ((LinearLayout) bindings[24]);
    this.recyclerView = ((RecyclerView) bindings[19]);
    this.secondFrame = ((FrameLayout) bindings[21]);

    setRootTag(view);
    // invalidateAll runs only after every final field is assigned, so the rebind it schedules
    // finds all the views in place.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Writing 0x1 sets exactly the bit executeBindings tests; hasPendingBindings reports true
      // until the next pass clears it.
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
    // A local copy lets the font calls run outside the lock, while an invalidateAll arriving
    // meanwhile re-sets the field for a fresh pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With dirtyFlags of 0x1, or the initial -1, the mask gives 1 and all seventeen calls run.
    // With 0 none run, so repeated rebinds without invalidateAll leave the views untouched.
    if ((dirtyFlags & 0x1L) != 0) {
      FontBinding.bindTextView(firstButton, "Sanchez-Regular");
      FontBinding.bindTextView(firstIconButton, "Sanchez-Regular");
      FontBinding.bindTextView(secondButton, "Sanchez-Regular");
      FontBinding.bindTextView(secondIconButton, "Sanchez-Regular");
      FontBinding.bindTextView(thirdIconButton, "Sanchez-Regular");
      FontBinding.bindTextView(titleText, "Sanchez-Regular");
      FontBinding.bindTextView(subtitleText, "Sanchez-Regular");
      FontBinding.bindTextView(detailText, "Sanchez-Regular");
      FontBinding.bindTextView(fourthIconButton, "Sanchez-Regular");
      FontBinding.bindTextView(firstCountButton, "Sanchez-Regular");
      FontBinding.bindTextView(thirdButton, "Sanchez-Regular");
      FontBinding.bindTextView(fourthButton, "Sanchez-Regular");
      FontBinding.bindTextView(secondCountButton, "Sanchez-Regular");
      FontBinding.bindTextView(thirdCountButton, "Sanchez-Regular");
      FontBinding.bindTextView(descriptionText, "Sanchez-Regular");
      FontBinding.bindTextView(fifthButton, "Sanchez-Regular");
      FontBinding.bindTextView(fifthIconButton, "Sanchez-Regular");
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so every localFieldId falls through and false reports that
    // nothing changed.
    switch(localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables, so any variableId is ignored and false tells the caller it was
    // not consumed.
    switch(variableId) {
    }
    return false;
  }

  public static EventVenueDetailsHeaderViewBinding bind(final View view,
      final DataBindingComponent bindingComponent) {
    // The tag string must match exactly; a null tag also fails, and the message then prints
    // "null".
    if (!"layout/event_venue_details_header_view_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EventVenueDetailsHeaderViewBinding(bindingComponent, view);
  }
}
