/*
 * Binds the playlist invitation details cell: mapBindings fills four slots from the root, holding
 * the cell, the description and created-time texts, and the image. The one dirty bit starts set,
 * is raised again by invalidateAll, and is cleared when executeBindings applies the fonts. There
 * are no variables or observed fields, so nothing else schedules a rebind. bind checks the root's
 * layout tag before construction.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.PlaylistInvitationDetailsCell;
import world.revl.revl.views.controls.AssetImageView;

/**
 * Holds the views of a playlist invitation details cell. The description and the created time get
 * the "Sanchez-Regular" font; the inviter's image gets none.
 */
public class PlaylistInvitationDetailsCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the image is looked up by id; the other views are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final PlaylistInvitationDetailsCell cellView;
    public final TextView descriptionText;
    public final TextView createdText;
    public final AssetImageView image;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // Maps the image's id to slot 3 of the bindings array.
        sViewsWithIds.put(world.revl.revl.R.id.image, 3);
    }

    public PlaylistInvitationDetailsCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the cell at 0, the description at 1, the created time at 2, and the image at
        // 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cellView = (PlaylistInvitationDetailsCell) bindings[0];
        // Clears the layout's binding tags now that the views are mapped; the image keeps its tag.
        this.cellView.setTag(null);
        this.descriptionText = (TextView) bindings[1];
        this.descriptionText.setTag(null);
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
            // Raises bit 0, and requestRebind schedules executeBindings to apply it.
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
            // Reading and clearing under the lock keeps a concurrent invalidateAll from being
            // lost: it lands either before the copy or as a new flag afterward.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 0 is ever set; the starting -1 has it too, so the first pass sets both fonts.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.descriptionText, "Sanchez-Regular");
            FontBinding.bindTextView(this.createdText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change marks the binding dirty.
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

    public static PlaylistInvitationDetailsCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws before its children are
        // cast.
        if (!"layout/playlist_invitation_details_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistInvitationDetailsCellBinding(bindingComponent, view);
    }
}
