/*
 * Holds typed references to the notification_settings_fragment views: a navigation bar, a back
 * button, a RecyclerView list and a LoadingView under a private RelativeLayout root. The
 * constructor resolves them once. invalidateAll and executeBindings still run the dirty-bit cycle,
 * but the pass only resets the flag because no view receives bound values.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

public class NotificationSettingsFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // view id -> index in the bindings array
        viewsWithIds = new SparseIntArray();
        // With only the root tagged at 0, the four id-mapped views take 1 to 4.
        viewsWithIds.put(2131624090, 1);
        viewsWithIds.put(2131624107, 2);
        viewsWithIds.put(2131624457, 3);
        viewsWithIds.put(2131624092, 4);
    }

    public final ImageButton backButton;
public final NavigationBarView navigationBar;
public final RecyclerView settingsList;
public final LoadingView loadingView;

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public NotificationSettingsFragmentBinding(DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots, e.g. slot 2 becomes backButton and slot 4 becomes loadingView.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.backButton = (ImageButton) bindings[2];
        this.loadingView = (LoadingView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is the only view with a binding tag to clear.
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        this.settingsList = (RecyclerView) bindings[3];
        setRootTag(root);
        // Leaves one pass pending, which hasPendingBindings reports as true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Setting the flags to zero is the whole pass, and it is what lets hasPendingBindings
            // return false afterward.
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
        // This switch has no cases, so every call returns false.
        switch(variableId) {
        }
        return false;
    }

    public static NotificationSettingsFragmentBinding bind(android.view.View view, DataBindingComponent component) {
        // Only a root tagged with this exact marker is accepted. Anything else, null included,
        // throws.
        if (!"layout/notification_settings_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationSettingsFragmentBinding(component, view);
    }
}
