/*
 * Binds the scan fragment layout. Five views come out of the mapped tree: the list, loading view
 * and content frame are located by id, and the state button by its slot. The constructor marks the
 * binding dirty, and the later executeBindings pass gives stateButton a fixed font through
 * FontBinding when bit 0x1 is set. Views are exposed as public final fields for the owning code,
 * while the root layout stays private, and bind rejects a root whose tag is not this layout's.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.data.binding.FontBinding;

public class ScanMyMusicFragmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids map to slots 2, 3 and 4; slot 0 is the root and slot 1 is stateButton, which has no
        // id entry.
        sViewsWithIds.put(world.revl.revl.R.id.musicList, 2);
        sViewsWithIds.put(world.revl.revl.R.id.loadingView, 3);
        sViewsWithIds.put(world.revl.revl.R.id.contentFrame, 4);
    }
    // views
    public final world.revl.revl.views.LoadingView loadingView;
    public final world.revl.revl.views.controls.StateButton stateButton;
    public final android.widget.FrameLayout contentFrame;
    public final android.support.v7.widget.RecyclerView musicList;
    private final android.widget.RelativeLayout rootLayout;

    private long mDirtyFlags = -1;
    public ScanMyMusicFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, the highest index 4 in the id table plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentFrame = (android.widget.FrameLayout) bindings[4];
        this.stateButton = (world.revl.revl.views.controls.StateButton) bindings[1];
        // Tags are cleared only on stateButton and the root, the two views not found through the
        // id table.
        this.stateButton.setTag(null);
        this.loadingView = (world.revl.revl.views.LoadingView) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.musicList = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(root);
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
        synchronized (this) {
            // Reads under the same lock as executeBindings, so it reports false only after a pass
            // has zeroed the flags and before another invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing happen in one locked step, so a concurrent invalidateAll is not lost
        // after the read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is the only flag invalidateAll ever sets.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBinding.bindTextView(this.stateButton,
                    "Sanchez-Regular");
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

    public static ScanMyMusicFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/scan_my_music_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanMyMusicFragmentBinding(bindingComponent, view);
    }
}
