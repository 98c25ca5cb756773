/*
 * Binds a tab whose whole layout is a single title text view and sets one named font on it. That
 * view is the only slot, found by tag, and the font is applied on the pass that follows each
 * invalidateAll.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class HomeTabViewBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final AppCompatTextView titleText;
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		// No id table: the single view is located by its tag.
		sViewsWithIds = (SparseIntArray) null;

	}

	public HomeTabViewBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// One slot; the title text view is bindings[0] and has its lookup tag cleared right after.
		Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
		this.titleText = (AppCompatTextView) bindings[0];
		this.titleText.setTag((Object) null);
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
		long mutability;
		synchronized (this) {
			mutability = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		// Example: after construction the copied flags are 1, so the font is set and dirtyFlags
		// becomes 0; later passes skip it until invalidateAll sets the flag again.
		if ((mutability & 1L) != 0L)
			FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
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

	public static HomeTabViewBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/home_tab_view_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new HomeTabViewBinding(bindingComponent, view);
	}
}
