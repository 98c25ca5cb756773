/*
 * Wraps the inflated playlist invitations layout so callers can reach its root layout, list and
 * loading view as fields. The constructor runs mapBindings once to collect the views into slots,
 * then invalidateAll schedules a first pass. executeBindings only clears the flags, so the binding
 * carries no data and its lifecycle methods just keep the pending-bindings state accurate. bind is
 * the checked way in for a view inflated from this layout.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;

/**
 * Holds the views of the playlist invitations screen. No view receives bound values, so
 * executeBindings only clears the dirty bit.
 */
public class PlaylistInvitationsFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final PullToRefreshRecyclerView invitationsList;
    public final LoadingView loadingView;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // Each entry maps a view id to the slot the constructor reads. A view in the layout
        // without a matching id or binding tag leaves its slot null.
        sViewsWithIds.put(2131624339, 1);
        sViewsWithIds.put(world.revl.revl.R.id.loadingView, 2);
    }

    public PlaylistInvitationsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and fills 3 slots: slot 0 from the root's layout
        // tag, and slots 1 and 2 from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.invitationsList = (PullToRefreshRecyclerView) bindings[1];
        this.loadingView = (LoadingView) bindings[2];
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

    public static PlaylistInvitationsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this string is accepted. Any other tag, including null,
        // throws before any view is cast.
        if (!"layout/playlist_invitations_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistInvitationsFragmentBinding(bindingComponent, view);
    }
}
