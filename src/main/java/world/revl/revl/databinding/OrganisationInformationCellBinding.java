/*
 * Binds an organisation information cell whose only content is an included social_information_cell
 * layout, held as a nested SocialInformationCellBinding. This binding has no values of its own and
 * forwards its work to the nested binding. invalidateAll() marks both dirty, hasPendingBindings()
 * checks its own flag and then the nested one, and executeBindings() clears its flags before
 * running the nested binding's pass.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.R;
import world.revl.revl.views.cells.OrganisationInformationCell;

public class OrganisationInformationCellBinding extends ViewDataBinding {
    
    /**
     * Size 2 covers the root and the one included binding.
     */
    private static final IncludedLayouts includedLayouts = new IncludedLayouts(2);
    static {
        // Declares that the view at index 0, the root, includes social_information_cell, whose
        // binding goes to slot 1.
        includedLayouts.setIncludes(
            0,
            new String[] {"social_information_cell"},
            new int[] {1},
            new int[] {R.layout.social_information_cell});
    }
    
    /**
     * null: no view is looked up by ID; slot 1 is filled with the included binding, not a view.
     */
    private static final SparseIntArray viewIds = null;
    private final OrganisationInformationCell cellView;
    private long dirtyFlags = -1;
    private final SocialInformationCellBinding socialInfoBinding;
    
    public OrganisationInformationCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 1 holds a binding object rather than a View, hence the cast to
        // SocialInformationCellBinding.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.socialInfoBinding = (SocialInformationCellBinding) bindings[1];
        // Registers the included binding as contained by this one.
        setContainedBinding(this.socialInfoBinding);
        this.cellView = (OrganisationInformationCell) bindings[0];
        this.cellView.setTag(null);
        setRootTag(root);
        // socialInfoBinding must already be assigned here, because invalidateAll() calls into it;
        // moving this call earlier would fail with a null reference.
        invalidateAll();
    }

    // marks all bindings, including the included layout, as dirty
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // The included binding is marked dirty before requestRebind(), so both become pending
        // together.
        socialInfoBinding.invalidateAll();
        requestRebind();
    }

    // true while this or the included layout has pending bindings
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With its own flags at 0, this binding counts as pending only if the included binding
        // still is.
        return socialInfoBinding.hasPendingBindings();
    }

    // clears the pending flags and runs the included layout's bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The nested binding is executed on every pass, whatever this binding's own flags were.
        executeBindingsOn(socialInfoBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are accepted: returns false for any id, and nothing is passed to the
        // included binding.
        switch(variableId) {
        }
        return false;
    }

    public static OrganisationInformationCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for organisation_information_cell passes; a null or other tag throws.
        if (!"layout/organisation_information_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrganisationInformationCellBinding(bindingComponent, view);
    }
}
