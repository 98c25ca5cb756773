/*
 * Gives typed access to the navigation bar, back button, pull-to-refresh invitations list and
 * loading view of the event_invitations_fragment layout. The constructor fills five slots, four by
 * resource id and the root by tag, and then calls invalidateAll. No text is styled and no
 * variables exist, so executeBindings only resets dirtyFlags, which makes hasPendingBindings
 * return false.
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

public class EventInvitationsFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slots are 1 navigationBar, 2 container, 3 invitationsList and 4 loadingView. Slot 0 is
     * the root RelativeLayout, found by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton backButton;
    public final PullToRefreshRecyclerView invitationsList;
    public final LoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final NavigationBarView navigationBar;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(world.revl.revl.R.id.navigationBar, 1);
        sViewsWithIds.put(world.revl.revl.R.id.container, 2);
        sViewsWithIds.put(world.revl.revl.R.id.invitationsList, 3);
        sViewsWithIds.put(world.revl.revl.R.id.loadingView, 4);
    }

    public EventInvitationsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The view with id container is cast to ImageButton. A view of another type there throws
        // ClassCastException during construction.
        this.backButton = (ImageButton) bindings[2];
        this.invitationsList = (PullToRefreshRecyclerView) bindings[3];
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
            // Consuming the flags is the whole pass, and it clears the pending state set by
            // invalidateAll.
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

    public static EventInvitationsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException.
        if (!"layout/event_invitations_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventInvitationsFragmentBinding(bindingComponent, view);
    }
}
