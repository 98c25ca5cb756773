/*
 * Gives the settings screen typed access to its navigation bar, back button, list and loading
 * view, and does no binding work of its own. The constructor maps five views, clears the tag on
 * the root layout only, and calls invalidateAll. Later rebinds just consume the dirty flag. No
 * variable ids are accepted, so the binding's state is only whether a rebind is pending.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.R;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

/**
 * No font or other bindings: executeBindings() only clears the dirty flags, so every view is left
 * as inflated.
 */
public class SettingsFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        // These four views carry no binding tag. They sit in slots 1 to 4 by id, with the root
        // layout at slot 0.
        viewIdIndices.put(R.id.navigationBar, 1);
        viewIdIndices.put(R.id.backButton, 2);
        viewIdIndices.put(R.id.recyclerView, 3);
        viewIdIndices.put(R.id.loadingView, 4);
    }

    public final ImageButton backButton;

    public final LoadingView loadingView;

    public final NavigationBarView navigationBar;

    public final RecyclerView recyclerView;

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public SettingsFragmentBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count of 5 must stay one above the highest index in viewIdIndices.
        final Object[] views = mapBindings(
            bindingComponent,
            root,
            5,
            includedLayouts,
            viewIdIndices
        );

        backButton = (ImageButton) views[2];

        loadingView = (LoadingView) views[4];

        rootLayout = (RelativeLayout) views[0];
        // Only the root layout is tag-cleared, because it is the one view mapped through a binding
        // tag.
        rootLayout.setTag(null);

        navigationBar = (NavigationBarView) views[1];

        recyclerView = (RecyclerView) views[3];

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // This triggers an executeBindings pass even though that pass sets nothing on any view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing reads the snapshot; the clear alone matters, since it makes hasPendingBindings()
        // return false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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

    public static SettingsFragmentBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {

        // Accepts only a view tagged exactly with this layout string, otherwise throws with the
        // tag it found.
        if (!"layout/settings_fragment_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SettingsFragmentBinding(bindingComponent, view);
    }
}
