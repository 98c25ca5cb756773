/*
 * Binds a username cell: a UsernameCell root, a name TextView and an avatar AssetImageView. The
 * constructor maps three slots and requests the first rebind. That rebind's executeBindings passes
 * the font name "Sanchez-Regular" to FontBinding.setFont for the name text. bind checks the root's
 * layout tag before building the binding.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;

public class UsernameCellBinding extends ViewDataBinding  {
    
    /**
     * -1 at first, replaced by 0x1 in the constructor; only bit 0x1 is read.
     */
    private long mDirtyFlags = -1L;
    public final TextView nameText;
    private final world.revl.revl.views.cells.UsernameCell rootView;
    public final AssetImageView avatarImage;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the avatar, slot 2, is found by id; the name text in slot 1 is found by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131624099, 2);
    }
    
    public UsernameCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: root, name text, avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.nameText = (TextView)bindings[1];
        this.nameText.setTag(null);
        this.rootView = (world.revl.revl.views.cells.UsernameCell)bindings[0];
        // Clearing the root's tag makes a second bind on this cell view throw.
        this.rootView.setTag(null);
        this.avatarImage = (AssetImageView)bindings[2];
        setRootTag(root);
        // Without this first rebind the name text would keep its default typeface.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock so it cannot interleave with the read-and-reset in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked swap leaves any invalidate that comes during the font call pending for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With the flags at 0x1 the test passes and the font is set once; the pass has already
        // zeroed the flags, so the next pass skips it unless invalidated again.
        if ((dirtyFlags & 0x1L) != 0) {
                    FontBinding.setFont(this.nameText, "Sanchez-Regular");
                }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // Nothing is observed; all changes are ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables exist; false for every id.
        return false;
    }

    public static UsernameCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/username_cell_0" passes; after one bind the tag is null and
        // this throws.
        if (!"layout/username_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UsernameCellBinding(bindingComponent, view);
    }
}
