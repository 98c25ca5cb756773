/*
 * Wraps the inflated playlists layout and exposes the edit, done and add buttons, the list and the
 * loading view as fields. mapBindings fills six slots, and the tags it consumed on the root and
 * the two text buttons are cleared. invalidateAll then queues the first executeBindings pass. That
 * pass applies the font to the edit and done buttons only; the image button is left as it is.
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

/**
 * Holds the views of the playlists screen. The edit and done buttons get the "Sanchez-Regular"
 * font.
 */
public class PlaylistsFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final Button editButton;
    public final Button doneButton;
    public final ImageButton addPlaylistButton;
    public final PullToRefreshRecyclerView recyclerView;
    public final LoadingView loadingView;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // addPlaylistButton and loadingView are found by R.id values, and the list in slot 4 by a
        // literal id value. All three entries must keep the slot numbers the constructor casts, 3
        // to 5.
        sViewsWithIds.put(world.revl.revl.R.id.addPlaylistButton, 3);
        sViewsWithIds.put(2131624109, 4);
        sViewsWithIds.put(world.revl.revl.R.id.loadingView, 5);
    }

    public PlaylistsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.editButton = (Button) bindings[1];
        this.editButton.setTag(null);
        this.doneButton = (Button) bindings[2];
        this.doneButton.setTag(null);
        // Found by id and not styled in executeBindings, so its tag is left alone.
        this.addPlaylistButton = (ImageButton) bindings[3];
        this.recyclerView = (PullToRefreshRecyclerView) bindings[4];
        this.loadingView = (LoadingView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reached on the first pass because invalidateAll in the constructor sets 0x1.
        // hasPendingBindings then stays false until the next invalidateAll.
        if ((dirtyFlags & 0x1L) != 0L) {
            FontBinding.bindButton(this.editButton, "Sanchez-Regular");
            FontBinding.bindButton(this.doneButton, "Sanchez-Regular");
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
     * The tag check runs before construction, so a view from another layout is rejected before any
     * cast can fail.
     */
    public static PlaylistsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlists_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistsFragmentBinding(bindingComponent, view);
    }
}
