/*
 * Binds the news_feed_show_all_horizontal_cell layout. It captures the root, title, cover image
 * and MaterialCircularProgressBar as fields and passes a fixed string to FontBinding.bindTextView
 * for the title only. The constructor calls invalidateAll after the fields are set, and the
 * deferred executeBindings clears the one dirty bit before making that call.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.MaterialCircularProgressBar;

public class NewsFeedShowAllHorizontalCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // view id -> index in the bindings array
        viewsWithIds = new SparseIntArray();
        // Only two views are tagged, at 0 and 1, so the id-mapped ones take 2 and 3.
        viewsWithIds.put(2131624099, 2);
        viewsWithIds.put(2131624449, 3);
    }

    public final TextView titleText;
public final AssetImageView coverImage;
public final MaterialCircularProgressBar progressBar;

    private final world.revl.revl.views.cells.NewsFeedShowAllHorizontalCell cell;

    private long dirtyFlags = -1;

    public NewsFeedShowAllHorizontalCellBinding(DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Four slots: root, title, coverImage and progressBar, in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.coverImage = (AssetImageView) bindings[2];
        // progressBar and coverImage come from the id map and have no tag to clear.
        this.progressBar = (MaterialCircularProgressBar) bindings[3];
        this.cell = (world.revl.revl.views.cells.NewsFeedShowAllHorizontalCell) bindings[0];
        this.cell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Queues the bind for a later pass instead of binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays pending until executeBindings sets the field to zero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the title is touched, and only when bit 0x1 was set.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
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

    public static NewsFeedShowAllHorizontalCellBinding bind(android.view.View view, DataBindingComponent component) {
        // Throws for any root whose tag differs from this layout marker, a null tag included.
        if (!"layout/news_feed_show_all_horizontal_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFeedShowAllHorizontalCellBinding(component, view);
    }
}
