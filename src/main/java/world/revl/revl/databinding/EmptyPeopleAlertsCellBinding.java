/*
 * Binds the empty people-alerts cell layout and gives its single text view the "Sanchez-Regular"
 * font name through FontBinding. The constructor fills two view slots, clears their binding tags,
 * attaches itself to the root and calls invalidateAll. That call sets the dirty bit and schedules
 * executeBindings. Because setVariable and onFieldChange accept nothing, the font call is the only
 * work a binding pass does.
 */
package world.revl.revl.databinding;

import android.view.View;

public class EmptyPeopleAlertsCellBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final world.revl.revl.views.cells.EmptyPeopleAlertsCell cell;
    public final android.widget.TextView textView;

    public EmptyPeopleAlertsCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[1];
        // Clears the tag that mapBindings used to find this view. From then on only the root
        // carries a tag, through setRootTag.
        this.textView.setTag(null);
        this.cell = (world.revl.revl.views.cells.EmptyPeopleAlertsCell) bindings[0];
        this.cell.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The mask test isolates bit 0. The initial -1 and the 0x1 set by invalidateAll both give
        // 1, so either one runs the font call.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.textView, "Sanchez-Regular");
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


    public static EmptyPeopleAlertsCellBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/empty_people_alerts_cell_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EmptyPeopleAlertsCellBinding(bindingComponent, root);
    }

}
