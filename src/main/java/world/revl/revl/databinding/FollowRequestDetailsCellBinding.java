/*
 * Keeps references to the views of a follow request details cell, including accept, reject and
 * follow buttons, and applies one named font to its four text views on each pass that follows
 * invalidateAll. Views in slots 0 to 4 are found by their tags and slots 5 to 7 by id through
 * sViewsWithIds. No variables or observed fields exist, so setVariable and onFieldChange return
 * false for every id.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.FollowRequestDetailsCell;
import world.revl.revl.views.controls.AssetImageView;

public class FollowRequestDetailsCellBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final ImageButton acceptButton;
	public final AssetImageView avatar;
	private final FollowRequestDetailsCell cell;
	public final TextView detailText;
	public final Button followButton;
	public final TextView nameText;
	public final ImageButton rejectButton;
	public final TextView usernameText;
	/**
	 * Starts with all bits set, then is reset to 1 by the constructor's invalidateAll;
	 * executeBindings only tests bit 1.
	 */
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		sViewsWithIds = new SparseIntArray();

		sViewsWithIds.put(2131624099, 5);
		sViewsWithIds.put(2131624378, 6);
		sViewsWithIds.put(2131624379, 7);

	}

	public FollowRequestDetailsCellBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Eight slots, 0 to 7, matching the largest index 7 used in sViewsWithIds.
		Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		this.acceptButton = (ImageButton) bindings[7];
		this.rejectButton = (ImageButton) bindings[6];
		this.nameText = (TextView) bindings[1];
		this.nameText.setTag((Object) null);
		this.followButton = (Button) bindings[4];
		this.followButton.setTag((Object) null);
		this.cell = (FollowRequestDetailsCell) bindings[0];
		this.cell.setTag((Object) null);
		this.avatar = (AssetImageView) bindings[5];
		this.usernameText = (TextView) bindings[2];
		this.usernameText.setTag((Object) null);
		this.detailText = (TextView) bindings[3];
		this.detailText.setTag((Object) null);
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
		// The flags are copied and cleared under the same lock invalidateAll uses, so an
		// invalidation arriving while the fonts are being set is kept for the next pass instead of
		// being wiped.
		synchronized (this) {
			mutability = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		if ((mutability & 1L) != 0L) {
			FontBinding.bindTextView(this.nameText, "Sanchez-Regular");
			FontBinding.bindTextView(this.followButton, "Sanchez-Regular");
			FontBinding.bindTextView(this.usernameText, "Sanchez-Regular");
			FontBinding.bindTextView(this.detailText, "Sanchez-Regular");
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
	 * A root with a null or different tag fails equals and throws, naming the tag it found.
	 */
	public static FollowRequestDetailsCellBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/follow_request_details_cell_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FollowRequestDetailsCellBinding(bindingComponent, view);
	}
}
