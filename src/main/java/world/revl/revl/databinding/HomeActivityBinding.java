/*
 * Gives the home screen typed access to a content container frame and a tab layout under a
 * relative layout root. No font or value is bound: executeBindings only clears the dirty bit that
 * invalidateAll sets. bind checks the root's tag first and throws on a mismatch.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class HomeActivityBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final FrameLayout contentContainer;
	private final RelativeLayout rootLayout;
	public final TabLayout tabLayout;
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		sViewsWithIds = new SparseIntArray();

		// The container goes to slot 1 and the tab layout to slot 2, both found by id.
		sViewsWithIds.put(2131624133, 1);
		sViewsWithIds.put(2131624391, 2);

	}

	public HomeActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Three slots, 0 to 2; the root layout in slot 0 is found by tag, which is why only its
		// tag is cleared.
		Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.contentContainer = (FrameLayout) bindings[1];
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.tabLayout = (TabLayout) bindings[2];
		// Ties this binding to the root view so the library can hand it back for that view later.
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

	public static HomeActivityBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/home_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new HomeActivityBinding(bindingComponent, view);
	}
}
