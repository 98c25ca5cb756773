/*
 * Binds a layout whose root is a section footer cell containing a button, and its only binding
 * work is applying one font to that button. The constructor maps both views, clears their tags and
 * marks the binding dirty, which schedules the first pass. executeBindings then takes the dirty
 * bit under the lock and applies the font. No variables or observed fields exist, so the font is
 * applied again only after another invalidateAll.
 */
package world.revl.revl.databinding;

public class WhiteSectionFooterCellBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.Button button;
    private final world.revl.revl.views.cells.SectionFooterCell footer;

    /**
     * Guarded by this. The initial -1 sets every bit, but only bit 0x1 is ever tested.
     */
    private long dirtyFlags = -1L;

    public WhiteSectionFooterCellBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Maps two views by their layout tags: index 0 is the root footer and index 1 is the
        // button. The null includes and id tables mean no view is found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.footer = (world.revl.revl.views.cells.SectionFooterCell) bindings[0];
        this.footer.setTag(null);
        this.button = (android.widget.Button) bindings[1];
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed because 0x1 is the only flag this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // This layout declares no variables and observes no fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means an invalidateAll during the font call sets
            // a fresh bit and schedules another pass, so that request is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindButton(this.button, "Sanchez-Regular");
        }
    }

    public static WhiteSectionFooterCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must be this layout's root still carrying its generated tag; any other view
        // throws.
        if (!"layout/white_section_footer_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WhiteSectionFooterCellBinding(bindingComponent, view);
    }
}
