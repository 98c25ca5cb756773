/*
 * Maps the account picker layout onto typed view fields. The constructor resolves the root and
 * three views found by id in one mapBindings pass, then marks the binding dirty and requests a
 * rebind. This layout has no binding expressions, so executeBindings only clears the flags, and
 * hasPendingBindings is false after that first pass. Instances come from bind, which accepts only
 * a root tagged for this layout.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

public class AccountPickerFragmentBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Each id maps to a slot in the array that mapBindings returns. Slot 0 is always the root,
        // so these take slots 1 to 3.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(world.revl.revl.R.id.navigationBar, 1);
        viewsWithIds.put(world.revl.revl.R.id.recycler_view, 2);
        viewsWithIds.put(world.revl.revl.R.id.loading_view, 3);
    }
    public final PullToRefreshRecyclerView recyclerView;
    public final LoadingView loadingView;
    
    private final RelativeLayout rootLayout;
    public final NavigationBarView navigationBar;
	/**
	 * Starts with every bit set, so bindings count as pending even before invalidateAll runs.
	 */
	private long dirtyFlags = -1;
	
	public AccountPickerFragmentBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
        // The count 4 is the root plus the three id-mapped views. It must match the largest slot
        // index plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[2];
        this.loadingView = (LoadingView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        setRootTag(root);
        invalidateAll();
	}
	/**
	 * Bit 0x1 is the only flag this binding uses. requestRebind then schedules executeBindings.
	 */
	public void invalidateAll() {
	    synchronized(this) {
            dirtyFlags = 0x1l;
        }
        requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
	}
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

    /**
     * No field or variable id is handled, so every call reports false.
     */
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

    @SuppressWarnings({"SpellCheckingInspection"})
	public static AccountPickerFragmentBinding bind(View view, DataBindingComponent component) {
	    // Any other tag, including null, throws, so a view inflated from a different layout cannot
	    // be bound here.
	    if ("layout/account_picker_fragment_0".equals(view.getTag())) {
	        return new AccountPickerFragmentBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
