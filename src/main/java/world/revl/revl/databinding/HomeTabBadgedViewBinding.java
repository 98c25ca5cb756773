/*
 * Holds a tab's title and badge count text views inside a frame layout and sets one named font on
 * both. With sViewsWithIds null, every view is found by tag, so all three slots have their tags
 * cleared. The constructor marks the binding dirty and requests a rebind; executeBindings consumes
 * the mark and sets the fonts.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import world.revl.revl.data.binding.FontBinding;

public class HomeTabBadgedViewBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final AppCompatTextView badgeCountText;
	public final AppCompatTextView titleText;
	private final FrameLayout rootLayout;
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		// Null here means no view is located by id, so mapBindings relies on tags alone.
		sViewsWithIds = (SparseIntArray) null;

	}

	public HomeTabBadgedViewBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Three slots: the root frame in 0, the title in 1 and the badge count in 2.
		Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.badgeCountText = (AppCompatTextView) bindings[2];
		this.badgeCountText.setTag((Object) null);
		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.titleText = (AppCompatTextView) bindings[1];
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

		// Both text views get the font when the copied flags hold bit 1, as they do after
		// construction; a copy of 0 leaves them alone.
		if ((mutability & 1L) != 0L) {
			FontBinding.bindTextView(this.badgeCountText, "Sanchez-Regular");
			FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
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

	public static HomeTabBadgedViewBinding bind(View view, DataBindingComponent bindingComponent) {
		// Throws on any other tag, including none.
		if (!"layout/home_tab_badged_view_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new HomeTabBadgedViewBinding(bindingComponent, view);
	}
}
