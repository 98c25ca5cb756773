/*
 * Wraps an inflated calendar_sub_fragment view tree in typed references to its recycler, pager and
 * loading views. The constructor fills a four-slot array through mapBindings, with slot 0 the root
 * and slots 1 to 3 looked up through the id map, then casts each slot into a field. The dirty
 * flags are shared by invalidateAll(), hasPendingBindings() and executeBindings() under the
 * instance lock, and there are no variables or observed fields to change them otherwise.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Typed view references for the calendar_sub_fragment layout. No font step here, so
 * executeBindings() only clears the flags.
 */
public class CalendarSubFragmentBinding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings resolves only the root and the views in the id map.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout, mapped to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots must stay below the size passed to mapBindings(...): slot 3 needs a size of at
        // least 4.
        sViewsWithIds.put(2131624135, 1);
        sViewsWithIds.put(2131624136, 2);
        sViewsWithIds.put(2131624092, 3);
    }
    public final world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView recyclerView;
    public final world.revl.revl.views.controls.CalendarEventsPagerView pagerView;
    public final world.revl.revl.views.LoadingView loadingView;
    private final RelativeLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public CalendarSubFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 0 registers no observable fields, which matches the empty onFieldChange switch.
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.recyclerView = (world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView) bindings[1];
        this.pagerView = (world.revl.revl.views.controls.CalendarEventsPagerView) bindings[2];
        this.loadingView = (world.revl.revl.views.LoadingView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Slots 1 to 3 come from the id map and keep their tags; only the root's tag is cleared
        // here.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind() schedules a later pass that runs executeBindings(); in this class that
        // pass only clears the flags.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings(), since invalidateAll()
            // leaves the flags at 0x1.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // Returning false reports that the change needs no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // The layout declares no variables, so every id, known or not, is refused with false.
        return false;
    }

    public static CalendarSubFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // This rejects a view inflated from another layout before any cast in the constructor can
        // fail. The message carries the tag actually found, which prints as null for an untagged
        // view.
        if (!"layout/calendar_sub_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CalendarSubFragmentBinding(bindingComponent, view);
    }
}
