/*
 * Binds the playlist edit-sources screen: a navigation bar with back, save and cancel buttons, a
 * pull-to-refresh list and a loading view. The constructor reads seven slots from mapBindings,
 * clears binding tags on the root and the two text buttons, and calls invalidateAll. The pass then
 * applies the Sanchez-Regular font to the save and cancel buttons when bit 0x1 is set. The flag is
 * shared by invalidateAll, hasPendingBindings and executeBindings under the object's lock, and
 * bind checks the root tag before constructing.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

public class PlaylistEditSourcesFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Slots 3 to 6 are found by view id; slots 1 and 2 are the tagged cancel and save buttons.
        viewIdIndexes.put(2131624090, 3);
        viewIdIndexes.put(2131624107, 4);
        viewIdIndexes.put(2131624496, 5);
        viewIdIndexes.put(2131624092, 6);
    }
    
    private final RelativeLayout rootLayout;
    public final ImageButton backButton;
    public final Button saveButton;
    public final Button cancelButton;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    public final PullToRefreshRecyclerView sourcesList;
    
    /**
     * All bits set so hasPendingBindings() is true before invalidateAll, which narrows the value to
     * 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistEditSourcesFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, indexes 0 to 6; each cast below depends on the layout putting that view
        // type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdIndexes);
        // The back button is located by id and carries no binding tag, so its tag is left
        // untouched.
        this.backButton = ((ImageButton) bindings[4]);
        this.saveButton = ((Button) bindings[2]);
        this.saveButton.setTag(null);
        this.cancelButton = ((Button) bindings[1]);
        this.cancelButton.setTag(null);
        this.loadingView = ((LoadingView) bindings[6]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.navigationBar = ((NavigationBarView) bindings[3]);
        this.sourcesList = ((PullToRefreshRecyclerView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so an invalidateAll that races the font calls is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x1 is set both initially and by invalidateAll, so the first pass styles both buttons; a
        // later pass without invalidateAll sees 0 and skips them.
        if (((dirtyFlags & 0x1L) != 0)) {
            FontBinding.bindButton(this.saveButton, "Sanchez-Regular");

            FontBinding.bindButton(this.cancelButton, "Sanchez-Regular");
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
        // No variables exist in this layout, so every id is refused with false.
        switch(variableId) {
        }
        return false;
    }

    public static PlaylistEditSourcesFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_edit_sources_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistEditSourcesFragmentBinding(bindingComponent, view);
    }
}
