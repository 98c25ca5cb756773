/*
 * Binds a calendar single-change cell layout, whose root is a NewsFeedCalendarSingleChangeCell, to
 * eight text views and five views located by id: a container, a thumbnail, an object view, an
 * avatar and a badge. The constructor fills every field from the mapBindings array, clears the
 * texts' binding tags and calls invalidateAll(). That sets bit 0 and requests a rebind.
 * executeBindings() then swaps the flags out under the lock and passes each of the eight texts to
 * FontBinding.setFont. The five id-located views are never touched after construction.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.NewsFeedCalendarSingleChangeCell;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.ObjectView;

public class NewsFeedCalendarSingleChangeCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Ids map to slots 9 to 13, after the root at 0 and the eight tagged texts at 1 to 8.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.container, 9);
        viewsWithIds.put(R.id.thumbnail_image, 10);
        viewsWithIds.put(R.id.object_view, 11);
        viewsWithIds.put(R.id.avatar_image, 12);
        viewsWithIds.put(R.id.badge_image, 13);
    }

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView locationText;
    public final TextView statusText;
    public final TextView detailText;
    private final NewsFeedCalendarSingleChangeCell rootView;
    public final TextView countText;
    public final AssetImageView avatarImage;
    public final ObjectView objectView;
    public final ImageView badgeImage;
    public final AssetImageView thumbnailImage;
    public final TextView dateText;
    public final FrameLayout container;
    private long dirtyFlags = -1L;

    public NewsFeedCalendarSingleChangeCellBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Fourteen slots. The texts are not in field order: time is slot 1, date 2, count 3,
        // subtitle 4, title 5, detail 6, location 7 and status 8.
        final Object[] bindings = mapBindings(bindingComponent, view, 14, includes, viewsWithIds);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        this.locationText = (TextView) bindings[7];
        this.locationText.setTag(null);
        this.statusText = (TextView) bindings[8];
        this.statusText.setTag(null);
        this.detailText = (TextView) bindings[6];
        this.detailText.setTag(null);
        this.rootView = (NewsFeedCalendarSingleChangeCell) bindings[0];
        this.rootView.setTag(null);
        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);
        // From here on the views come from id slots, so no tags are cleared; dateText below is the
        // exception, because it comes from a tag slot.
        this.avatarImage = (AssetImageView) bindings[12];
        this.objectView = (ObjectView) bindings[11];
        this.badgeImage = (ImageView) bindings[13];
        this.thumbnailImage = (AssetImageView) bindings[10];
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.container = (FrameLayout) bindings[9];
        setRootTag(view);
        // Runs after all fourteen fields are assigned, since executeBindings() reads eight of
        // them.
        invalidateAll();
    }

    /**
     * Sets only bit 0 and calls requestRebind(); the next executeBindings() restyles all eight
     * texts.
     */
    public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared in one lock, so no invalidateAll() is dropped between the read
        // and the reset.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each text gets the same string; one pass covers all eight because they share bit 0.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.titleText, "Sanchez-Regular");
            FontBinding.setFont(this.subtitleText, "Sanchez-Regular");
            FontBinding.setFont(this.timeText, "Sanchez-Regular");
            FontBinding.setFont(this.locationText, "Sanchez-Regular");
            FontBinding.setFont(this.statusText, "Sanchez-Regular");
            FontBinding.setFont(this.detailText, "Sanchez-Regular");
            FontBinding.setFont(this.countText, "Sanchez-Regular");
            FontBinding.setFont(this.dateText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so any change id returns false and leaves the flags as they are.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every setVariable call reports false.
        switch(variableId) {
        }
        return false;
    }

    public static NewsFeedCalendarSingleChangeCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's tag throws, and the message includes the tag found.
        if (!"layout/news_feed_calendar_single_change_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFeedCalendarSingleChangeCellBinding(bindingComponent, view);
    }
}
