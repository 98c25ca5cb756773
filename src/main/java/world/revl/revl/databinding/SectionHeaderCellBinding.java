package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

/**
 * Header cell. The title uses "REVLHeadline", not the font the other cells in this package use.
 */
public class SectionHeaderCellBinding extends android.a.g  {

    private static final android.a.g.b sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView titleText;
    private final world.revl.revl.views.cells.SectionHeaderCell headerCell;

    private long mDirtyFlags = -1;
    public SectionHeaderCellBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 1 is the title and slot 0 the header cell. Both tags are cleared after lookup.
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.headerCell = (world.revl.revl.views.cells.SectionHeaderCell) bindings[0];
        this.headerCell.setTag(null);
        a(root);
        markDirty();
    }
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set before e() is called, and e() is called outside the lock.
        e();
    }
    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x1 is tested. The other bits of the -1 start value are cleared without effect.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.titleText,
                    "REVLHeadline");
        }
    }
    public static SectionHeaderCellBinding bind(android.view.View view, android.a.d bindingComponent) {
        if (!"layout/section_header_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SectionHeaderCellBinding(bindingComponent, view);
    }
}
