/*
 * Wraps the post-login layout, whose only bound view is its FrameLayout root. The constructor maps
 * one slot, clears that view's binding tag, stores itself on the root and calls invalidateAll.
 * executeBindings then just zeroes dirtyFlags, so hasPendingBindings is true only between an
 * invalidateAll and the next pass.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;


/**
 * Binds one view, the container frame. There is no id table, so slot 0 is the only entry.
 */
public class PostLoginActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout container;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public PostLoginActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With a null id table, mapBindings fills slots only from binding tags, and the count 1
        // leaves room only for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        // The container field is private, so callers reach this view through getRoot, which
        // returns the same root view.
        this.container.setTag(null);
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

    public static PostLoginActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag. A null or different tag throws before the
        // constructor runs.
        if (!"layout/post_login_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PostLoginActivityBinding(bindingComponent, view);
    }
}
