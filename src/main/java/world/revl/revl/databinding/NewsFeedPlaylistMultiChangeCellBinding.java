/*
 * Maps the news_feed_playlist_multi_change_cell layout, including a RecyclerView, onto typed
 * fields. It passes a fixed string to FontBinding.bindTextView for the title and subtitle. The
 * constructor captures the views, clears the tagged ones and calls invalidateAll. The deferred
 * executeBindings then reads and clears the single dirty bit and makes the two calls. Nothing here
 * binds the RecyclerView's contents.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;

public class NewsFeedPlaylistMultiChangeCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // view id -> index in the bindings array
        viewsWithIds = new SparseIntArray();
        // Id-mapped views take 3 to 5, after the tagged root, title and subtitle at 0 to 2.
        viewsWithIds.put(2131624445, 3);
        viewsWithIds.put(2131624099, 4);
        viewsWithIds.put(2131624438, 5);
    }

    public final RecyclerView itemsList;
public final TextView titleText;
public final FrameLayout container;
public final AssetImageView coverImage;
public final TextView subtitleText;

    private final world.revl.revl.views.cells.NewsFeedPlaylistMultiChangeCell cell;

    private long dirtyFlags = -1;

    public NewsFeedPlaylistMultiChangeCellBinding(DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six slots in all, e.g. slot 5 becomes itemsList and slot 1 becomes titleText.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.itemsList = (RecyclerView) bindings[5];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.cell = (world.revl.revl.views.cells.NewsFeedPlaylistMultiChangeCell) bindings[0];
        this.cell.setTag(null);
        this.container = (FrameLayout) bindings[3];
        this.coverImage = (AssetImageView) bindings[4];
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Placed after the field assignments because the first bind it schedules uses them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Deferred: the bind runs on a later pass, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while the bit set by invalidateAll, or the initial -1, has not been
            // consumed by executeBindings.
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
        // Skips all view work unless bit 0x1 was set before the read.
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
        // Every variable id is rejected, because the switch has no cases.
        switch(variableId) {
        }
        return false;
    }

    public static NewsFeedPlaylistMultiChangeCellBinding bind(android.view.View view, DataBindingComponent component) {
        if (!"layout/news_feed_playlist_multi_change_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFeedPlaylistMultiChangeCellBinding(component, view);
    }
}
