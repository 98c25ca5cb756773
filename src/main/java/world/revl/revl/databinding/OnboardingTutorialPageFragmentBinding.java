/*
 * Binds one tutorial page: a RelativeLayout root with a tagged TextView and an image view found by
 * ID. The only value applied is the Sanchez-Regular font on the text, set in the first
 * executeBindings() pass after invalidateAll() raises bit 0x1. hasPendingBindings() is true while
 * that bit is set.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;

public class OnboardingTutorialPageFragmentBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * R.id.imageView takes slot 2 because slot 1 is the tagged textView.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.imageView, 2);
    }
    // views
    public final ImageView imageView;
    public final TextView textView;
    private final RelativeLayout rootLayout;
    /**
     * All bits set until the constructor's invalidateAll() narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public OnboardingTutorialPageFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: root, textView and imageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // imageView was found by ID, so only the root and textView have their tag reset.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks all bindings as dirty
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared under the lock before setFont runs, so a later invalidateAll()
            // is seen on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 0x1 is defined; any other set bit would be ignored here.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.textView, "Sanchez-Regular");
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
        // No variables are handled: returns false for every id.
        switch(variableId) {
        }
        return false;
    }

    public static OnboardingTutorialPageFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is null or names another layout throws instead of being bound.
        if (!"layout/onboarding_tutorial_page_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingTutorialPageFragmentBinding(bindingComponent, view);
    }
}
