/*
 * Maps the action notification dialog layout, a root and one message text view, both found by
 * layout tag. The constructor marks the binding dirty and requests a rebind, and executeBindings
 * applies the Sanchez-Regular font to the message text. bind accepts only a root tagged for this
 * layout.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class ActionNotificationDialogBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // No view in this layout is looked up by id. Both views come from their layout tags.
        viewsWithIds = null;
    }
        public final TextView messageText;
    
    private final LinearLayout rootLayout;
	private long dirtyFlags = -1;
	
	public ActionNotificationDialogBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
        // Two slots: root at 0 and the message text at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
	}
	/**
	 * The single flag bit 0x1 drives the font pass, and requestRebind schedules it.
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
        // Runs on the first pass after construction and again after every invalidateAll.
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
	public static ActionNotificationDialogBinding bind(View view, DataBindingComponent component) {
	    // A root with any other tag throws, which stops a mismatched layout from being cast to
	    // these fields.
	    if ("layout/action_notification_dialog_0".equals(view.getTag())) {
	        return new ActionNotificationDialogBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
