/*
 * Binds the follow-friend cell: a root cell view, name and subtitle text views, an asset image
 * view and an icon image view. The constructor maps five slots, casts each to its field and marks
 * the binding dirty. A rebind with the dirty bit set passes one font name to FontBinding.setFont
 * for the name and subtitle views.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.FollowFriendCell;
import world.revl.revl.views.controls.AssetImageView;

public class FollowFriendCellBinding extends ViewDataBinding  {

    public final TextView nameView;
    public final ImageView iconView;
    public final AssetImageView imageView;
    public final TextView subtitleView;
    /**
     * -1 sets bit 0x1, so the text fonts are applied on the first executeBindings.
     */
    private long mDirtyFlags = -1;
    /**
     * The root cell sits in slot 0 and is kept private.
     */
    private final FollowFriendCell cellView;

    private static final IncludedLayouts sIncludes = null;
    /**
     * The two image views are found by id at slots 3 and 4. The name, subtitle and root are placed
     * from tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.icon_view, 4);
    }

    public FollowFriendCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, indices 0 to 4. Each cast below relies on its slot holding that view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.nameView = (TextView) bindings[1];
        // Clears the name view's tag once mapBindings has placed it. The subtitle and root are
        // handled the same way.
        this.nameView.setTag(null);
        this.iconView = (ImageView) bindings[4];
        this.cellView = (FollowFriendCell) bindings[0];
        this.cellView.setTag(null);
        this.imageView = (AssetImageView) bindings[3];
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 marks the binding pending and enables the font block.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The font calls run only when bit 0x1 was set before the flags were cleared above.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.nameView, "Sanchez-Regular");
            FontBinding.setFont(this.subtitleView, "Sanchez-Regular");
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

    /**
     * Throws a RuntimeException when the view's tag is not this layout's marker, including when it
     * is null.
     */
    public static FollowFriendCellBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/follow_friend_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowFriendCellBinding(bindingComponent, view);
    }

}
