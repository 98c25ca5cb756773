/*
 * Binds the event_invite_friends_fragment layout: a search field, cancel and invite buttons, a
 * pull-to-refresh friends list, a loading view, an empty-state layout and a bottom space. The
 * constructor fills eight slots, slots 0 to 3 by tag and slots 4 to 7 by id, then calls
 * invalidateAll. On the resulting pass executeBindings clears the flags and, when bit 0 is set,
 * applies one font to the two buttons and the search field.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Space;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;

public class EventInviteFriendsFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids actionsContainer, loadingView, emptyLayout and bottomSpace are looked up into slots
     * 4 to 7. The constructor clears no tag on the views in those slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final Button cancelButton;
    public final PullToRefreshRecyclerView friendsList;
    public final Button inviteButton;
    public final LoadingView loadingView;
    public final EditText searchField;
    public final RelativeLayout emptyLayout;
    public final Space bottomSpace;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(world.revl.revl.R.id.actionsContainer, 4);
        sViewsWithIds.put(world.revl.revl.R.id.loadingView, 5);
        sViewsWithIds.put(world.revl.revl.R.id.emptyLayout, 6);
        sViewsWithIds.put(world.revl.revl.R.id.bottomSpace, 7);
    }

    public EventInviteFriendsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[2];
        this.cancelButton.setTag(null);
        // Slot 4 is the view with id actionsContainer, cast to PullToRefreshRecyclerView. A view
        // of another type there throws ClassCastException.
        this.friendsList = (PullToRefreshRecyclerView) bindings[4];
        this.inviteButton = (Button) bindings[3];
        this.inviteButton.setTag(null);
        this.loadingView = (LoadingView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchField = (EditText) bindings[1];
        this.searchField.setTag(null);
        this.emptyLayout = (RelativeLayout) bindings[6];
        this.bottomSpace = (Space) bindings[7];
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
        // Example: flags of 0x1 lead to three font calls. The list, loading view and layouts get
        // none.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindTextView(this.cancelButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.inviteButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.searchField, "Sanchez-Regular");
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

    public static EventInviteFriendsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or wrong tag throws RuntimeException.
        if (!"layout/event_invite_friends_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventInviteFriendsFragmentBinding(bindingComponent, view);
    }
}
