/*
 * Gives a list screen typed access to its navigation bar, back button, content area, date picker,
 * two option pickers with spacers, pull-to-refresh list and loading view. All ten of these are
 * looked up by id, and only the root layout comes from a binding tag. Construction maps eleven
 * slots, clears the root's tag and queues one rebind. executeBindings applies no values, so
 * rebinding only resets the pending state seen by hasPendingBindings. The class accepts no
 * variables.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import world.revl.revl.R;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.DatePickerView;
import world.revl.revl.views.controls.OptionPickerView;

public class ShowAllFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        // Slot order follows these puts: navigationBar 1 through loadingView 10. Each cast in the
        // constructor reads the matching index.
        viewIdIndices.put(R.id.navigationBar, 1);
        viewIdIndices.put(R.id.backButton, 2);
        viewIdIndices.put(R.id.contentLayout, 3);
        viewIdIndices.put(R.id.datePicker, 4);
        viewIdIndices.put(R.id.startSpace, 5);
        viewIdIndices.put(R.id.firstOptionPicker, 6);
        viewIdIndices.put(R.id.endSpace, 7);
        viewIdIndices.put(R.id.secondOptionPicker, 8);
        viewIdIndices.put(R.id.refreshRecyclerView, 9);
        viewIdIndices.put(R.id.loadingView, 10);
    }

    public final ImageButton backButton;

    public final LinearLayout contentLayout;

    public final DatePickerView datePicker;

    public final Space endSpace;

    public final OptionPickerView firstOptionPicker;

    public final LoadingView loadingView;

    public final NavigationBarView navigationBar;

    public final PullToRefreshRecyclerView recyclerView;

    private final RelativeLayout rootLayout;

    public final OptionPickerView secondOptionPicker;

    public final Space startSpace;
    private long dirtyFlags = -1;

    public ShowAllFragmentBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 11 slots: 0 is the root layout and 1 to 10 are the id-mapped views.
        final Object[] views = mapBindings(
            bindingComponent,
            root,
            11,
            includedLayouts,
            viewIdIndices
        );

        // Views found by id keep their tags untouched. Only rootLayout below gets setTag(null).
        backButton = (ImageButton) views[2];

        datePicker = (DatePickerView) views[4];

        endSpace = (Space) views[7];

        firstOptionPicker = (OptionPickerView) views[6];

        // contentLayout is the view registered under R.id.contentLayout at slot 3.
        contentLayout = (LinearLayout) views[3];

        loadingView = (LoadingView) views[10];

        rootLayout = (RelativeLayout) views[0];
        rootLayout.setTag(null);

        navigationBar = (NavigationBarView) views[1];

        // The field is named recyclerView, but it holds the view registered under
        // R.id.refreshRecyclerView at slot 9.
        recyclerView = (PullToRefreshRecyclerView) views[9];

        secondOptionPicker = (OptionPickerView) views[8];

        startSpace = (Space) views[5];

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit that hasPendingBindings tests for being non-zero.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that executeBindings uses to clear, so it reports either
            // before or after a pass, never a half-updated value.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The snapshot is unused; clearing it is what makes hasPendingBindings() report no pending
        // work.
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

    public static ShowAllFragmentBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {

        // The literal's equals is called on the tag, so a view with no tag fails the check instead
        // of throwing a NullPointerException.
        if (!"layout/show_all_fragment_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ShowAllFragmentBinding(bindingComponent, view);
    }
}
