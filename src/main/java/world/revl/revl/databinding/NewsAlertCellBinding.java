/*
 * Binds a news alert cell layout, whose root is a NewsAlertCell, to typed fields for two texts, a
 * thumbnail, an icon, a divider, a menu button and a content layout. Only the two texts are
 * restyled. Once invalidateAll() has set bit 0, executeBindings() takes and zeroes the flags under
 * the lock and passes both texts to FontBinding.setFont. The constructor ends in invalidateAll(),
 * so a new binding always has that pass pending.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.NewsAlertCell;
import world.revl.revl.views.controls.AssetImageView;

public class NewsAlertCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Slots 3 to 7 go to the five views found by id; slots 1 and 2 hold the two tagged texts.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.thumbnail_image, 3);
        viewsWithIds.put(R.id.alert_content_layout, 4);
        viewsWithIds.put(R.id.icon_image, 5);
        viewsWithIds.put(R.id.divider, 6);
        viewsWithIds.put(R.id.menu_button, 7);
    }

    public final TextView titleText;
    public final LinearLayout contentLayout;
    public final ImageButton menuButton;
    public final ImageView iconImage;
    private final NewsAlertCell rootView;
    public final View divider;
    public final AssetImageView thumbnailImage;
    public final TextView subtitleText;
    private long dirtyFlags = -1L;

    public NewsAlertCellBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Eight slots in all. The subtitle is read from slot 1 and the title from slot 2, so the
        // field order here does not follow the slot order.
        final Object[] bindings = mapBindings(bindingComponent, view, 8, includes, viewsWithIds);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.contentLayout = (LinearLayout) bindings[4];
        this.menuButton = (ImageButton) bindings[7];
        this.iconImage = (ImageView) bindings[5];
        // The root is cast to NewsAlertCell, so inflating this layout with any other root type
        // fails here with a ClassCastException.
        this.rootView = (NewsAlertCell) bindings[0];
        this.rootView.setTag(null);
        this.divider = (View) bindings[6];
        this.thumbnailImage = (AssetImageView) bindings[3];
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets only bit 0 and then calls requestRebind().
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0 is the only flag, so the texts are restyled on each pass that follows an
        // invalidateAll().
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.titleText, "Sanchez-Regular");
            FontBinding.setFont(this.subtitleText, "Sanchez-Regular");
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

    public static NewsAlertCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The exception message carries the tag that was found on the view.
        if (!"layout/news_alert_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsAlertCellBinding(bindingComponent, view);
    }
}
