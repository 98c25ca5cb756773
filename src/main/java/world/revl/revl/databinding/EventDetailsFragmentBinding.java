/*
 * Binds the event-details screen: a relative-layout root with a navigation bar, back and menu
 * image buttons, a pull-to-refresh recycler view and a loading view. All are exposed as fields for
 * other code to drive. No fonts, variables or fields are bound, so a binding pass only clears the
 * dirty flags. The static block maps five view ids to slots 1 to 5 before the constructor runs
 * mapBindings. The constructor then invalidates to schedule that pass.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.R;

public class EventDetailsFragmentBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageButton backButton;
    public final world.revl.revl.views.NavigationBarView navigationBar;
    public final android.widget.ImageButton menuButton;
    public final world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView recyclerView;
    public final world.revl.revl.views.LoadingView loadingView;

    public EventDetailsFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Six slots: only slot 0, the root, is found by tag, and slots 1 to 5 are filled through
        // sViewsWithIds. That is why only rootLayout has its tag cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageButton) bindings[2];
        this.recyclerView = (world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView) bindings[4];
        this.loadingView = (world.revl.revl.views.LoadingView) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView) bindings[1];
        this.menuButton = (android.widget.ImageButton) bindings[3];

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // A pass is still scheduled even though executeBindings has nothing to apply. It exists to
        // drop the flags to zero.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken but never tested. The effect of this method is to zero
        // mDirtyFlags, which makes hasPendingBindings return false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
        // The switch has no cases, so every variable id is refused with false.
        switch(variableId) {
        }
        return false;
    }


    public static EventDetailsFragmentBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/event_details_fragment_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EventDetailsFragmentBinding(bindingComponent, root);
    }
    static {
        // Each index here must agree with the constructor's cast. For example, R.id.recyclerView
        // maps to 4, and bindings[4] is cast to PullToRefreshRecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigationBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.menuButton, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.loadingView, 5);
    }
}
