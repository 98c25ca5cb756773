/*
 * Binds a screen layout with a RelativeLayout root holding month and today Buttons, a navigation
 * bar, previous, next and add ImageButtons, and a content FrameLayout. The two Buttons come from
 * binding tags in slots 1 and 2; the other five views are found by id in slots 3 to 7.
 * Construction calls invalidateAll, so the first executeBindings pass sees bit 0x1 and gives both
 * Buttons to FontBinding with the Sanchez-Regular name before the flags end at 0. The id-mapped
 * views are only stored as public fields for callers. bind() checks the root's layout tag first.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class CalendarFragmentBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Ids take slots 3 to 7, after the root in 0, monthButton in 1 and todayButton in 2.
    sViewsWithIds.put(world.revl.revl.R.id.navigationBar, 3);
    sViewsWithIds.put(world.revl.revl.R.id.next_button, 4);
    sViewsWithIds.put(world.revl.revl.R.id.add_button, 5);
    sViewsWithIds.put(world.revl.revl.R.id.previous_button, 6);
    sViewsWithIds.put(world.revl.revl.R.id.content_frame, 7);
  }
  // views
  public final android.widget.ImageButton previousButton;
  public final android.widget.ImageButton nextButton;
  public final android.widget.FrameLayout contentFrame;
  public final android.widget.Button todayButton;
  public final android.widget.Button monthButton;
  public final android.widget.ImageButton addButton;
  private final android.widget.RelativeLayout rootLayout;
  public final world.revl.revl.views.NavigationBarView navigationBar;

  private long dirtyFlags = -1;
  public CalendarFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Eight slots in all, matching the highest index of 7 read below.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.previousButton = (android.widget.ImageButton) bindings[6];
    this.nextButton = (android.widget.ImageButton) bindings[4];
    this.contentFrame = (android.widget.FrameLayout) bindings[7];
    // Only the tag-bound views, the two Buttons and the root, have their tags cleared. The
    // id-mapped views keep theirs.
    this.todayButton = (android.widget.Button) bindings[2];
    this.todayButton.setTag(null);
    this.monthButton = (android.widget.Button) bindings[1];
    this.monthButton.setTag(null);
    this.addButton = (android.widget.ImageButton) bindings[5];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.navigationBar = (world.revl.revl.views.NavigationBarView) bindings[3];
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
        // Button extends TextView, so both buttons go through the same TextView font call.
        FontBinding.bindTextView(this.todayButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.monthButton, "Sanchez-Regular");
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, so false is returned for every id.
    switch(localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is refused with false.
    switch(variableId) {
    }
    return false;
  }

  public static CalendarFragmentBinding bind(
      View root, android.databinding.DataBindingComponent bindingComponent) {
    // A root with a missing or different tag throws RuntimeException before any view is mapped.
    if (!"layout/calendar_fragment_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarFragmentBinding(bindingComponent, root);
  }

}
