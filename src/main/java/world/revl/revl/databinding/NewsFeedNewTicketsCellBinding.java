/*
 * Holds typed references to the views of the news_feed_new_tickets_cell layout and binds eight of
 * its text views to one fixed string through FontBinding.bindTextView. The constructor runs
 * mapBindings over the root, casts each slot to its field, clears tags on the tagged views and
 * calls invalidateAll. The framework later runs executeBindings, which reads and clears the dirty
 * bit before making the font calls. The class accepts no variables, so the first pass and any
 * explicit invalidateAll are the only rebinds.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.ObjectView;

public class NewsFeedNewTicketsCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // view id -> index in the bindings array
        viewsWithIds = new SparseIntArray();
        // Tagged views occupy 0 to 8, so the five id-mapped views take 9 to 13.
        viewsWithIds.put(2131624445, 9);
        viewsWithIds.put(2131624099, 10);
        viewsWithIds.put(2131624439, 11);
        viewsWithIds.put(2131624440, 12);
        viewsWithIds.put(2131624124, 13);
    }

    public final TextView titleText;
public final AssetImageView avatarImage;
public final TextView descriptionText;
public final AssetImageView coverImage;
public final FrameLayout container;
public final TextView countText;
public final TextView timeText;
public final TextView locationText;
public final TextView priceText;
public final TextView dateText;
public final ObjectView objectView;
public final ImageView iconImage;
public final TextView subtitleText;

    private final world.revl.revl.views.cells.NewsFeedNewTicketsCell cell;

    /**
     * Nonzero means a bind is pending. The initial -1 keeps hasPendingBindings true until the
     * first executeBindings resets it.
     */
    private long dirtyFlags = -1;

    public NewsFeedNewTicketsCellBinding(DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: nine tagged (the root plus eight text views) and five found by id. The
        // index decides the field, e.g. slot 5 becomes titleText and slot 13 becomes iconImage.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        // Views found by id, like this one, never had a binding tag, which is why only the tagged
        // views get setTag(null).
        this.avatarImage = (AssetImageView) bindings[10];
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.coverImage = (AssetImageView) bindings[12];
        this.container = (FrameLayout) bindings[9];
        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);
        this.timeText = (TextView) bindings[8];
        this.timeText.setTag(null);
        this.locationText = (TextView) bindings[6];
        this.locationText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.dateText = (TextView) bindings[7];
        this.dateText.setTag(null);
        this.cell = (world.revl.revl.views.cells.NewsFeedNewTicketsCell) bindings[0];
        this.cell.setTag(null);
        this.objectView = (ObjectView) bindings[11];
        this.iconImage = (ImageView) bindings[13];
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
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
        // The lock covers only the read and the reset. The view calls below run after it is
        // released.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With dirtyFlags at 0x1 all eight calls run. With 0, as after a finished pass, none of
        // them run.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.descriptionText, "Sanchez-Regular");
            FontBinding.bindTextView(this.countText, "Sanchez-Regular");
            FontBinding.bindTextView(this.timeText, "Sanchez-Regular");
            FontBinding.bindTextView(this.locationText, "Sanchez-Regular");
            FontBinding.bindTextView(this.priceText, "Sanchez-Regular");
            FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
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

    public static NewsFeedNewTicketsCellBinding bind(android.view.View view, DataBindingComponent component) {
        // Throws RuntimeException for any root whose tag is not exactly this layout marker,
        // including a null tag.
        if (!"layout/news_feed_new_tickets_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFeedNewTicketsCellBinding(component, view);
    }
}
