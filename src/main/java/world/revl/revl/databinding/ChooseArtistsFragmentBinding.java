/*
 * Exposes the artist chooser's two state buttons, container, recycler view and loading view as
 * typed fields, and passes a font name for both buttons to FontBinding on each dirty pass.
 * mapBindings fills six slots: the root at 0, the buttons at 1 and 2 through their binding tags,
 * and the recycler, loading view and container at 3 to 5 through the id map. invalidateAll() sets
 * bit 0x1 and schedules a rebind, executeBindings() consumes that bit under the instance lock, and
 * hasPendingBindings() reports whether it is still set.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;

public class ChooseArtistsFragmentBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout, mapped to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 have no entry because the buttons are found by tag.
        sViewsWithIds.put(2131624139, 3);
        sViewsWithIds.put(2131624092, 4);
        sViewsWithIds.put(2131624094, 5);
    }
    public final LinearLayout container;
    public final world.revl.revl.views.controls.StateButton firstButton;
    public final PullToRefreshRecyclerView recyclerView;
    public final world.revl.revl.views.controls.StateButton secondButton;
    public final LoadingView loadingView;
    private final RelativeLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public ChooseArtistsFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 6 is the highest slot, 5, plus one.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[5];
        this.firstButton = (world.revl.revl.views.controls.StateButton) bindings[1];
        // The buttons were found by tag, so their tags are cleared; the id-mapped views keep
        // theirs.
        this.firstButton.setTag(null);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[3];
        this.secondButton = (world.revl.revl.views.controls.StateButton) bindings[2];
        this.secondButton.setTag(null);
        this.loadingView = (LoadingView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // The field initializer's -1L becomes 0x1 here, which is the bit executeBindings() tests.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while bit 0x1, or the initial -1L, has not been consumed.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed inside the lock, so a concurrent invalidateAll() either lands before this read
            // or survives to the next pass.
            mDirtyFlags = 0;
        }
        // Example: on the first pass 0x1 & 0x1 is 1, so both buttons get the font. A pass with no
        // invalidateAll() before it reads 0 and skips this step.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindButton(this.firstButton, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindButton(this.secondButton, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // There are no observed fields, so this returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // There are no variables, so every id is refused.
        return false;
    }

    public static ChooseArtistsFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Confirms the choose_artists_fragment layout before the constructor's casts run.
        if (!"layout/choose_artists_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChooseArtistsFragmentBinding(bindingComponent, view);
    }
}
