/*
 * Keeps references to a music cell's title text, album art and play icon views and applies a named
 * headline font to the title. The cell root is typed as BaseCell, unlike the other cells here,
 * which use their own cell classes. A rebind is requested at construction and whenever
 * invalidateAll is called, and only then is the font set.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.cells.BaseCell;

public class GooglePlayMusicCellBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final ImageView albumArt;
	private final BaseCell cell;
	public final ImageView playIcon;
	public final TextView titleText;
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		sViewsWithIds = new SparseIntArray();

		// Album art and play icon are found by id into slots 2 and 3; the title text and the root
		// cell are found by tag into slots 1 and 0.
		sViewsWithIds.put(2131624389, 2);
		sViewsWithIds.put(2131624104, 3);

	}

	public GooglePlayMusicCellBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.titleText = (TextView) bindings[1];
		this.titleText.setTag((Object) null);
		this.albumArt = (ImageView) bindings[2];
		// Views found by id keep their tags, so only titleText and cell are cleared.
		this.playIcon = (ImageView) bindings[3];
		this.cell = (BaseCell) bindings[0];
		this.cell.setTag((Object) null);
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

		// When dirtyFlags is copied as 1 the title gets the font; a copy of 0 means there has been
		// no invalidation since the last pass.
		if ((mutability & 1L) != 0L)
			FontBinding.bindTextView(this.titleText, "REVLHeadline");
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

	public static GooglePlayMusicCellBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/google_play_music_cell_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new GooglePlayMusicCellBinding(bindingComponent, view);
	}
}
