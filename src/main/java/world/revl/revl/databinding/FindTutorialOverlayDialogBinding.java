/*
 * Binds the tutorial overlay dialog for the find screen: a root frame layout, a title text view
 * and a tutorial message view. After construction, and after any invalidateAll, the next rebind
 * passes one font name to FontBinding.setFont for the title only. The message view is only exposed
 * as a field.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.TutorialMessageView;

public class FindTutorialOverlayDialogBinding extends ViewDataBinding  {

    public final TextView titleView;
    public final TutorialMessageView tutorialMessageView;
    /**
     * Begins at -1, every bit set, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1;
    /**
     * The frame layout root is in slot 0 and stays private.
     */
    private final android.widget.FrameLayout rootLayout;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the tutorial message view is found by id, at slot 2. The title in slot 1 is placed
        // from its tag.
        sViewsWithIds.put(R.id.tutorial_message_view, 2);
    }

    public FindTutorialOverlayDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, indices 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        // The title's tag is cleared after mapping, while the id-found message view keeps its own.
        this.titleView.setTag(null);
        this.tutorialMessageView = (TutorialMessageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 both marks the binding pending and enables the font block in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x1 triggers work. With the flags at 0, nothing is applied.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.titleView, "Sanchez-Regular");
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
     * Throws a RuntimeException when the tag differs from this layout's marker, including when the
     * tag is null.
     */
    public static FindTutorialOverlayDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/find_tutorial_overlay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FindTutorialOverlayDialogBinding(bindingComponent, view);
    }

}
