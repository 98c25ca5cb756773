/*
 * Binds a header layout made of a root frame and a title text, both taken from one mapBindings
 * call. The constructor ends with invalidateAll, which sets the dirty bit and requests a rebind.
 * executeBindings then gives the title the "REVLHeadline" font. dirtyFlags is the only changing
 * state and is accessed under the object's monitor.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class RecentSearchesHeaderViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because neither view is mapped by resource id.
     */
    private static final SparseIntArray viewsWithIds = null;

    public final android.widget.TextView titleText;
    private long dirtyFlags = -1L;
    private final android.widget.FrameLayout rootLayout;

    public RecentSearchesHeaderViewBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 2 slots: 0 is the root frame and 1 is the title.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, includedLayouts, viewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Both views have their tag cleared after capture.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs after titleText is assigned, since the requested pass reads it.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x1, then requests a rebind.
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
        // Copying and clearing the flags together means an invalidateAll during this pass triggers
        // another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flags of 1 restyle the title; flags of 0 leave it unchanged.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.titleText, "REVLHeadline");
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
     * Throws with the found tag unless it is "layout/recent_searches_header_view_0"; a null tag
     * throws too.
     */
    public static RecentSearchesHeaderViewBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/recent_searches_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecentSearchesHeaderViewBinding(bindingComponent, view);
    }
}
