/*
 * Wraps a report-issue fragment layout, exposing a navigation bar, a back image button and a
 * RecyclerView list, each found by resource id. The constructor maps the four slots, tags the root
 * and calls invalidateAll. executeBindings only consumes the dirty bit and styles no view.
 * dirtyFlags, guarded by the object's monitor, is the only changing state.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.R;

public class ReportIssueFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 3 are mapped by id; only the root, slot 0, is not listed.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.navigationBar, 1);
        viewsWithIds.put(R.id.backButton, 2);
        viewsWithIds.put(R.id.issue_list, 3);
    }

    public final android.widget.ImageButton backButton;
    public final android.support.v7.widget.RecyclerView issueList;
    private long dirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;
    public final world.revl.revl.views.NavigationBarView navigationBar;

    public ReportIssueFragmentBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 4 slots: 0 is the root, 1 the navigation bar, 2 the back button and 3 the issue list.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, includedLayouts, viewsWithIds);
        this.backButton = (android.widget.ImageButton) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root, the one view outside viewsWithIds, has its tag cleared.
        this.rootLayout.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView) bindings[1];
        this.issueList = (android.support.v7.widget.RecyclerView) bindings[3];
        setRootTag(view);
        // Sets the dirty bit and requests the first pass.
        invalidateAll();
    }

    /**
     * Writes 0x1 and requests a rebind.
     */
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
        long dirtyFlags = 0;
        // The pass only copies and zeroes the flags, so its sole effect is that hasPendingBindings
        // returns false afterwards.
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

    /**
     * Throws with the found tag unless it equals "layout/report_issue_fragment_0"; a null tag
     * throws too.
     */
    public static ReportIssueFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/report_issue_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReportIssueFragmentBinding(bindingComponent, view);
    }
}
