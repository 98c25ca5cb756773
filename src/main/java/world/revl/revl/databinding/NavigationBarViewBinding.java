/*
 * Binds a layout whose root views are passed as an array, exposing one text view and styling it
 * with FontBinding.setFont when bit 0 of the flags is set. The constructor maps the roots, clears
 * the text view's tag and calls invalidateAll(), so the first executeBindings() applies the font.
 * The flags are guarded by the object lock.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class NavigationBarViewBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    public final TextView titleText;
    private long dirtyFlags = -1L;

    public NavigationBarViewBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        // With viewsWithIds null, nothing is located by id; the single slot holds the text view.
        final Object[] bindings = mapBindings(bindingComponent, roots, 1, includes, viewsWithIds);
        this.titleText = (TextView) bindings[0];
        this.titleText.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Narrows the flags to bit 0 and requests a rebind.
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
        if ((dirtyFlags & 0x1L) != 0) {
            // Bit 0 is the only flag, and it is set by invalidateAll().
            FontBinding.setFont(this.titleText, "REVLHeadline");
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
}
