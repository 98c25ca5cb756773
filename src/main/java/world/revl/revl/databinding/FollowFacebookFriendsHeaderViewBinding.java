/*
 * Binds the header view of the Facebook friends list: a root frame layout and one title text view,
 * both placed from their tags. Once after construction, and again after each invalidateAll, a
 * rebind passes one font name to FontBinding.setFont for the title.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class FollowFacebookFriendsHeaderViewBinding extends ViewDataBinding  {

    public final TextView titleView;
    /**
     * -1 leaves bit 0x1 set, so the font is applied on the first pass.
     */
    private long mDirtyFlags = -1;
    private final android.widget.FrameLayout rootLayout;

    /**
     * There are no includes, and sViewsWithIds is null, so mapBindings finds no view by id and
     * both slots come from tags.
     */
    private static final IncludedLayouts sIncludes = null;
    // views with ids
    private static final SparseIntArray sViewsWithIds = null;

    public FollowFacebookFriendsHeaderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root frame layout and 1 for the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag after mapping. The binding is attached to the root by setRootTag
        // below.
        this.rootLayout.setTag(null);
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
        // Only bit 0x1 triggers the font call. When the flags are 0, the pass changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.titleView, "Sanchez-Regular");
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
     * Rejects any view whose tag differs from this layout's marker, null included, with a
     * RuntimeException.
     */
    public static FollowFacebookFriendsHeaderViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/follow_facebook_friends_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowFacebookFriendsHeaderViewBinding(bindingComponent, view);
    }

}
