/*
 * Binds a venue-information cell whose only content is an included map_social_information_cell
 * layout, held as a child MapSocialInformationCellBinding. The constructor maps two slots and
 * links the child as a contained binding. Invalidation, the pending check and execution then each
 * forward to the child after handling this binding's own flag. The outer binding has no
 * expressions of its own, so all visible work in a pass happens in the child.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class VenueInformationCellBinding extends ViewDataBinding  {
    
    /**
     * All bits at first; the constructor's invalidateAll sets 0x1 here and also invalidates the
     * child.
     */
    private long mDirtyFlags = -1L;
    private final MapSocialInformationCellBinding mapSocialInfo;
    private final world.revl.revl.views.cells.VenueInformationCell rootView;
    
    /**
     * Sized 2 to match the two slots of bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Position 0, the root, declares one include named map_social_information_cell, whose
        // binding is placed in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"map_social_information_cell"},
            new int[] {1},
            new int[]{2130968766});
    }
    
    public VenueInformationCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the root and the included child binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mapSocialInfo = (MapSocialInformationCellBinding)bindings[1];
            // Links the child to this binding as its container before the first invalidate, so the
            // child's rebinds run as part of this binding's passes.
            setContainedBinding(this.mapSocialInfo);
        this.rootView = (world.revl.revl.views.cells.VenueInformationCell)bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs after the child is linked, because invalidateAll calls into the child.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Marks the child dirty as well, so one call refreshes both levels.
        mapSocialInfo.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after leaving the lock: with this binding's flags at 0 but the child still
        // dirty, the result is still true.
        if (mapSocialInfo.hasPendingBindings()) {
            return true;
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
        // Runs the child's pass inside this one; this is the only step that changes what is shown.
        executeBindingsOn(mapSocialInfo);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // No fields observed; all changes are ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables here; the child's variables are not reachable through this method, and
        // every id returns false.
        return false;
    }

    public static VenueInformationCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the tag "layout/venue_information_cell_0"; a second bind finds null because the
        // constructor cleared the root's tag.
        if (!"layout/venue_information_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VenueInformationCellBinding(bindingComponent, view);
    }
}
