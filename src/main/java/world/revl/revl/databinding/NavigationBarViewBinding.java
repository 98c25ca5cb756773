package world.revl.revl.databinding;

import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

/**
 * Built from an array of root views; only roots[0] goes to the superclass.
 */
public class NavigationBarViewBinding extends g {

    private static final g.b includes = null;
    /**
     * No id map is needed: the only slot, 0, is the title.
     */
    private static final SparseIntArray viewsWithIds = null;

    public final TextView titleText;
    private long dirtyFlags = -1L;

    /**
     * roots must hold at least one view, or roots[0] throws ArrayIndexOutOfBoundsException.
     */
    public NavigationBarViewBinding(android.a.d bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        final Object[] bindings = a(bindingComponent, roots, 1, includes, viewsWithIds);
        this.titleText = (TextView) bindings[0];
        this.titleText.setTag(null);
        a(roots);
        h();
    }

    public void h() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Bit 0 is the only flag, and it is set by h().
            FontBinding.setFont(this.titleText, "REVLHeadline");
        }
    }
}
