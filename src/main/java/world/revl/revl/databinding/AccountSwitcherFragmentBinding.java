/*
 * Maps the account switcher layout onto typed fields. Four views are found by id, and the state
 * button is found by layout tag at slot 1. The constructor marks the binding dirty and requests a
 * rebind. executeBindings then applies the Sanchez-Regular font to the state button, and does so
 * again after each invalidateAll. bind accepts only a root tagged for this layout and throws
 * otherwise.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.StateButton;

public class AccountSwitcherFragmentBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // The ids take slots 2 to 5, and slot 1 is left for the state button, which is located by
        // its tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(world.revl.revl.R.id.navigationBar, 2);
        viewsWithIds.put(world.revl.revl.R.id.accounts_recycler_view, 3);
        viewsWithIds.put(world.revl.revl.R.id.loading_view, 4);
        viewsWithIds.put(world.revl.revl.R.id.content_frame, 5);
    }
        public final PullToRefreshRecyclerView recyclerView;
    public final FrameLayout contentFrame;
    public final LoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final NavigationBarView navigationBar;
    public final StateButton stateButton;
        private long dirtyFlags = -1;
	
	public AccountSwitcherFragmentBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
        // Six slots: the root, the tagged state button, and four views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[3];
        this.contentFrame = (FrameLayout) bindings[5];
        this.loadingView = (LoadingView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Views located by tag have their tag reset after mapping. Views found only by id keep
        // theirs.
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[2];
        this.stateButton = (StateButton) bindings[1];
        this.stateButton.setTag(null);
        setRootTag(root);
        invalidateAll();
	}
	/**
	 * Setting bit 0x1 is what makes the next executeBindings reapply the font.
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
			// Flags are copied and reset under the lock, so an invalidateAll during binding is kept
			// for the next pass. The font work runs outside the lock.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
        // The constructor's invalidateAll sets this bit, so the font is applied on the first pass
        // and again after each later invalidation.
        if ((dirtyFlags & 0x1l) != 0) { FontBinding.bindTextView(stateButton, "Sanchez-Regular"); }
	}

    /**
     * No field or variable id is handled, so every call returns false.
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
	public static AccountSwitcherFragmentBinding bind(View view, DataBindingComponent component) {
	    // A root with a missing or different tag throws a RuntimeException that includes the tag
	    // it found.
	    if ("layout/account_switcher_fragment_0".equals(view.getTag())) {
	        return new AccountSwitcherFragmentBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
