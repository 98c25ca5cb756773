/*
 * Gives typed access to the navigation bar, back button, pull-to-refresh friends list and loading
 * view of the event_friends_going_fragment layout. The constructor resolves views into five slots
 * with mapBindings and schedules a first pass through invalidateAll. With no variables and no font
 * work, executeBindings only clears dirtyFlags, which makes hasPendingBindings return false. bind
 * rejects any root whose tag is not the expected layout string.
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

public class EventFriendsGoingFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 are resolved by resource id. Only the root at slot 0 is found by tag, so it is
     * the only view whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton backButton;
    public final PullToRefreshRecyclerView friendsList;
    public final LoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final NavigationBarView navigationBar;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(world.revl.revl.R.id.navigationBar, 1);
        sViewsWithIds.put(world.revl.revl.R.id.container, 2);
        sViewsWithIds.put(world.revl.revl.R.id.friendsList, 3);
        sViewsWithIds.put(world.revl.revl.R.id.loadingView, 4);
    }

    public EventFriendsGoingFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 2 comes from the id container and is cast to ImageButton. A view of another type in
        // that slot throws ClassCastException here.
        this.backButton = (ImageButton) bindings[2];
        this.friendsList = (PullToRefreshRecyclerView) bindings[3];
        this.loadingView = (LoadingView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
            // Nothing is bound, so this pass only takes and resets the flags. Its effect is that
            // hasPendingBindings returns false afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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

    public static EventFriendsGoingFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails, since equals is called on the literal and returns false for null.
        if (!"layout/event_friends_going_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventFriendsGoingFragmentBinding(bindingComponent, view);
    }
}
