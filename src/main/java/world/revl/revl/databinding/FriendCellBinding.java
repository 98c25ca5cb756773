/*
 * Keeps references to a friend cell's avatar, icon, name and username views and sets one named
 * font on the two text views. Building an instance finds the views, marks the binding dirty and
 * asks for a rebind. The next executeBindings consumes that mark, so the font is reapplied only
 * after another invalidateAll.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.FriendCell;
import world.revl.revl.views.controls.AssetImageView;

public class FriendCellBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final ImageView icon;
	public final TextView nameText;
	private final FriendCell cell;
	public final AssetImageView avatar;
	public final TextView usernameText;
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		sViewsWithIds = new SparseIntArray();

		// Avatar and icon are located by id into slots 3 and 4; the other three slots are found by
		// tag.
		sViewsWithIds.put(2131624099, 3);
		sViewsWithIds.put(2131624104, 4);

	}

	public FriendCellBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Five slots: cell in 0, name text in 1, username text in 2, then the two views found by
		// id.
		Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.nameText = (TextView) bindings[1];
		// Removes the lookup tag from each tag-found view once it is captured.
		this.nameText.setTag((Object) null);
		this.icon = (ImageView) bindings[4];
		this.cell = (FriendCell) bindings[0];
		this.cell.setTag((Object) null);
		this.avatar = (AssetImageView) bindings[3];
		this.usernameText = (TextView) bindings[2];
		this.usernameText.setTag((Object) null);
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

		// With bit 1 set, both text views get the font; with dirtyFlags at 0, nothing is touched.
		if ((mutability & 1L) != 0L) {
			FontBinding.bindTextView(this.nameText, "Sanchez-Regular");
			FontBinding.bindTextView(this.usernameText, "Sanchez-Regular");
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
	 * Throws on a null or mismatched root tag.
	 */
	public static FriendCellBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/friend_cell_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FriendCellBinding(bindingComponent, view);
	}
}
