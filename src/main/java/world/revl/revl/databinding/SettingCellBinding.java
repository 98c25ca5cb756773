/*
 * Binds a settings row that has a title, a container, a toggle switch and a divider. Only the
 * title receives the font. The constructor maps five views, clears the tags on the root cell and
 * the title, and queues a full rebind. executeBindings takes and clears dirtyFlags under the lock,
 * and applies the font only when bit 0x1 is set. The binding has no variables, so a rebind comes
 * only from invalidateAll.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.SettingCell;

public class SettingCellBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        // container, toggle and divider carry no binding tag and are found by id in slots 2, 3 and
        // 4. Slot 0 is the cell and slot 1 is the title.
        viewIdIndices.put(R.id.container, 2);
        viewIdIndices.put(R.id.toggle, 3);
        viewIdIndices.put(R.id.divider, 4);
    }

    private final SettingCell cell;

    public final FrameLayout container;

    public final View divider;

    public final TextView titleText;

    public final Switch toggle;

    private long dirtyFlags = -1;

    public SettingCellBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 5 must cover the highest slot index in use, which is 4 for the divider.
        final Object[] views = mapBindings(
            bindingComponent,
            root,
            5,
            includedLayouts,
            viewIdIndices
        );

        // Not tag-cleared, because it is reached by id rather than through a binding tag. The same
        // holds for toggle and divider.
        container = (FrameLayout) views[2];

        titleText = (TextView) views[1];
        titleText.setTag(null);

        divider = (View) views[4];

        cell = (SettingCell) views[0];
        cell.setTag(null);

        toggle = (Switch) views[3];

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
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // A local copy is taken so the font call below runs without holding the lock.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fonts are applied only after a full invalidation
        if ((dirtyFlags & 0x1L) != 0) {
            // titleText is the only view given the font. container, toggle and divider are not
            // touched by this binding.
            FontBinding.bindTextView(titleText, "Sanchez-Regular");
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

    public static SettingCellBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {

        if (!"layout/setting_cell_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SettingCellBinding(bindingComponent, view);
    }
}
