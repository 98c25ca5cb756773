/*
 * Exposes the navigation bar, back button, pull-to-refresh list and loading view of the follow
 * requests screen as fields, located once in the constructor. No font or other value is applied:
 * executeBindings only clears the dirty flags, and setVariable and onFieldChange accept no ids.
 * bind checks the root's tag before building an instance.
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

public class FollowRequestsFragmentBinding extends ViewDataBinding {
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

		// Keys are ids searched for in the inflated tree, and each value is the slot in the
		// bindings array that receives the match, here 1 to 4. Slot 0 is taken by rootLayout,
		// which is found by tag.
		sViewsWithIds.put(2131624090, 1);
		sViewsWithIds.put(2131624107, 2);
		sViewsWithIds.put(2131624380, 3);
		sViewsWithIds.put(2131624092, 4);

	}

	public FollowRequestsFragmentBinding(DataBindingComponent bindingComponent, View root) {
		// The 0 passed on is the number of observed local fields, which is why onFieldChange has
		// no cases.
		super(bindingComponent, root, 0);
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
			boolean mutability = this.dirtyFlags != 0L;
			return mutability;
		}
	}

	@Override
	protected void executeBindings() {
		// The flags are still reset so hasPendingBindings reports false after each pass, even
		// though no view work follows.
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

	public static FollowRequestsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/follow_requests_fragment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FollowRequestsFragmentBinding(bindingComponent, view);
	}
}
