/*
 * Binds the empty playlists cell layout and applies the "Sanchez-Regular" font name, through
 * FontBinding, to its one text view. The constructor casts slot 0 to EmptyPlaylistsCell and slot 1
 * to TextView, clears their binding tags and calls invalidateAll to schedule the first pass.
 * executeBindings takes the dirty flags under the lock and runs the font call when bit 0 is set.
 * With no variables or observable fields, there are no other triggers.
 */
package world.revl.revl.databinding;

import android.view.View;

public class EmptyPlaylistsCellBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final world.revl.revl.views.cells.EmptyPlaylistsCell cell;
    public final android.widget.TextView textView;

    public EmptyPlaylistsCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.cell = (world.revl.revl.views.cells.EmptyPlaylistsCell) bindings[0];
        this.cell.setTag(null);

        // Stores this binding on the root view, after the mapped views have had their binding tags
        // cleared.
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

        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.textView, "Sanchez-Regular");
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so no field change is ever reported and no rebind is requested
        // from here.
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


    public static EmptyPlaylistsCellBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/empty_playlists_cell_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EmptyPlaylistsCellBinding(bindingComponent, root);
    }

}
