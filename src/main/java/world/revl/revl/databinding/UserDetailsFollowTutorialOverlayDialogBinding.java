/*
 * Binds the follow-tutorial overlay dialog layout: a root frame, a title that gets a font, and a
 * tutorial message view found by id. The constructor maps the three views and calls invalidateAll.
 * executeBindings then styles the title when the dirtyFlags word, read and cleared under the
 * instance lock, has bit 0 set. Since the layout has no variables or observable fields, nothing
 * else marks the binding dirty.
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

public class UserDetailsFollowTutorialOverlayDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;
    public final TextView titleTextView;
    public final TutorialMessageView tutorialMessageView;
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();

        // One id is mapped to slot 2.
        sViewsWithIds.put(2131624117, 2);
        sIncludes = null;
    }

    public UserDetailsFollowTutorialOverlayDialogBinding(DataBindingComponent node, View view) {
        super(node, view, 0);
        this.dirtyFlags = -1L;

        // Three slots: root at 0 and title at 1 are resolved without the table, and
        // tutorialMessageView at 2 comes from the id table.
        Object[] objects = mapBindings(node, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) objects[0];
        this.rootLayout.setTag(null);
        this.titleTextView = (TextView) objects[1];
        this.titleTextView.setTag(null);
        // tutorialMessageView keeps its tag, because it is not bound to anything.
        this.tutorialMessageView = (TutorialMessageView) objects[2];
        setRootTag(view);
        // Sets the flag to 1 and schedules the first rebind.
        this.invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock and then asks the base class for a rebind. Repeated
     * calls before the rebind runs collapse into a single pass.
     */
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
     * The flags are snapshotted and zeroed under the lock before the title is styled, so only one
     * pass consumes each invalidation.
     */
    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((flags & 1L) != 0x0L) {
            FontBinding.bindTextView(this.titleTextView, "Sanchez-Regular");
        }
    }

    /**
     * No observable fields are registered (0 in the super call), so false is returned for every
     * id.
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

    /**
     * Requires the root to carry this layout's exact marker tag. A null or mismatched tag throws a
     * RuntimeException that includes it.
     */
    public static UserDetailsFollowTutorialOverlayDialogBinding bind(View view, DataBindingComponent node) {
        Object tag = view.getTag();
        if (!"layout/user_details_follow_tutorial_overlay_dialog_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new UserDetailsFollowTutorialOverlayDialogBinding(node, view);
    }
}
