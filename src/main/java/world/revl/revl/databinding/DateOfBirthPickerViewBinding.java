/*
 * Holds the day, month and year wheel pickers of a date-of-birth layout that has several root
 * views, passed in as an array. The pickers are found by id, and the first root is the
 * LinearLayout container. No binding expressions exist, so executeBindings only clears the dirty
 * bits. That is enough for hasPendingBindings to report false afterwards.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import world.revl.revl.R;
import world.revl.revl.thirdparty.picker.WheelDayOfMonthPicker;
import world.revl.revl.thirdparty.picker.WheelMonthPicker;
import world.revl.revl.thirdparty.picker.WheelYearPicker;

public class DateOfBirthPickerViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.day_picker, 1);
        sViewsWithIds.put(R.id.month_picker, 2);
        sViewsWithIds.put(R.id.year_picker, 3);
    }
    // views
    public final WheelDayOfMonthPicker dayPicker;
    private final LinearLayout container;
    public final WheelMonthPicker monthPicker;
    public final WheelYearPicker yearPicker;

    private long dirtyFlags = -1;

    /**
     * roots[0] is the main root for the superclass, while mapBindings and setRootTag get the whole
     * array, so every root is searched and tagged. An empty array fails at roots[0] with an index
     * exception.
     */
    public DateOfBirthPickerViewBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        // Four slots: 0 is the container, and 1 to 3 are the day, month and year pickers from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds);
        this.dayPicker = (WheelDayOfMonthPicker) bindings[1];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.monthPicker = (WheelMonthPicker) bindings[2];
        this.yearPicker = (WheelYearPicker) bindings[3];
        setRootTag(roots);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1l;
        }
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
            // No bit is tested after this, so resetting to 0 is the only effect of a pass: after
            // the constructor's invalidateAll sets 1, one pass brings it back to 0.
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
}
