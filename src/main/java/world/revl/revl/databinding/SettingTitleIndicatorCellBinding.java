/*
 * Binds a settings row made of a title and an indicator label, and sets one font on both. All
 * three views, including the root cell, are found through binding tags, because there is no id
 * map. The constructor clears those tags, registers the root and calls invalidateAll.
 * executeBindings then applies the fonts once for each invalidation.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.SettingCell;

public class SettingTitleIndicatorCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;

    /**
     * Null means mapBindings resolves no views by id. Every slot is filled from a binding tag.
     */
    private static final SparseIntArray viewIdIndices = null;

    private final SettingCell cell;

    public final TextView indicatorText;

    public final TextView titleText;

    private long dirtyFlags = -1;

    public SettingTitleIndicatorCellBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 3 slots: 0 is the cell, 1 is indicatorText and 2 is titleText.
        final Object[] views = mapBindings(
            bindingComponent,
            root,
            3,
            includedLayouts,
            viewIdIndices
        );

        titleText = (TextView) views[2];
        titleText.setTag(null);

        cell = (SettingCell) views[0];
        cell.setTag(null);

        indicatorText = (TextView) views[1];
        indicatorText.setTag(null);

        // Registers this binding on the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Example: dirtyFlags is 0x1 here. executeBindings copies 1 and zeroes the field, and
            // 1 & 0x1 is non-zero, so both fonts are set.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings() runs, because the constructor
        // leaves 0x1 set.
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
        // Fonts are applied only after a full invalidation
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(titleText, "Sanchez-Regular");
            FontBinding.bindTextView(indicatorText, "Sanchez-Regular");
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

    public static SettingTitleIndicatorCellBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {

        // The tag check runs before construction, so a view inflated from another layout fails
        // fast instead of causing a bad cast in the constructor.
        if (!"layout/setting_title_indicator_cell_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SettingTitleIndicatorCellBinding(bindingComponent, view);
    }
}
