/*
 * Wraps one inflated layout holding a navigation bar, picker and list containers, arrow buttons
 * and two text buttons. The constructor maps eleven slots into typed public fields and calls
 * invalidateAll. The resulting rebind runs executeBindings, which clears the dirty flag under the
 * lock. When bit 1 was set, it then passes the same font name to the confirm and cancel buttons
 * through FontBinding.setFont. bind() guards construction with a layout tag check, and
 * hasPendingBindings reports whether the flag is still set.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.support.percent.PercentFrameLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.OptionPickerView;

public class LocationFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Keys feed slots 3 through 10. Slots 0 to 2 (root, confirm button and cancel button) are not
     * in the table, and they are the only views whose tags the constructor clears.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ImageButton backButton;
    public final Button cancelButton;
    public final Button confirmButton;
    public final ImageButton leftButton;
    public final FrameLayout listContainer;
    public final NavigationBarView navigationBar;
    public final FrameLayout pickerContainer;
    public final PercentFrameLayout contentLayout;
    public final OptionPickerView optionPicker;
    public final ImageButton rightButton;
    private final RelativeLayout rootLayout;
    /**
     * Starts as -1, with all 64 bits set, but the constructor's invalidateAll replaces it with 1
     * before the constructor returns.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(2131624090, 3);
        viewsWithIds.put(2131624107, 4);
        viewsWithIds.put(2131624407, 5);
        viewsWithIds.put(2131624131, 6);
        viewsWithIds.put(2131624408, 7);
        viewsWithIds.put(2131624094, 8);
        viewsWithIds.put(2131624411, 9);
        viewsWithIds.put(2131624133, 10);
    }

    public LocationFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Eleven slots, indices 0 to 10. The fields below are assigned out of slot order, so match
        // each field by its index rather than its position.
        Object[] mappedViews = mapBindings(bindingComponent, view, 11, includes, viewsWithIds);
        this.backButton = (ImageButton) mappedViews[4];
        this.contentLayout = (PercentFrameLayout) mappedViews[8];
        this.optionPicker = (OptionPickerView) mappedViews[7];
        this.pickerContainer = (FrameLayout) mappedViews[10];
        this.confirmButton = (Button) mappedViews[1];
        this.confirmButton.setTag(null);
        this.listContainer = (FrameLayout) mappedViews[9];
        this.leftButton = (ImageButton) mappedViews[6];
        this.rightButton = (ImageButton) mappedViews[5];
        this.rootLayout = (RelativeLayout) mappedViews[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) mappedViews[3];
        this.cancelButton = (Button) mappedViews[2];
        this.cancelButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 1 is the only flag executeBindings() tests.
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
            // Read and cleared under one lock, so a later invalidateAll re-marks the binding and
            // hasPendingBindings() turns true again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With the flag at 1 after invalidateAll, 1 & 1 = 1 and both buttons get the font. A
        // second rebind with nothing invalidated sees 0 and reapplies nothing.
        if ((dirtyFlags & 1) != 0) {
            FontBinding.setFont(this.confirmButton, "Sanchez-Regular");
            FontBinding.setFont(this.cancelButton, "Sanchez-Regular");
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
     * A view whose tag is missing or names another layout makes this throw, with the actual tag,
     * or null, in the message.
     */
    public static LocationFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/location_fragment_0".equals(view.getTag())) {
            return new LocationFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
