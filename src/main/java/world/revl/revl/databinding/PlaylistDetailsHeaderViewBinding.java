/*
 * Gives typed access to the header view of the playlist details screen and its date picker, pager
 * and option picker children. The constructor casts the four slots from mapBindings into fields,
 * clears the root's binding tag, records itself on the root and calls invalidateAll to schedule a
 * pass; that pass only resets the flag. bind rejects any view whose tag is not this layout's tag.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.views.PlaylistDetailsHeaderView;
import world.revl.revl.views.controls.DatePickerView;
import world.revl.revl.views.controls.OptionPickerView;
import world.revl.revl.views.controls.PlaylistDetailsPagerView;

/**
 * Header view holding the date picker, pager and option picker. executeBindings() applies nothing,
 * so the flags only drive hasPendingBindings().
 */
public class PlaylistDetailsHeaderViewBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Ids of the three child views map to slots 1 to 3; slot 0 is the root, found through its
        // tag.
        viewIdIndexes.put(2131624487, 1);
        viewIdIndexes.put(2131624488, 2);
        viewIdIndexes.put(2131624489, 3);
    }
    
    public final DatePickerView datePicker;
    private final PlaylistDetailsHeaderView headerView;
    public final PlaylistDetailsPagerView pagerView;
    public final OptionPickerView optionPicker;
    /**
     * All bits set at first so hasPendingBindings() is already true; invalidateAll replaces this
     * with 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistDetailsHeaderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, indexes 0 to 3; the casts below rely on the layout placing these exact view
        // types at those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdIndexes);
        this.datePicker = ((DatePickerView) bindings[2]);
        this.headerView = ((PlaylistDetailsHeaderView) bindings[0]);
        this.headerView.setTag(null);
        this.pagerView = ((PlaylistDetailsPagerView) bindings[1]);
        this.optionPicker = ((OptionPickerView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Asks the library for a new pass; with nothing to apply, the pass only moves
        // hasPendingBindings() from true to false.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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

    public static PlaylistDetailsHeaderViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or one from another layout throws RuntimeException with the tag in the
        // message instead of casting views blindly.
        if (!"layout/playlist_details_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistDetailsHeaderViewBinding(bindingComponent, view);
    }
}
