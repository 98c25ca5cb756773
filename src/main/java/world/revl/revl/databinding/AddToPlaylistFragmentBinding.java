/*
 * Maps the add-to-playlist screen layout. Five views are found by id, and only the root is found
 * by layout tag. The constructor marks the binding dirty and requests a rebind. No view here has
 * binding work, so executeBindings only resets the flags, after which hasPendingBindings returns
 * false. bind accepts only a root tagged for this layout and throws otherwise.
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

public class AddToPlaylistFragmentBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // The ids take slots 1 to 5 of the array from mapBindings, and the root takes slot 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(world.revl.revl.R.id.navigationBar, 1);
        viewsWithIds.put(world.revl.revl.R.id.backButton, 2);
        viewsWithIds.put(world.revl.revl.R.id.create_button, 3);
        viewsWithIds.put(world.revl.revl.R.id.playlists_recycler_view, 4);
        viewsWithIds.put(world.revl.revl.R.id.loading_view, 5);
    }
        public final ImageButton backButton;
    public final ImageButton createButton;
    public final LoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final NavigationBarView navigationBar;
    public final PullToRefreshRecyclerView recyclerView;
	/**
	 * Starts with every bit set, so bindings count as pending before the first invalidateAll.
	 */
	private long dirtyFlags = -1;
	
	public AddToPlaylistFragmentBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
        // The count 6 is the root plus five views found by id. It must be one more than the
        // highest slot used.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.backButton = (ImageButton) bindings[2];
        this.createButton = (ImageButton) bindings[3];
        this.loadingView = (LoadingView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root has its tag reset here, because no other view is located by tag.
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        this.recyclerView = (PullToRefreshRecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
	}
	/**
	 * Sets bit 0x1, the only flag, before requestRebind so that the scheduled pass sees pending
	 * work.
	 */
	public void invalidateAll() {
	    synchronized(this) {
            dirtyFlags = 0x1l;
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
		// The flags are read and zeroed under the lock. No bit selects any view work, so clearing
		// them is the whole effect of this pass.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

    /**
     * No field or variable id is handled, so every call returns false.
     */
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

    @SuppressWarnings({"SpellCheckingInspection"})
	public static AddToPlaylistFragmentBinding bind(View view, DataBindingComponent component) {
	    // Any other tag throws, and the message includes the tag that was found.
	    if ("layout/add_to_playlist_fragment_0".equals(view.getTag())) {
	        return new AddToPlaylistFragmentBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
