/*
 * Binds a calendar multi-change cell layout, whose root is a NewsFeedCalendarMultiChangeCell,
 * exposing a month text, a date text, a day list, an image and a frame container. invalidateAll()
 * sets bit 0 and asks for a rebind. executeBindings() takes the flags under the lock, zeroes them
 * and, with bit 0 set, passes both texts to FontBinding.setFont. The constructor calls
 * invalidateAll() last, after every field is set.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.NewsFeedCalendarMultiChangeCell;
import world.revl.revl.views.controls.AssetImageView;

public class NewsFeedCalendarMultiChangeCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Slots 3 to 5 are the container, the image and the day list, all found by id.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.container, 3);
        viewsWithIds.put(R.id.thumbnail_image, 4);
        viewsWithIds.put(R.id.days_list, 5);
    }

    public final RecyclerView daysList;
    public final TextView monthText;
    private final NewsFeedCalendarMultiChangeCell rootView;
    public final AssetImageView iconImage;
    public final TextView dateText;
    public final FrameLayout container;
    private long dirtyFlags = -1L;

    public NewsFeedCalendarMultiChangeCellBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Six slots; the month text sits at 1 and the date text at 2, the only two tagged views
        // besides the root.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, includes, viewsWithIds);
        this.daysList = (RecyclerView) bindings[5];
        this.monthText = (TextView) bindings[1];
        this.monthText.setTag(null);
        this.rootView = (NewsFeedCalendarMultiChangeCell) bindings[0];
        this.rootView.setTag(null);
        // Views from id slots are cast, but their tags are not cleared.
        this.iconImage = (AssetImageView) bindings[4];
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.container = (FrameLayout) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets bit 0 so both fonts are reapplied, then calls requestRebind().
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
        // Flags are zeroed before the fonts are set; an invalidateAll() that comes later leaves
        // hasPendingBindings() true.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // When bit 0 is clear, as in a pass with no invalidateAll() since the last one, neither
        // text is touched.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.monthText, "Sanchez-Regular");
            FontBinding.setFont(this.dateText, "Sanchez-Regular");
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

    public static NewsFeedCalendarMultiChangeCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Checks the root's tag before construction; a mismatch throws rather than casting the
        // wrong views.
        if (!"layout/news_feed_calendar_multi_change_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFeedCalendarMultiChangeCellBinding(bindingComponent, view);
    }
}
