/*
 * Binds the information cell, whose content comes from an included social-information layout with
 * its own binding. The outer binding has no work of its own. It forwards invalidation, pending
 * checks and rebinding to the included binding, so it counts as pending whenever either one has
 * work. Callers that invalidate or execute this binding therefore also drive the included one.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.R;
import world.revl.revl.views.cells.FamousEntityInformationCell;

public class FamousEntityInformationCellBinding extends ViewDataBinding  {

    private long mDirtyFlags = -1;
    /**
     * The included layout's binding, taken from slot 1, and not a plain view.
     */
    private final SocialInformationCellBinding socialInformationBinding;
    private final FamousEntityInformationCell informationCell;

    /**
     * Declares one include inside the layout at slot 0. The layout named social_information_cell
     * fills slot 1, and mapBindings stores its binding object there.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(2);
    static {
        sIncludes.setIncludes(0, new String[] {"social_information_cell"},
            new int[] {1},
            new int[] {R.layout.social_information_cell});

    }
    // views with ids
    private static final SparseIntArray sViewsWithIds = null;

    public FamousEntityInformationCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root cell and 1 for the included binding. No views are looked up by
        // id, because sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.socialInformationBinding = (SocialInformationCellBinding) bindings[1];
        // Links the included binding to this one as its container, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.socialInformationBinding);
        this.informationCell = (FamousEntityInformationCell) bindings[0];
        this.informationCell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the included binding too, so its views are redone in the same pass as this
        // one.
        this.socialInformationBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released, so this binding's monitor is not held while the
        // included binding takes its own.
        if (this.socialInformationBinding.hasPendingBindings()) {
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
        // Runs the included binding's pending work inside this pass. The local flag copy drives no
        // work of its own here.
        executeBindingsOn(this.socialInformationBinding);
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
     * The tag must equal this layout's marker, or a RuntimeException is thrown showing the tag
     * found, which may be null.
     */
    public static FamousEntityInformationCellBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/famous_entity_information_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamousEntityInformationCellBinding(bindingComponent, view);
    }

}
