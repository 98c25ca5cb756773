/*
 * Binds the info text and two buttons of the event_information_cell layout and gives all three one
 * font. The views come from four slots found by tag, and each tag is cleared after lookup.
 * invalidateAll then marks bit 0 dirty and requests a rebind. executeBindings clears the flags
 * and, if bit 0 was set, calls FontBinding.bindTextView on each of the three views.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.EventInformationCell;

public class EventInformationCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id lookups. Every view, including the cell root, is located by tag, which is
     * why each one has its tag cleared below.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final EventInformationCell cellView;
    public final TextView infoText;
    public final Button primaryButton;
    public final Button secondaryButton;
    private long dirtyFlags = -1;

    public EventInformationCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.infoText = (TextView) bindings[1];
        this.infoText.setTag(null);
        this.cellView = (EventInformationCell) bindings[0];
        this.cellView.setTag(null);
        // Slot 3 is read as primaryButton and slot 2 as secondaryButton.
        this.primaryButton = (Button) bindings[3];
        this.primaryButton.setTag(null);
        this.secondaryButton = (Button) bindings[2];
        this.secondaryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means an invalidateAll from another
            // thread during the pass is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.infoText, "Sanchez-Regular");
            FontBinding.bindTextView(this.primaryButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.secondaryButton, "Sanchez-Regular");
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

    public static EventInformationCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws RuntimeException.
        if (!"layout/event_information_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventInformationCellBinding(bindingComponent, view);
    }
}
