/*
 * Binds the playlist-sources header title to a typed field and passes a font name for it to
 * FontBinding when a pass is dirty. With no id map, mapBindings fills the root frame at slot 0 and
 * the title at slot 1 from their binding tags. invalidateAll() sets the flags to 0x1 and schedules
 * a pass, and executeBindings() takes and zeroes them under the instance lock.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ChoosePlaylistSourcesHeaderViewBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * There is no id map, so every view must be reachable by tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView titleView;
    private final FrameLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public ChoosePlaylistSourcesHeaderViewBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 2 matches the two tagged views.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        // Both lookup tags are cleared because both views were found by tag.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Overwrites the initial -1L with 0x1 and schedules the first pass.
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
            // Nonzero means the title font is still owed.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the zeroing are one locked step, so an invalidateAll() after this carries
        // over to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x1 is used. It is set by invalidateAll() and by the initial -1L, and it gates
        // the title font.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindTextView(this.titleView, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // Returns false, so no field change causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // There are no variables, so this returns false for any id.
        return false;
    }

    public static ChoosePlaylistSourcesHeaderViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or missing tag throws and shows the tag found.
        if (!"layout/choose_playlist_sources_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoosePlaylistSourcesHeaderViewBinding(bindingComponent, view);
    }
}
