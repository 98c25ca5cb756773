/*
 * Wires the inflated news_feed_horizontal_cell view tree to typed fields and passes one fixed
 * string to FontBinding.bindTextView for each of its five text views. The constructor fills the
 * fields from mapBindings, clears the binding tags and calls invalidateAll. That call sets the
 * single dirty bit and schedules a rebind, and executeBindings later consumes the bit. There are
 * no layout variables and no observed fields, so only another invalidateAll call sets the bit
 * again.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.ObjectView;

public class NewsFeedHorizontalCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    /**
     * Views reached by id rather than by a binding tag. Their indices 6 to 8 come after the six
     * tagged views at 0 to 5.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        // view id -> index in the bindings array
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131624439, 6);
        viewsWithIds.put(2131624440, 7);
        viewsWithIds.put(2131624124, 8);
    }

    public final TextView titleText;
public final TextView subtitleText;
public final TextView dateText;
public final TextView countText;
public final AssetImageView coverImage;
public final ObjectView objectView;
public final TextView labelText;
    public final ImageView iconImage;

    private final world.revl.revl.views.cells.NewsFeedHorizontalCell cell;

    /**
     * Starts at -1 so a bind shows as pending even before invalidateAll narrows it to 0x1. Any
     * nonzero value counts as pending.
     */
    private long dirtyFlags = -1;

    public NewsFeedHorizontalCellBinding(DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine slots: tagged views fill 0 to 5 and the id map fills 6 to 8. Each tagged slot must
        // hold a view of the cast type, because setTag runs on each one without a null check.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
        this.titleText = (TextView) bindings[3];
        // Clearing the tag removes the binding marker that mapBindings matched on, so the tag is
        // free once the view is captured.
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.dateText = (TextView) bindings[5];
        this.dateText.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        this.cell = (world.revl.revl.views.cells.NewsFeedHorizontalCell) bindings[0];
        this.cell.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.coverImage = (AssetImageView) bindings[7];
        this.objectView = (ObjectView) bindings[6];
        this.iconImage = (ImageView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // The value is read and reset under the lock. An invalidateAll that arrives during the
            // bind sets the bit again and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.subtitleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
            FontBinding.bindTextView(this.countText, "Sanchez-Regular");
            FontBinding.bindTextView(this.labelText, "Sanchez-Regular");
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

    public static NewsFeedHorizontalCellBinding bind(android.view.View view, DataBindingComponent component) {
        // Calling equals on the literal also covers a null tag, which fails the check and throws.
        if (!"layout/news_feed_horizontal_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFeedHorizontalCellBinding(component, view);
    }
}
