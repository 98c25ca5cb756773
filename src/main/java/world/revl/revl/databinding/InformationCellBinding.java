package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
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
public class InformationCellBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final InformationCell cell;
    /**
     * -1 sets every bit, and the constructor then narrows it to 1. Either value passes the bit-1
     * test in executeBindings(), so the first rebind applies the fonts.
     */
    private long dirtyFlags = -1;
    public final TextView labelText;
    public final Button firstButton;
    public final Button secondButton;

    public InformationCellBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The count 4 is one more than the highest slot read below (3), so adding a view needs a
        // larger count.
        Object[] mappedViews = mapBindings(bindingComponent, view, 4, includes, viewsWithIds);
        this.labelText = (TextView) mappedViews[1];
        this.labelText.setTag(null);
        this.cell = (InformationCell) mappedViews[0];
        this.cell.setTag(null);
        this.firstButton = (Button) mappedViews[3];
        this.firstButton.setTag(null);
        this.secondButton = (Button) mappedViews[2];
        this.secondButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, since bit 1 is the only flag executeBindings()
            // reads.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    // true while a rebind is pending
    @Override
    public boolean hasPendingBindings() {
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under one lock, so an invalidateAll that lands after this clear sets
            // the flag again and hasPendingBindings() still reports a pending rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            FontBinding.setFont(this.labelText, "Sanchez-Regular");
            FontBinding.setFont(this.firstButton, "Sanchez-Regular");
            FontBinding.setFont(this.secondButton, "Sanchez-Regular");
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

    public static InformationCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails this check and throws, and the message then shows "null".
        if ("layout/information_cell_0".equals(view.getTag())) {
            return new InformationCellBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
