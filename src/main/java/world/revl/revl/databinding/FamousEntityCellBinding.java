/*
 * Binds a cell under a FamousEntityCell root with three font-styled text views and three views
 * found by id: an image button, an image view and an asset image. The constructor maps seven
 * slots, clears tags on the root and text views, and sets the dirty bit. The first rebind applies
 * one font to the three text views, and later ones do so only after invalidateAll.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.FamousEntityCell;
import world.revl.revl.views.controls.AssetImageView;

public class FamousEntityCellBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Three id entries take slots 4 to 6, after the three tagged text views in slots 1 to 3.
    sViewsWithIds.put(2131624099, 4);
    sViewsWithIds.put(2131624104, 5);
    sViewsWithIds.put(2131624105, 6);
  }

  public final TextView nameText;
  public final TextView countsText;
  public final ImageButton button;
  public final TextView categoryText;
  public final ImageView image;
  private final FamousEntityCell cell;
  public final AssetImageView assetImage;

  private long mDirtyFlags = -1L;

  public FamousEntityCellBinding(final DataBindingComponent bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    // Seven slots cover indexes 0 to 6, one per field including the root cell.
    final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
    this.nameText = ((TextView) bindings[2]);
    this.nameText.setTag(null);
    this.countsText = ((TextView) bindings[1]);
    this.countsText.setTag(null);
    // button, image and assetImage are id-table views, so no tag is cleared on them.
    this.button = ((ImageButton) bindings[6]);
    this.categoryText = ((TextView) bindings[3]);
    this.categoryText.setTag(null);
    this.image = ((ImageView) bindings[5]);
    this.cell = ((FamousEntityCell) bindings[0]);
    this.cell.setTag(null);
    this.assetImage = ((AssetImageView) bindings[4]);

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
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The image button gets no font even though the three text views do; only bit 0x1 gates these
    // calls.
    if ((dirtyFlags & 0x1L) != 0) {
      FontBinding.bindTextView(nameText, "Sanchez-Regular");
      FontBinding.bindTextView(countsText, "Sanchez-Regular");
      FontBinding.bindTextView(categoryText, "Sanchez-Regular");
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

  public static FamousEntityCellBinding bind(final View view,
      final DataBindingComponent bindingComponent) {
    // A root without this exact tag throws here, so no binding is built over a foreign layout.
    if (!"layout/famous_entity_cell_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FamousEntityCellBinding(bindingComponent, view);
  }
}
