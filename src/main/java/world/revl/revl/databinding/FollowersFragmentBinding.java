/*
 * Exposes the navigation bar, back button, pull-to-refresh list and loading view of the followers
 * screen, finding each one once when the binding is constructed. The binding sets nothing on these
 * views; its dirty flag only tracks whether a pass is pending. bind accepts a root only when its
 * tag matches this layout.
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

public class FollowersFragmentBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final ImageButton backButton;
	public final LoadingView loadingView;
	public final NavigationBarView navigationBar;
	public final PullToRefreshRecyclerView recyclerView;
	private final RelativeLayout rootLayout;
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		sViewsWithIds = new SparseIntArray();

		// Id-to-slot table for mapBindings: the navigation bar goes to slot 1, the back button to
		// 2, the list to 3 and the loading view to 4.
		sViewsWithIds.put(2131624090, 1);
		sViewsWithIds.put(2131624107, 2);
		sViewsWithIds.put(2131624381, 3);
		sViewsWithIds.put(2131624092, 4);

	}

	public FollowersFragmentBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Five slots, 0 to 4; only rootLayout in slot 0 is found by tag and has that tag cleared
		// afterwards.
		Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.backButton = (ImageButton) bindings[2];
		this.recyclerView = (PullToRefreshRecyclerView) bindings[3];
		this.loadingView = (LoadingView) bindings[4];
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.navigationBar = (NavigationBarView) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction until the first executeBindings, and again after each
			// invalidateAll.
			boolean mutability = this.dirtyFlags != 0L;
			return mutability;
		}
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			long mutability = this.dirtyFlags;
			this.dirtyFlags = 0L;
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

	public static FollowersFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		// Also throws when the root has no tag at all, since the literal's equals rejects null.
		if (!"layout/followers_fragment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FollowersFragmentBinding(bindingComponent, view);
	}
}
