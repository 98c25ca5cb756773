/*
 * Maps the alerts and events tutorial overlay layout: a root and a message text view found by
 * layout tag, plus a tutorial message view found by id. The constructor marks the binding dirty
 * and requests a rebind. executeBindings applies the Sanchez-Regular font to the message text.
 * bind accepts only a root tagged for this layout.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.TutorialMessageView;

public class AlertsEventsTutorialOverlayDialogBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // The tutorial message view takes slot 2 because slot 1 is the tagged message text.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(world.revl.revl.R.id.tutorial_message, 2);
    }
    
    private final FrameLayout rootLayout;
    public final TextView messageText;
    public final TutorialMessageView tutorialMessage;
	private long dirtyFlags = -1;
	
	public AlertsEventsTutorialOverlayDialogBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
        // Three slots: the root, the message text, and the tutorial message view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        // Tags are reset only on views located by tag. The tutorial message view keeps its own.
        this.messageText.setTag(null);
        this.tutorialMessage = (TutorialMessageView) bindings[2];
        setRootTag(root);
        invalidateAll();
	}
	/**
	 * Bit 0x1 is the only flag, and setting it makes the next pass restyle the message text.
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
        // Runs on the first pass and after every invalidateAll.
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
	public static AlertsEventsTutorialOverlayDialogBinding bind(View view, DataBindingComponent component) {
	    // A root with any other tag throws a RuntimeException that names the tag it found.
	    if ("layout/alerts_events_tutorial_overlay_dialog_0".equals(view.getTag())) {
	        return new AlertsEventsTutorialOverlayDialogBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
