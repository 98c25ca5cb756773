/*
 * Binds the empty playlist-details cell layout, a root cell plus one text view, and routes the
 * text view through FontBinding with "Sanchez-Regular". Construction maps the two views, tags the
 * root with this binding and invalidates. The base class then schedules executeBindings, which
 * drains the dirty flags and applies the font once per dirty pass. There are no bindable
 * variables, so setVariable returns false for any id.
 */
package world.revl.revl.databinding;

import android.view.View;

public class EmptyPlaylistDetailsCellBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final world.revl.revl.views.cells.EmptyPlaylistsDetailsCell cell;
    public final android.widget.TextView textView;

    public EmptyPlaylistDetailsCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.cell = (world.revl.revl.views.cells.EmptyPlaylistsDetailsCell) bindings[0];
        this.cell.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * Re-arms bit 0 and asks the base class to schedule a binding pass. This is the only path that
     * makes the font call run again after the first pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are non-zero from construction or after invalidateAll until
            // executeBindings zeroes them.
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


    public static EmptyPlaylistDetailsCellBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/empty_playlist_details_cell_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EmptyPlaylistDetailsCellBinding(bindingComponent, root);
    }

}
