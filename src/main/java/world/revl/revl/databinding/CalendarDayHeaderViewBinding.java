/*
 * Binds a LinearLayout root holding seven day TextViews, each found by its binding tag in slots 1
 * to 7, with the root in slot 0. Construction runs invalidateAll, which sets bit 0x1 and requests
 * a rebind. executeBindings snapshots and clears the flags under the lock. When the bit is set, it
 * passes each of the seven views in turn to FontBinding with the Sanchez-Regular name. There are
 * no variables, observed fields or public view fields.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class CalendarDayHeaderViewBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  /**
   * Null because every view here carries a binding tag, so none is looked up by id.
   */
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  private final android.widget.LinearLayout rootLayout;
  /**
   * The day views are private, so callers cannot reach them; the font in executeBindings() is the
   * only thing set on them here.
   */
  private final android.widget.TextView dayText1;
  private final android.widget.TextView dayText2;
  private final android.widget.TextView dayText3;
  private final android.widget.TextView dayText4;
  private final android.widget.TextView dayText5;
  private final android.widget.TextView dayText6;
  private final android.widget.TextView dayText7;

  private long dirtyFlags = -1;
  public CalendarDayHeaderViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Eight slots: the root plus the seven day views, so bindings[1] to bindings[7] map to
    // dayText1 to dayText7 in order.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Each tag is cleared right after the view is stored, for the root and for all seven day
    // views.
    this.rootLayout.setTag(null);
    this.dayText1 = (android.widget.TextView) bindings[1];
    this.dayText1.setTag(null);
    this.dayText2 = (android.widget.TextView) bindings[2];
    this.dayText2.setTag(null);
    this.dayText3 = (android.widget.TextView) bindings[3];
    this.dayText3.setTag(null);
    this.dayText4 = (android.widget.TextView) bindings[4];
    this.dayText4.setTag(null);
    this.dayText5 = (android.widget.TextView) bindings[5];
    this.dayText5.setTag(null);
    this.dayText6 = (android.widget.TextView) bindings[6];
    this.dayText6.setTag(null);
    this.dayText7 = (android.widget.TextView) bindings[7];
    this.dayText7.setTag(null);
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
    // One bit covers all seven views, so they are handled together in a single pass and never one
    // at a time.
    if ((dirtyFlags & 0x1L) != 0) {
        FontBinding.bindTextView(this.dayText1, "Sanchez-Regular");
            FontBinding.bindTextView(this.dayText2, "Sanchez-Regular");
            FontBinding.bindTextView(this.dayText3, "Sanchez-Regular");
            FontBinding.bindTextView(this.dayText4, "Sanchez-Regular");
            FontBinding.bindTextView(this.dayText5, "Sanchez-Regular");
            FontBinding.bindTextView(this.dayText6, "Sanchez-Regular");
            FontBinding.bindTextView(this.dayText7, "Sanchez-Regular");
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, so every id falls through and false is returned, which
    // asks for no rebind.
    switch(localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so any id is refused with false.
    switch(variableId) {
    }
    return false;
  }

  public static CalendarDayHeaderViewBinding bind(
      View root, android.databinding.DataBindingComponent bindingComponent) {
    // Throws RuntimeException unless the root's tag names this layout. An untagged root fails too.
    if (!"layout/calendar_day_header_view_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
    return new CalendarDayHeaderViewBinding(bindingComponent, root);
  }

}
