/*
 * Exposes the playlist-source chooser's two state buttons, container, recycler view and loading
 * view as typed fields, and passes a font name for each button to FontBinding. mapBindings fills
 * six slots: the root at 0, the buttons at 1 and 2 through their binding tags, and the recycler,
 * loading view and container at 3 to 5 through the id map. The dirty flags, guarded by the
 * instance lock, carry bit 0x1 from invalidateAll() to executeBindings(), and hasPendingBindings()
 * reports whether that bit is still unconsumed.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;

public class ChoosePlaylistSourcesFragmentBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout, mapped to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices read below: 3 is the recycler, 4 the loading
        // view and 5 the container.
        sViewsWithIds.put(2131624142, 3);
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

    public ChoosePlaylistSourcesFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // 0 registers no observable fields, in line with onFieldChange returning false.
        super(bindingComponent, view, 0);
        // Six slots cover indices 0 to 5, with the container at slot 5 the highest.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[5];
        this.firstButton = (world.revl.revl.views.controls.StateButton) bindings[1];
        // Cleared because the buttons were found by tag; views reached through the id map keep
        // their tags.
        this.firstButton.setTag(null);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[3];
        this.secondButton = (world.revl.revl.views.controls.StateButton) bindings[2];
        this.secondButton.setTag(null);
        this.loadingView = (LoadingView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view before the first pass is scheduled.
        setRootTag(view);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings() for later rather than running it inline.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass consumes the flags.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and zero happen under one lock, so no invalidateAll() can slip between them and be
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Fonts are set only when bit 0x1 is set. After this pass they are not reapplied until
            // invalidateAll().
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
        // There are no variables, so every id is refused with false.
        return false;
    }

    public static ChoosePlaylistSourcesFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not choose_playlist_sources_fragment_0, including untagged
        // ones, and puts the found tag in the message.
        if (!"layout/choose_playlist_sources_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoosePlaylistSourcesFragmentBinding(bindingComponent, view);
    }
}
