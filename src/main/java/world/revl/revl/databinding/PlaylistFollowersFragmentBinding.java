/*
 * Gives typed access to the followers list screen: navigation bar, back button, pull-to-refresh
 * list and loading view, with the root layout kept private. The constructor casts five slots from
 * mapBindings, clears the root's tag, records itself on the root and calls invalidateAll, which
 * sets the pending flag and requests a pass. hasPendingBindings reads that flag under the object's
 * lock, and executeBindings clears it under the same lock.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

/**
 * Followers list screen. executeBindings() binds no values, so the flags only control what
 * hasPendingBindings() reports.
 */
public class PlaylistFollowersFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Slots 1 to 4 are found by view id; slot 0, the root, comes from its layout tag.
        viewIdIndexes.put(2131624090, 1);
        viewIdIndexes.put(2131624107, 2);
        viewIdIndexes.put(2131624497, 3);
        viewIdIndexes.put(2131624092, 4);
    }
    
    private final RelativeLayout rootLayout;
    public final ImageButton backButton;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    public final PullToRefreshRecyclerView followersList;
    /**
     * All bits set at first; the constructor's invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistFollowersFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, indexes 0 to 4; the casts below rely on the layout matching these types.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdIndexes);
        this.backButton = ((ImageButton) bindings[2]);
        this.loadingView = ((LoadingView) bindings[4]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.navigationBar = ((NavigationBarView) bindings[1]);
        this.followersList = ((PullToRefreshRecyclerView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Requested after the flag is set, so by the time the pass runs hasPendingBindings()
        // already reports true.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, so hasPendingBindings() returns false until the next
        // invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes are never handled and false is returned.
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

    public static PlaylistFollowersFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException with the tag in its message when the view was not inflated from
        // this layout or its tag was changed.
        if (!"layout/playlist_followers_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistFollowersFragmentBinding(bindingComponent, view);
    }
}
