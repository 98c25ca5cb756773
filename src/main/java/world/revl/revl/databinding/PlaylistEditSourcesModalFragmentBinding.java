/*
 * Binds the modal version of the edit-sources screen, with close, save and cancel buttons, a
 * navigation bar, a pull-to-refresh list and a loading view. The constructor maps seven slots,
 * clears tags on the root and the three buttons, and calls invalidateAll so the next pass applies
 * the Sanchez-Regular font to those buttons. The flag that decides the pass is read and written
 * only inside synchronized blocks, and bind refuses a view whose tag is not this layout's.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

public class PlaylistEditSourcesModalFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Slots 4 to 6 come from view ids; all three buttons are tagged and sit in slots 1 to 3.
        viewIdIndexes.put(2131624090, 4);
        viewIdIndexes.put(2131624496, 5);
        viewIdIndexes.put(2131624092, 6);
    }
    
    private final RelativeLayout rootLayout;
    public final Button closeButton;
    public final Button saveButton;
    public final Button cancelButton;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    public final PullToRefreshRecyclerView sourcesList;
    
    /**
     * All bits set so hasPendingBindings() is true at once; invalidateAll then leaves only 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistEditSourcesModalFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, indexes 0 to 6; the casts below fail with ClassCastException if the layout
        // types differ.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdIndexes);
        this.closeButton = ((Button) bindings[3]);
        this.closeButton.setTag(null);
        this.saveButton = ((Button) bindings[2]);
        this.saveButton.setTag(null);
        this.cancelButton = ((Button) bindings[1]);
        this.cancelButton.setTag(null);
        this.loadingView = ((LoadingView) bindings[6]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.navigationBar = ((NavigationBarView) bindings[4]);
        this.sourcesList = ((PullToRefreshRecyclerView) bindings[5]);
        setRootTag(root);
        // Placed after all field writes so the scheduled pass finds every button assigned.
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
        // Copy and clear under the lock so an invalidateAll during the font calls is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: the constructor leaves 0x1, so 0x1 & 0x1 = 1 and the close, save and cancel
        // buttons are styled; the reset above makes a later pass without invalidateAll skip them.
        if (((dirtyFlags & 0x1L) != 0)) {
            FontBinding.bindButton(this.closeButton, "Sanchez-Regular");

            FontBinding.bindButton(this.saveButton, "Sanchez-Regular");

            FontBinding.bindButton(this.cancelButton, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super call passes 0), so false is returned for any
        // change.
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

    public static PlaylistEditSourcesModalFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_edit_sources_modal_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistEditSourcesModalFragmentBinding(bindingComponent, view);
    }
}
