/*
 * Gives the help and feedback screen typed access to its navigation bar, back button and a plain
 * RecyclerView, rather than the pull-to-refresh list the follow screens use. Views are located
 * once at construction. No values are bound, so each rebind only clears the dirty flags, and
 * setVariable and onFieldChange accept no ids.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.views.NavigationBarView;

public class HelpAndFeedbackFragmentBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final ImageButton backButton;
	public final RecyclerView recyclerView;
	public final NavigationBarView navigationBar;
	private final RelativeLayout rootLayout;
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		sViewsWithIds = new SparseIntArray();

		sViewsWithIds.put(2131624090, 1);
		sViewsWithIds.put(2131624107, 2);
		// The list is found by id into slot 3, after the navigation bar in slot 1 and the back
		// button in slot 2.
		sViewsWithIds.put(2131624390, 3);

	}

	public HelpAndFeedbackFragmentBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Four slots, 0 to 3; rootLayout in slot 0 is the only view found by tag.
		Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.backButton = (ImageButton) bindings[2];
		this.recyclerView = (RecyclerView) bindings[3];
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
			// Nonzero only between an invalidateAll and the next executeBindings pass.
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

	public static HelpAndFeedbackFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		// A mismatched or missing root tag throws, showing the tag that was found.
		if (!"layout/help_and_feedback_fragment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new HelpAndFeedbackFragmentBinding(bindingComponent, view);
	}
}
