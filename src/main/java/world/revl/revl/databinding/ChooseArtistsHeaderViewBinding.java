/*
 * Binds the artist chooser header's title to a typed field and passes a font name for it to
 * FontBinding when bit 0x1 is dirty. With no id map, mapBindings fills both slots from binding
 * tags: the root frame at 0 and the title at 1. The dirty flags are shared by invalidateAll(),
 * hasPendingBindings() and executeBindings() under the instance lock.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ChooseArtistsHeaderViewBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because every slot comes from a tag. Adding a view located by id would need a map here
     * and a larger array size.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView titleView;
    private final FrameLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public ChooseArtistsHeaderViewBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 2 covers slots 0 and 1.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[1];
        // Both views were found by tag, so both tags are cleared.
        this.titleView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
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
        // The first pass sees 0x1 set by the constructor and applies the font. Later passes skip
        // it until invalidateAll() is called.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.titleView, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // There are no observed fields, so this returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // There are no variables, so this returns false for any id.
        return false;
    }

    public static ChooseArtistsHeaderViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws with the found tag if the view is not from choose_artists_header_view.
        if (!"layout/choose_artists_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChooseArtistsHeaderViewBinding(bindingComponent, view);
    }
}
