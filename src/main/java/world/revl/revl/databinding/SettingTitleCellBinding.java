/*
 * Binds a settings row with a title, a value label and a toggle, and sets the same font on both
 * labels. The constructor maps four views, clears the tags on the cell and the two labels, and
 * calls invalidateAll to queue one font pass. Each executeBindings call consumes the 0x1 flag, so
 * the fonts are set again only after another invalidateAll. setVariable rejects every id by
 * returning false.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.SettingCell;

public class SettingTitleCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        // The toggle is the only view located by id, at slot 3. Slots 0 to 2 come from binding
        // tags: the cell, then valueText at 1 and titleText at 2.
        viewIdIndices.put(R.id.toggle, 3);
    }

    private final SettingCell cell;

    public final TextView titleText;

    public final Switch toggle;

    public final TextView valueText;

    private long dirtyFlags = -1;

    public SettingTitleCellBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 4 sizes the array to hold slots 0 to 3.
        final Object[] views = mapBindings(
            bindingComponent,
            root,
            4,
            includedLayouts,
            viewIdIndices
        );

        titleText = (TextView) views[2];
        titleText.setTag(null);

        cell = (SettingCell) views[0];
        cell.setTag(null);

        // The toggle is not tag-cleared, since it was found by id.
        toggle = (Switch) views[3];

        valueText = (TextView) views[1];
        valueText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any prior value with 0x1, the only bit that executeBindings checks.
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
            // Clearing happens before the fonts are applied, so hasPendingBindings() is already
            // false while they are bound.
            this.dirtyFlags = 0;
        }
        // Fonts are applied only after a full invalidation
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(titleText, "Sanchez-Regular");
            // Runs only in the pass that consumed the 0x1 flag. A second executeBindings with no
            // invalidateAll in between sees 0 and skips both calls.
            FontBinding.bindTextView(valueText, "Sanchez-Regular");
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

    public static SettingTitleCellBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/setting_title_cell_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SettingTitleCellBinding(bindingComponent, view);
    }
}
