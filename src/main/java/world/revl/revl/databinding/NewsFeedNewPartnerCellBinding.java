/*
 * Maps the inflated news_feed_new_partner_cell tree onto typed fields and, on the first bind or
 * after invalidateAll, passes a fixed string to FontBinding.bindTextView for the title and
 * subtitle. It follows a dirty-bit cycle: the constructor sets bit 0x1 through invalidateAll,
 * requestRebind defers the work, and executeBindings clears the bit and makes the two calls.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.ObjectView;

public class NewsFeedNewPartnerCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // view id -> index in the bindings array
        viewsWithIds = new SparseIntArray();
        // Id-mapped slots start at 3 because slots 0 to 2 hold the tagged root, title and
        // subtitle.
        viewsWithIds.put(2131624444, 3);
        viewsWithIds.put(2131624099, 4);
        viewsWithIds.put(2131624439, 5);
        viewsWithIds.put(2131624440, 6);
    }

    public final TextView titleText;
public final FrameLayout container;
public final AssetImageView avatarImage;
public final AssetImageView coverImage;
public final ObjectView objectView;
public final TextView subtitleText;

    private final world.revl.revl.views.cells.NewsFeedNewPartnerCell cell;

    private long dirtyFlags = -1;

    public NewsFeedNewPartnerCellBinding(DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6. The cast types below must match the view the layout puts at each
        // index, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.cell = (world.revl.revl.views.cells.NewsFeedNewPartnerCell) bindings[0];
        this.cell.setTag(null);
        this.container = (FrameLayout) bindings[3];
        // Id-only views have no binding tag to clear.
        this.avatarImage = (AssetImageView) bindings[4];
        this.coverImage = (AssetImageView) bindings[6];
        this.objectView = (ObjectView) bindings[5];
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Called last so the scheduled first bind sees every field already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline, so several invalidations before
        // the next pass end up as one bind.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is the only bit tested. When it is clear, this method does no view work.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.subtitleText, "Sanchez-Regular");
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

    public static NewsFeedNewPartnerCellBinding bind(android.view.View view, DataBindingComponent component) {
        if (!"layout/news_feed_new_partner_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFeedNewPartnerCellBinding(component, view);
    }
}
