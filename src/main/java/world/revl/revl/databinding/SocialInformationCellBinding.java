/*
 * Binds a three-view cell whose layout has several top-level views, and gives all three views one
 * font. The constructor maps the views from the array of roots, and invalidateAll then schedules
 * the single font pass that executeBindings performs. The dirtyFlags word, locked on the instance,
 * links those three methods.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class SocialInformationCellBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView titleTextView;
    public final Button firstButton;
    public final Button secondButton;
    private long dirtyFlags;

    /**
     * Takes an array of root views; the first one becomes the binding's root in the super call,
     * and the whole array is handed to mapBindings and setRootTag.
     */
    public SocialInformationCellBinding(DataBindingComponent node, View[] root) {
        super(node, root[0], 0);
        this.dirtyFlags = -1L;

        // With both tables null, all three slots are resolved without an id table.
        Object[] objects = mapBindings(node, root, 3, sIncludes, sViewsWithIds);
        this.titleTextView = (TextView) objects[0];
        this.titleTextView.setTag(null);
        this.firstButton = (Button) objects[2];
        this.firstButton.setTag(null);
        // Field names do not follow slot order: firstButton comes from slot 2 and secondButton
        // from slot 1.
        this.secondButton = (Button) objects[1];
        this.secondButton.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Copies and clears the flags under the lock, then styles the title and both buttons if bit 0
     * was set.
     */
    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((flags & 1L) != 0x0L) {
            String fontKey = "Sanchez-Regular";
            FontBinding.bindTextView(this.titleTextView, fontKey);
            FontBinding.bindTextView(this.firstButton, fontKey);
            FontBinding.bindTextView(this.secondButton, fontKey);
        }
    }

    static {
        // No id-mapped views and no includes, so mapBindings gets null for both.
        sViewsWithIds = null;
        sIncludes = null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    /**
     * Accepts no variables; false for any id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }
}
