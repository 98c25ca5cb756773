/*
 * Binds the four views of the playlist invitation cell layout that mapBindings finds under the
 * root: the cell itself, two text views found by their binding tags, and the image found by its
 * id. No variables or observed fields are set here. invalidateAll raises the one dirty bit, and
 * the next executeBindings clears all flags and applies the font to both text views. bind checks
 * the root's layout tag before building the binding.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.PlaylistInvitationCell;
import world.revl.revl.views.controls.AssetImageView;

/**
 * Holds the views of a playlist invitation cell. The description and the created time get the
 * "Sanchez-Regular" font.
 */
public class PlaylistInvitationCellBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final PlaylistInvitationCell cellView;
    public final TextView description;
    public final TextView createdText;
    public final AssetImageView image;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // Puts the image in slot 3 by its id; the other slots come from binding tags in the
        // layout.
        sViewsWithIds.put(world.revl.revl.R.id.image, 3);
    }

    public PlaylistInvitationCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root cell, 1 and 2 are the text views, and 3 is the image.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cellView = (PlaylistInvitationCell) bindings[0];
        // Clears the binding tags once the views are mapped; the image was found by id, so its tag
        // is left alone.
        this.cellView.setTag(null);
        this.description = (TextView) bindings[1];
        this.description.setTag(null);
        this.createdText = (TextView) bindings[2];
        this.createdText.setTag(null);
        this.image = (AssetImageView) bindings[3];
        // Stores this binding on the root, so DataBindingUtil.getBinding can return it for that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0, the only flag used, means the fonts still need applying.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so an invalidateAll on another
            // thread lands either before the copy or as a fresh flag afterward.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The initial -1 also has bit 0 set, so the first pass applies the fonts.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.description, "Sanchez-Regular");
            FontBinding.bindTextView(this.createdText, "Sanchez-Regular");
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
        // The layout declares no variables, so every id is refused with false.
        switch(variableId) {
        }
        return false;
    }

    public static PlaylistInvitationCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding a view from another layout throws here instead of miscasting its children.
        if (!"layout/playlist_invitation_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistInvitationCellBinding(bindingComponent, view);
    }
}
