/*
 * Binds the screen for following Facebook friends: a navigation bar with a back button, a
 * pull-to-refresh list, a loading view and an action container holding two state buttons. The
 * constructor fills eight slots, five of them found by id, casts them to fields and marks the
 * binding dirty. Rebinding with the dirty bit set passes one font name to FontBinding.setFont for
 * the two state buttons, and the other views are only exposed as references.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.StateButton;

public class FollowFacebookFriendsFragmentBinding extends ViewDataBinding  {

    public final ImageButton backButton;
    public final LinearLayout actionContainer;
    public final StateButton firstStateButton;
    public final StateButton secondStateButton;
    public final PullToRefreshRecyclerView pullToRefreshRecyclerView;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    /**
     * -1 sets every bit, so the binding is pending and the font block runs on its first pass.
     */
    private long mDirtyFlags = -1;
    /**
     * The root relative layout, in slot 0, is the only bound view kept private.
     */
    private final android.widget.RelativeLayout rootLayout;

    private static final IncludedLayouts sIncludes = null;
    /**
     * The id map fills slots 3 to 7. The two state buttons in slots 1 and 2 are placed from their
     * tags, which are cleared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigationBar, 3);
        sViewsWithIds.put(R.id.backButton, 4);
        sViewsWithIds.put(R.id.friends_recycler_view, 5);
        sViewsWithIds.put(R.id.loading_view, 6);
        sViewsWithIds.put(R.id.action_container, 7);
    }

    public FollowFacebookFriendsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots, indices 0 to 7. The count must stay above the highest index, 7, in the id
        // map.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[4];
        this.actionContainer = (LinearLayout) bindings[7];
        this.firstStateButton = (StateButton) bindings[1];
        // Drops the tag mapBindings read for slot 1. The same is done for the second state button
        // and the root.
        this.firstStateButton.setTag(null);
        this.secondStateButton = (StateButton) bindings[2];
        this.secondStateButton.setTag(null);
        this.pullToRefreshRecyclerView = (PullToRefreshRecyclerView) bindings[5];
        this.loadingView = (LoadingView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit. It makes hasPendingBindings true and enables the font
                // calls.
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
        // Runs only when bit 0x1 was set. A pass right after another with no invalidateAll in
        // between does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.firstStateButton, "Sanchez-Regular");
            FontBinding.setFont(this.secondStateButton, "Sanchez-Regular");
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
     * A view whose tag is not this layout's marker, null included, makes bind throw a
     * RuntimeException instead of returning a binding.
     */
    public static FollowFacebookFriendsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/follow_facebook_friends_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowFacebookFriendsFragmentBinding(bindingComponent, view);
    }

}
