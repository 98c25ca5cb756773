/*
 * Maps the age gate screen layout. Three buttons and two text views are found by layout tag in
 * slots 1 to 5, and the date-of-birth picker and spacer are found by id in slots 6 and 7. The
 * constructor marks the binding dirty and requests a rebind. executeBindings then applies the
 * Sanchez-Regular font to all five tagged views. bind accepts only a root tagged for this layout.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.DateOfBirthPickerView;

public class AgeGateActivityBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Only the picker and spacer are looked up by id. Every other non-root view is located by
        // its layout tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(world.revl.revl.R.id.date_of_birth_picker, 6);
        viewsWithIds.put(world.revl.revl.R.id.spacer, 7);
    }
        public final Button primaryButton;
    public final DateOfBirthPickerView dateOfBirthPicker;
    private final FrameLayout rootLayout;
    public final Button secondaryButton;
    public final Button exitButton;
    public final Space spacer;
    public final TextView titleText;
    public final TextView messageText;
	private long dirtyFlags = -1;
	
	public AgeGateActivityBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
        // Eight slots: the root, five tagged text-bearing views, and two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.primaryButton = (Button) bindings[3];
        this.primaryButton.setTag(null);
        this.dateOfBirthPicker = (DateOfBirthPickerView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        // The tags of the root and the five tagged views are reset after mapping. The picker and
        // spacer keep theirs.
        this.rootLayout.setTag(null);
        this.secondaryButton = (Button) bindings[4];
        this.secondaryButton.setTag(null);
        this.exitButton = (Button) bindings[5];
        this.exitButton.setTag(null);
        this.spacer = (Space) bindings[7];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
	}
	/**
	 * Setting bit 0x1 makes the next pass reapply the font to all five views.
	 */
	public void invalidateAll() {
	    synchronized(this) {
            dirtyFlags = 0x1l;
        }
        requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
	}
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
        // All five views test the same bit 0x1, so they are always restyled together. This happens
        // on the first pass after construction and after each invalidateAll.
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(primaryButton, "Sanchez-Regular"); }
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(secondaryButton, "Sanchez-Regular"); }
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(exitButton, "Sanchez-Regular"); }
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(titleText, "Sanchez-Regular"); }
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(messageText, "Sanchez-Regular"); }
	}

    /**
     * No field or variable id is handled, so every call returns false.
     */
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

    @SuppressWarnings({"SpellCheckingInspection"})
	public static AgeGateActivityBinding bind(View view, DataBindingComponent component) {
	    // A root with a missing or different tag throws instead of being bound to the wrong slots.
	    if ("layout/age_gate_activity_0".equals(view.getTag())) {
	        return new AgeGateActivityBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
