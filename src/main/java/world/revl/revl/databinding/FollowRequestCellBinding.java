/*
 * Keeps references to the views of a follow request cell and applies one named font to its name
 * text. The constructor finds the views once, marks the binding dirty and requests a rebind.
 * executeBindings then clears the dirty bit and sets the font, so the font is set once per
 * invalidateAll.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.FollowRequestCell;
import world.revl.revl.views.controls.AssetImageView;

public class FollowRequestCellBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final ImageView icon;
	public final TextView nameText;
	private final FollowRequestCell cell;
	public final AssetImageView avatar;
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		sViewsWithIds = new SparseIntArray();

		// Each key is an id searched for in the inflated tree, and each value is the bindings slot
		// that view fills, so avatar lands in slot 2 and icon in slot 3.
		sViewsWithIds.put(2131624099, 2);
		sViewsWithIds.put(2131624104, 3);

	}

	public FollowRequestCellBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.nameText = (TextView) bindings[1];
		// Clears the tag mapBindings matched to find this view; views found by id, as icon and
		// avatar are, keep their tags.
		this.nameText.setTag((Object) null);
		this.icon = (ImageView) bindings[3];
		this.cell = (FollowRequestCell) bindings[0];
		this.cell.setTag((Object) null);
		this.avatar = (AssetImageView) bindings[2];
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

		// After construction dirtyFlags is 1, so 1 & 1 is nonzero and the font is applied; a
		// repeat call before the next invalidateAll reads 0 and skips it.
		if ((mutability & 1L) != 0L)
			FontBinding.bindTextView(this.nameText, "Sanchez-Regular");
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

	public static FollowRequestCellBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/follow_request_cell_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FollowRequestCellBinding(bindingComponent, view);
	}
}
