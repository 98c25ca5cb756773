package world.revl.revl.databinding;

import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.InformationCell;

/**
 * Binds the four views of the information cell. viewsWithIds is null, so every slot's tag is
 * cleared, and the only thing ever bound is the font.
 */
public class InformationCellBinding extends g {
    private static final g.b includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final InformationCell cell;
    /**
     * -1 sets every bit, and the constructor then narrows it to 1. Either value passes the bit-1
     * test in b(), so the first rebind applies the fonts.
     */
    private long dirtyFlags = -1;
    public final TextView labelText;
    public final Button firstButton;
    public final Button secondButton;

    public InformationCellBinding(android.a.d bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The count 4 is one more than the highest slot read below (3), so adding a view needs a
        // larger count.
        Object[] mappedViews = a(bindingComponent, view, 4, includes, viewsWithIds);
        this.labelText = (TextView) mappedViews[1];
        this.labelText.setTag(null);
        this.cell = (InformationCell) mappedViews[0];
        this.cell.setTag(null);
        this.firstButton = (Button) mappedViews[3];
        this.firstButton.setTag(null);
        this.secondButton = (Button) mappedViews[2];
        this.secondButton.setTag(null);
        a(view);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // Plain assignment rather than OR, since bit 1 is the only flag b() reads.
            this.dirtyFlags = 1;
        }
        e();
    }

    // true while a rebind is pending
    @Override
    public boolean c() {
        boolean z = true;
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    // applies the fonts on a full rebind
    @Override
    protected void b() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under one lock, so a markDirty that lands after this clear sets the
            // flag again and c() still reports a pending rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            FontBinding.setFont(this.labelText, "Sanchez-Regular");
            FontBinding.setFont(this.firstButton, "Sanchez-Regular");
            FontBinding.setFont(this.secondButton, "Sanchez-Regular");
        }
    }

    public static InformationCellBinding bind(View view, android.a.d bindingComponent) {
        // A null or different tag fails this check and throws, and the message then shows "null".
        if ("layout/information_cell_0".equals(view.getTag())) {
            return new InformationCellBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
