/*
 * Wires the views of a dialog layout to typed fields and applies one font string to its four text
 * views. The constructor pulls the views out of the inflated tree by slot, clears their binding
 * tags and calls invalidateAll(), which marks bit 0 dirty and asks the library to rebind. The next
 * executeBindings() then clears the flags and runs the font calls. The dirtyFlags long, guarded by
 * this object's lock, is the only state shared by invalidateAll(), hasPendingBindings() and
 * executeBindings().
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.LoadingView;

public class MessageDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids that carry no binding tag to their slots in the array from mapBindings; here
     * they are slots 5 and 6, after the root and the four tagged views.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.content_layout, 5);
        viewsWithIds.put(R.id.loading_view, 6);
    }

    public final Button primaryButton;
    public final LinearLayout contentLayout;
    public final LoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final TextView titleText;
    public final Button secondaryButton;
    public final TextView messageText;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until the first
     * executeBindings() runs.
     */
    private long dirtyFlags = -1L;

    public MessageDialogBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Seven slots: 0 is the root, 1 to 4 are views found by their binding tags, and 5 and 6
        // come from viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, includes, viewsWithIds);
        this.primaryButton = (Button) bindings[3];
        // Clearing the tag that mapBindings matched frees the view's tag for other use; the views
        // at slots 5 and 6 were found by id and are not touched.
        this.primaryButton.setTag(null);
        this.contentLayout = (LinearLayout) bindings[5];
        this.loadingView = (LoadingView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.secondaryButton = (Button) bindings[4];
        this.secondaryButton.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        setRootTag(view);
        // Called last, after every field is assigned, because requestRebind() may lead to
        // executeBindings(), which reads the buttons and texts.
        invalidateAll();
    }

    /**
     * Narrows the flags to bit 0, the only one this binding checks, then calls requestRebind().
     */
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
        // Reads and zeroes the flags in one lock, so an invalidateAll() that comes later leaves bit
        // 0 set for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.primaryButton, "Sanchez-Regular");
            FontBinding.setFont(this.titleText, "Sanchez-Regular");
            FontBinding.setFont(this.secondaryButton, "Sanchez-Regular");
            FontBinding.setFont(this.messageText, "Sanchez-Regular");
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

    public static MessageDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag set at inflation; any other tag, or a null one,
        // throws before mapBindings runs.
        if (!"layout/message_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageDialogBinding(bindingComponent, view);
    }
}
