/*
 * Holds direct references to the views of the event_details_header_view layout and applies one
 * font to its text-bearing views. bind checks the root's tag, and the constructor resolves views
 * through mapBindings and then calls invalidateAll, which sets bit 0 of dirtyFlags and asks for a
 * rebind. When the rebind runs, executeBindings takes and clears the flags under the lock and, if
 * bit 0 was set, passes each text-bearing view to FontBinding.bindTextView. No variables or
 * observable fields are handled, so the font pass is the only work this binding ever schedules.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.EventDetailsHeaderView;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.ImagePagerView;
import world.revl.revl.views.controls.OptionPickerView;

public class EventDetailsHeaderViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots in the array mapBindings returns. Slots 10 to 12 are found by id
     * rather than by tag, so the constructor clears no tag on the views read from them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final EventDetailsHeaderView headerView;
    public final TextView titleText;
    public final OptionPickerView optionPicker;
    public final TextView dateText;
    public final TextView locationText;
    public final CountButton goingCount;
    public final ImagePagerView imagePager;
    public final Button actionButton;
    public final TextView nameText;
    public final CountButton interestedCount;
    public final CountButton attendingCount;
    public final TextView descriptionText;
    public final LinearLayout containerLayout;
    /**
     * Only bit 0 is ever read. Starting at -1 sets all 64 bits, and the constructor's
     * invalidateAll narrows this to 0x1. It is read and written only inside synchronized blocks on
     * this binding.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(world.revl.revl.R.id.actionDivider, 10);
        sViewsWithIds.put(world.revl.revl.R.id.countDivider, 11);
        sViewsWithIds.put(world.revl.revl.R.id.optionPicker, 12);
    }

    public EventDetailsHeaderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 13 slots, numbered 0 to 12, and slot 0 is the root. Each cast below throws
        // ClassCastException during construction if the view in that slot has a different type.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[3];
        // Clears the tag that mapBindings used to find this view. The views from slots 10 to 12
        // were found by id, so they are skipped.
        this.titleText.setTag(null);
        this.optionPicker = (OptionPickerView) bindings[12];
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.locationText = (TextView) bindings[6];
        this.locationText.setTag(null);
        this.goingCount = (CountButton) bindings[9];
        this.goingCount.setTag(null);
        // Slot 10 holds the view whose id sViewsWithIds lists as actionDivider, and it is read
        // here as an ImagePagerView.
        this.imagePager = (ImagePagerView) bindings[10];
        this.actionButton = (Button) bindings[4];
        this.actionButton.setTag(null);
        this.headerView = (EventDetailsHeaderView) bindings[0];
        this.headerView.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.interestedCount = (CountButton) bindings[8];
        this.interestedCount.setTag(null);
        this.attendingCount = (CountButton) bindings[7];
        this.attendingCount.setTag(null);
        this.descriptionText = (TextView) bindings[5];
        this.descriptionText.setTag(null);
        this.containerLayout = (LinearLayout) bindings[11];
        setRootTag(root);
        // Schedules the first binding pass, so the fonts are applied even though no variable is
        // ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Runs after the lock is released, so the flag update is complete before the rebind is
        // requested.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings clears the flags. After a pass
            // it reports false until invalidateAll runs again.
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
            // Takes a snapshot and clears the flags in one locked step. An invalidateAll that
            // arrives during the pass then sets a fresh bit that schedules another pass, instead
            // of being wiped out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x1, and 0x1 & 0x1 is 1, so all nine views
        // get the font. A second call right afterwards sees 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
            FontBinding.bindTextView(this.dateText, "Sanchez-Regular");
            FontBinding.bindTextView(this.locationText, "Sanchez-Regular");
            FontBinding.bindTextView(this.goingCount, "Sanchez-Regular");
            FontBinding.bindTextView(this.actionButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.nameText, "Sanchez-Regular");
            FontBinding.bindTextView(this.interestedCount, "Sanchez-Regular");
            FontBinding.bindTextView(this.attendingCount, "Sanchez-Regular");
            FontBinding.bindTextView(this.descriptionText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change id is reported as not handled.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so this returns false for every id and stores nothing.
        switch(variableId) {
        }
        return false;
    }

    public static EventDetailsHeaderViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this exact layout string. A null tag also fails, because equals is
        // called on the literal, and the method then throws RuntimeException.
        if (!"layout/event_details_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventDetailsHeaderViewBinding(bindingComponent, view);
    }
}
