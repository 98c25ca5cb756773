/*
 * Binds the FAQ screen layout: a navigation bar, a back button and a recycler view under a root
 * relative layout. The constructor maps four slots, casts them to fields and marks the binding
 * dirty. A rebind only clears the flag, because no fonts, variables or expressions are applied.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.R;
import world.revl.revl.views.NavigationBarView;

public class FaqFragmentBinding extends ViewDataBinding  {

    public final ImageButton backButton;
    public final RecyclerView recyclerView;
    public final NavigationBarView navigationBar;
    private long mDirtyFlags = -1;
    /**
     * The root is in slot 0 and stays private, while the other three views are public.
     */
    private final android.widget.RelativeLayout rootLayout;

    private static final IncludedLayouts sIncludes = null;
    /**
     * The three child views are found by id at slots 1 to 3. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigationBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public FaqFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots cover indices 0 through 3, the highest index used in the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Requests a rebind after setting the flag, so hasPendingBindings is true until the next
     * executeBindings clears it.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * Rejects any view whose tag is not this layout's marker, null included, with a
     * RuntimeException.
     */
    public static FaqFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/faq_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FaqFragmentBinding(bindingComponent, view);
    }

}
