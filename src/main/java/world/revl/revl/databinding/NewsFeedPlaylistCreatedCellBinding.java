/*
 * Connects the news_feed_playlist_created_cell view tree to typed fields, including two
 * CountButton views. It passes one fixed string to FontBinding.bindTextView for the title, the
 * subtitle and both buttons. The fields are filled once in the constructor. After that a one-bit
 * dirty cycle runs: invalidateAll sets the bit and schedules a pass, and executeBindings consumes
 * it. No variables or observed fields can start further binds.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.CountButton;

public class NewsFeedPlaylistCreatedCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // view id -> index in the bindings array
        viewsWithIds = new SparseIntArray();
        // Indices 5 to 8 come after the five tagged views at 0 to 4.
        viewsWithIds.put(2131624437, 5);
        viewsWithIds.put(2131624099, 6);
        viewsWithIds.put(2131624445, 7);
        viewsWithIds.put(2131624446, 8);
    }

    public final TextView titleText;
public final FrameLayout container;
public final AssetImageView avatarImage;
public final AssetImageView coverImage;
public final CountButton shareButton;
public final LinearLayout footer;
public final CountButton likeButton;
public final TextView subtitleText;

    private final world.revl.revl.views.cells.NewsFeedPlaylistCreatedCell cell;

    private long dirtyFlags = -1;

    public NewsFeedPlaylistCreatedCellBinding(DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine slots. The buttons sit in tagged slots 3 and 4, while footer, container and the two
        // images are id-mapped in 5 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.likeButton = (CountButton) bindings[3];
        // Each tagged view has its tag cleared once captured. The views found by id skip this
        // step.
        this.likeButton.setTag(null);
        this.cell = (world.revl.revl.views.cells.NewsFeedPlaylistCreatedCell) bindings[0];
        this.cell.setTag(null);
        this.container = (FrameLayout) bindings[5];
        this.avatarImage = (AssetImageView) bindings[6];
        this.coverImage = (AssetImageView) bindings[8];
        this.shareButton = (CountButton) bindings[4];
        this.shareButton.setTag(null);
        this.footer = (LinearLayout) bindings[7];
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Runs last so the first scheduled bind finds every field assigned.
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
            dirtyFlags = this.dirtyFlags;
            // Reset inside the same lock as the read. A concurrent invalidateAll is either seen
            // now or leaves the bit set for the next pass.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            // The CountButton fields go through the same call as the plain TextView fields.
            FontBinding.bindTextView(this.likeButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.shareButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.subtitleText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no observable is registered, so returning false requests no rebind.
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

    public static NewsFeedPlaylistCreatedCellBinding bind(android.view.View view, DataBindingComponent component) {
        if (!"layout/news_feed_playlist_created_cell_0".equals(view.getTag())) {
            // A null or foreign tag fails the equals check, so only a root marked for this layout
            // is bound.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFeedPlaylistCreatedCellBinding(component, view);
    }
}
