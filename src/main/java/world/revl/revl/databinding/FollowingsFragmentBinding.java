/*
 * Holds the navigation bar, back button, pull-to-refresh list and loading view of the followings
 * screen as final fields, filled from one mapBindings pass. Nothing is bound into them:
 * invalidateAll sets the dirty bit and executeBindings clears it without touching any view. No
 * variables are accepted, so callers drive these views directly.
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

public class FollowingsFragmentBinding extends ViewDataBinding {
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

		sViewsWithIds.put(2131624090, 1);
		sViewsWithIds.put(2131624107, 2);
		// The list's entry differs from the followers and follow requests layouts, while the other
		// three ids and slots match theirs.
		sViewsWithIds.put(2131624382, 3);
		sViewsWithIds.put(2131624092, 4);

	}

	public FollowingsFragmentBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The array has five slots, so indexes 0 to 4 read below are all in range.
		Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.backButton = (ImageButton) bindings[2];
		this.recyclerView = (PullToRefreshRecyclerView) bindings[3];
		this.loadingView = (LoadingView) bindings[4];
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.navigationBar = (NavigationBarView) bindings[1];
		// Stores this binding on the root view so the library can return it later for the same
		// view.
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

	/**
	 * Checks the root tag before the constructor casts any slot, so a wrong view fails here with
	 * its tag in the message rather than with a cast error.
	 */
	public static FollowingsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/followings_fragment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FollowingsFragmentBinding(bindingComponent, view);
	}
}
