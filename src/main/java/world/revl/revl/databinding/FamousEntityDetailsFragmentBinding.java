/*
 * Holds final references to the views of the famous-entity details screen, found once when the
 * binding is built, and tracks whether a rebind is pending. The constructor fills a six-slot array
 * with the root and five views looked up by id, casts each slot to its field, then marks the
 * binding dirty. A rebind only clears the dirty flag, because no variables or expressions are
 * applied to these views.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.R;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

public class FamousEntityDetailsFragmentBinding extends ViewDataBinding  {

    public final ImageButton backButton;
    public final PullToRefreshRecyclerView pullToRefreshRecyclerView;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    public final ImageButton moreButton;
    /**
     * Starts as -1, with every bit set, so hasPendingBindings already reports true before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    private final android.widget.RelativeLayout rootLayout;

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root, so
     * these indices start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigationBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.more_button, 3);
        sViewsWithIds.put(R.id.pull_to_refresh_recycler_view, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
    }

    public FamousEntityDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 is one more than the highest slot used, 5. A smaller count would make the
        // casts below index past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[2];
        this.pullToRefreshRecyclerView = (PullToRefreshRecyclerView) bindings[4];
        this.loadingView = (LoadingView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        this.moreButton = (ImageButton) bindings[3];
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so the first executeBindings pass is
        // queued as soon as the binding exists.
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
        // The flags are copied and cleared under the lock. An invalidateAll that lands after this
        // point leaves a fresh pending bit instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The zero passed to the super constructor means no observable fields are tracked, so this
     * returns false for every field id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    /**
     * No variable is accepted: every variableId falls through the empty switch and the caller gets
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * Compares the view's tag with this layout's marker before building. A view from another
     * layout, or one whose tag is null, fails the equals test and raises a RuntimeException that
     * names the tag it found.
     */
    public static FamousEntityDetailsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/famous_entity_details_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamousEntityDetailsFragmentBinding(bindingComponent, view);
    }

}
