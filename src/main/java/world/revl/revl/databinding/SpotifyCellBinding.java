/*
 * Binds a list cell whose root is a BaseCell, holding a title text view and two image views. Only
 * the title gets a font, and it uses a different key from the other cells in this package. The
 * constructor maps the four views and calls invalidateAll. executeBindings applies the font when
 * the dirtyFlags word, read and cleared under the instance lock, has bit 0 set.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.BaseCell;

public class SpotifyCellBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView titleTextView;
    public final ImageView iconImageView;
    public final ImageView arrowImageView;
    private final BaseCell cell;
    private long dirtyFlags;

    public SpotifyCellBinding(DataBindingComponent node, View view) {
        super(node, view, 0);
        this.dirtyFlags = -1L;

        // Four slots: the cell root at 0 and the title at 1 are resolved without the table, and
        // the two images at 2 and 3 come from sViewsWithIds.
        Object[] objects = mapBindings(node, view, 4, sIncludes, sViewsWithIds);
        this.titleTextView = (TextView) objects[1];
        this.titleTextView.setTag(null);
        this.iconImageView = (ImageView) objects[2];
        // The image views keep their tags, because nothing here binds them.
        this.arrowImageView = (ImageView) objects[3];
        this.cell = (BaseCell) objects[0];
        this.cell.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * The flags are copied and zeroed under the lock. The title is styled only if bit 0 of the
     * copy is set, so a second call with nothing pending does nothing.
     */
    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((flags & 1L) != 0x0L) {
            // This cell uses the "REVLHeadline" key, unlike the other cells here.
            FontBinding.bindTextView(this.titleTextView, "REVLHeadline");
        }
    }

    /**
     * With 0 observable fields registered in the super call, every id returns false.
     */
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

    /**
     * Binding fails with a RuntimeException that quotes the tag unless the root carries this
     * layout's exact marker string.
     */
    public static SpotifyCellBinding bind(View view, DataBindingComponent node) {
        Object tag = view.getTag();
        if (!"layout/spotify_cell_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new SpotifyCellBinding(node, view);
    }

    static {
        // The ids fill slots 2 and 3. Each class has its own table, so the same id value can point
        // to a different slot in another binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131624389, 2);
        sViewsWithIds.put(2131624104, 3);
        sIncludes = null;
    }
}
