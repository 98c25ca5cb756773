/*
 * Holds typed references to the views of a playlist-creation dialog and gives its two buttons,
 * name field and title the Sanchez-Regular font. The constructor maps the view tree once and keeps
 * the views as fields. It then calls invalidateAll, which sets the single dirty bit and asks for a
 * rebind. executeBindings later takes that bit under the lock and runs the four FontBinding calls.
 * The layout declares no variables or observable fields, so only invalidateAll marks the binding
 * dirty again.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.controls.StateButton;

public class CreatePlaylistDialogBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the container and loading_view ids to slots 5 and 6 of the array that mapBindings
     * fills; slots 0 to 4 hold tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.loading_view, 6);
    }
    // views
    private final RelativeLayout rootLayout;
    public final Button cancelButton;
    public final EditText nameEdit;
    public final LoadingView loadingView;
    public final StateButton submitButton;
    public final TextView titleText;
    public final LinearLayout container;

    /**
     * All bits set, so the binding already counts as pending before the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public CreatePlaylistDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, indexes 0 to 6: the root is slot 0, the four tagged views are 1 to 4 and
        // the two id-mapped views are 5 and 6. Tagged views have their tags cleared below once
        // read, while the id-mapped ones keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[3];
        this.cancelButton.setTag(null);
        this.submitButton = (StateButton) bindings[4];
        this.submitButton.setTag(null);
        this.container = (LinearLayout) bindings[5];
        this.loadingView = (LoadingView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEdit = (EditText) bindings[2];
        this.nameEdit.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        // Stores this binding on the root view, after every field has been assigned.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used: from the starting -1 the value becomes 1, and 1 & 0x1 is
            // nonzero, so the next pass applies the fonts.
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
            // Copying and clearing under the lock means an invalidateAll from another thread during
            // this pass is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {
            // Buttons go through bindButton and the EditText and TextView through bindTextView,
            // all with the same font name.
            FontBinding.bindButton(this.cancelButton, "Sanchez-Regular");
            FontBinding.bindButton(this.submitButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.nameEdit, "Sanchez-Regular");
            FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no id can match, and false reports that no
        // rebind is needed.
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

    public static CreatePlaylistDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a view with a null tag also fails the check
        // and throws a RuntimeException rather than a NullPointerException.
        if (!"layout/create_playlist_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CreatePlaylistDialogBinding(bindingComponent, view);
    }
}
