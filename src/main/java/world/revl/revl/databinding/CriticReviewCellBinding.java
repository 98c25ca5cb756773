/*
 * Binds a critic review cell made of the cell root, an image view and three text views. The first
 * binding pass sets the Sanchez-Regular font on the title, date and body texts. Construction maps
 * a five-slot view array, clears the layout tags, stores the binding on the root and calls
 * invalidateAll. executeBindings then consumes bit 0 of dirtyFlags.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.CriticReviewCell;
import world.revl.revl.views.controls.AssetImageView;

public class CriticReviewCellBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only image_view is found by id, at slot 4; slots 1 to 3 are the tagged text views and slot 0
     * is the CriticReviewCell root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 4);
    }
    // views
    private final CriticReviewCell cell;
    public final AssetImageView imageView;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView bodyText;

    /**
     * Begins with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public CriticReviewCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.cell = (CriticReviewCell) bindings[0];
        this.cell.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        // Found by id rather than by tag, so there is no tag to clear.
        this.imageView = (AssetImageView) bindings[4];
        this.bodyText = (TextView) bindings[2];
        this.bodyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1l;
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
            // Copied into the local and reset under the lock, so an invalidateAll on another
            // thread during the font calls sets bit 0 again for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
            FontBinding.bindTextView(this.bodyText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the superclass got 0), so the empty switch always
        // falls through to false and no rebind is requested.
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

    public static CriticReviewCellBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/critic_review_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CriticReviewCellBinding(bindingComponent, view);
    }
}
