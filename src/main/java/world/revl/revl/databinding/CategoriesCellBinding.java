package world.revl.revl.databinding;

import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Typed view references for categories_cell. Its only bound state is the title font, gated by bit
 * 0x1.
 */
public class CategoriesCellBinding extends g  {

    private static final g.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout, mapped to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131624099, 2);
        sViewsWithIds.put(2131624104, 3);
    }
    public final ImageView iconView;
    public final TextView titleView;
    public final world.revl.revl.views.controls.AssetImageView imageView;
    private final world.revl.revl.views.cells.CategoryCell rootCell;
    // runtime
    private long mDirtyFlags = -1L;

    public CategoriesCellBinding(android.a.d bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = a(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        // Slots 0 and 1 have no entry in sViewsWithIds, and their tags are cleared. Slots 2 and 3
        // are found by id and are left alone.
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.rootCell = (world.revl.revl.views.cells.CategoryCell) bindings[0];
        this.rootCell.setTag(null);
        this.imageView = (world.revl.revl.views.controls.AssetImageView) bindings[2];
        a(view);
        markAllDirty();
    }
    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        e();
    }
    @Override
    public boolean c() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void b() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step, so a markAllDirty() that lands after
        // the swap survives to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.titleView, "Sanchez-Regular");
        }
    }
    public static CategoriesCellBinding bind(View view, android.a.d bindingComponent) {
        if (!"layout/categories_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoriesCellBinding(bindingComponent, view);
    }
}
