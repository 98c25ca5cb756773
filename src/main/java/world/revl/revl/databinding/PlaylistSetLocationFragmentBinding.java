/*
 * Wraps the inflated set-location layout and exposes the save and cancel buttons, two pickers and
 * three switches as fields. The constructor maps eight slots, clears the tags it consumed on the
 * root and buttons, stores itself on the root and calls invalidateAll. The resulting
 * executeBindings pass applies the button font, which is the only thing this binding ever sets.
 * Switch and picker states are left to whoever holds the fields.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.OptionPickerView;

/**
 * Holds the views of the playlist location screen. The save and cancel buttons get the
 * "Sanchez-Regular" font; the switches and pickers get none.
 */
public class PlaylistSetLocationFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final Button saveButton;
    public final Button cancelButton;
    public final Switch distanceSwitch;
    public final Switch locationSwitch1;
    public final Switch locationSwitch2;
    public final OptionPickerView distancePicker;
    public final OptionPickerView locationPicker;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // The five ids fill slots 3 to 7 in declaration order, matching the casts in the
        // constructor. Changing a slot number here without changing the matching cast puts the
        // wrong view in a field.
        sViewsWithIds.put(world.revl.revl.R.id.distanceSwitch, 3);
        sViewsWithIds.put(world.revl.revl.R.id.locationSwitch1, 4);
        sViewsWithIds.put(world.revl.revl.R.id.locationSwitch2, 5);
        sViewsWithIds.put(world.revl.revl.R.id.distancePicker, 6);
        sViewsWithIds.put(world.revl.revl.R.id.locationPicker, 7);
    }

    public PlaylistSetLocationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root, 1 and 2 are the buttons found by binding tags, and 3 to 7
        // are the views from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveButton = (Button) bindings[1];
        this.saveButton.setTag(null);
        this.cancelButton = (Button) bindings[2];
        this.cancelButton.setTag(null);
        // Slots 3 to 7 get no setTag(null) because they are found by id, not by a binding tag, so
        // there is no tag to clear.
        this.distanceSwitch = (Switch) bindings[3];
        this.locationSwitch1 = (Switch) bindings[4];
        this.locationSwitch2 = (Switch) bindings[5];
        this.distancePicker = (OptionPickerView) bindings[6];
        this.locationPicker = (OptionPickerView) bindings[7];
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With no variables, 0x1 is the only flag bit. An empty mask, as after a completed pass,
        // skips the font calls.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindButton(this.saveButton, "Sanchez-Regular");
            FontBinding.bindButton(this.cancelButton, "Sanchez-Regular");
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

    public static PlaylistSetLocationFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_set_location_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistSetLocationFragmentBinding(bindingComponent, view);
    }
}
