/*
 * Binds a recent-search cell layout whose root is a RecentSearchCell and whose only other view is
 * a query text. invalidateAll, called last in the constructor, sets the dirty bit and requests a
 * rebind. executeBindings then gives the query text the "Sanchez-Regular" font. dirtyFlags is the
 * only mutable state and is accessed under the object's monitor.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class RecentSearchCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because no view in this layout is mapped by resource id.
     */
    private static final SparseIntArray viewsWithIds = null;

    public final android.widget.TextView queryText;
    private long dirtyFlags = -1L;
    private final world.revl.revl.views.cells.RecentSearchCell searchCell;

    public RecentSearchCellBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 2 slots: 0 is the root cell and 1 is the query text.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, includedLayouts, viewsWithIds);
        this.queryText = (android.widget.TextView) bindings[1];
        this.queryText.setTag(null);
        this.searchCell = (world.revl.revl.views.cells.RecentSearchCell) bindings[0];
        // Both captured views have their tag cleared.
        this.searchCell.setTag(null);
        setRootTag(view);
        // Follows the field assignments so the requested pass can read queryText.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x1 and asks for a rebind.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps an invalidateAll during the pass from being
        // dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flags of 1 style queryText; flags of 0 do nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.queryText, "Sanchez-Regular");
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

    /**
     * Throws unless the tag equals "layout/recent_search_cell_0"; the message includes the tag
     * found, for example "null".
     */
    public static RecentSearchCellBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/recent_search_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecentSearchCellBinding(bindingComponent, view);
    }
}
