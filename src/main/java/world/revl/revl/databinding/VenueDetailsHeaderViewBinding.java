/*
 * Binds the header of a venue-details view. It holds an icon button, name, address, category and
 * hours texts, likes, tips and checkins counters, an image pager, a social buttons view and an
 * info layout. The constructor maps twelve slots and calls invalidateAll. The single dirty bit
 * this sets makes executeBindings pass the font name "Sanchez-Regular" to FontBinding.setFont for
 * the eight text-bearing views. The pager, social buttons and info layout are only exposed as
 * fields. bind checks the root's layout tag before building the binding.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.IconButton;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.ImagePagerView;
import world.revl.revl.views.controls.VenueSocialButtonsView;

public class VenueDetailsHeaderViewBinding extends ViewDataBinding  {
    
    /**
     * Every bit set to start; the constructor leaves just 0x1, the bit executeBindings tests.
     */
    private long mDirtyFlags = -1L;
    public final IconButton iconButton;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView categoryText;
    public final CountButton likesButton;
    public final CountButton checkinsButton;
    public final ImagePagerView imagePager;
    private final world.revl.revl.views.VenueDetailsHeaderView headerView;
    public final TextView hoursText;
    public final CountButton tipsButton;
    public final VenueSocialButtonsView socialButtons;
    public final LinearLayout infoLayout;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 9 to 11 (pager, info layout, social buttons) are found by id. Slots 1 to 8 are
     * the font targets, which mapBindings finds through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131624325, 9);
        sViewsWithIds.put(2131624329, 10);
        sViewsWithIds.put(2131624363, 11);
    }
    
    public VenueDetailsHeaderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots: root at 0, eight font targets at 1 to 8, three id-mapped views at 9 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.iconButton = (IconButton)bindings[5];
        // Each font target loses its tag once mapped; the id-mapped views keep theirs.
        this.iconButton.setTag(null);
        this.nameText = (TextView)bindings[3];
        this.nameText.setTag(null);
        this.addressText = (TextView)bindings[2];
        this.addressText.setTag(null);
        this.categoryText = (TextView)bindings[4];
        this.categoryText.setTag(null);
        this.likesButton = (CountButton)bindings[6];
        this.likesButton.setTag(null);
        this.checkinsButton = (CountButton)bindings[8];
        this.checkinsButton.setTag(null);
        // Found by id, so its tag is left untouched and it gets no font.
        this.imagePager = (ImagePagerView)bindings[9];
        this.headerView = (world.revl.revl.views.VenueDetailsHeaderView)bindings[0];
        // Slot 0 is the root; clearing its tag makes a second bind on this view fail.
        this.headerView.setTag(null);
        this.hoursText = (TextView)bindings[1];
        this.hoursText.setTag(null);
        this.tipsButton = (CountButton)bindings[7];
        this.tipsButton.setTag(null);
        this.socialButtons = (VenueSocialButtonsView)bindings[11];
        this.infoLayout = (LinearLayout)bindings[10];
        // Attaches the binding to the root after all fields are assigned.
        setRootTag(root);
        // Schedules the font pass; without it the eight views keep their default typeface.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that executeBindings also holds while taking the flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locked read so it never sees a half-finished swap.
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and reset atomically: an invalidate that lands while fonts are being set
            // leaves the bit on for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked case: flags 0x1 give a non-zero test and all eight views, counters included, get
        // the font. A repeat pass with flags 0 applies nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                    FontBinding.setFont(this.iconButton, "Sanchez-Regular");
                    FontBinding.setFont(this.nameText, "Sanchez-Regular");
                    FontBinding.setFont(this.addressText, "Sanchez-Regular");
                    FontBinding.setFont(this.categoryText, "Sanchez-Regular");
                    FontBinding.setFont(this.likesButton, "Sanchez-Regular");
                    FontBinding.setFont(this.checkinsButton, "Sanchez-Regular");
                    FontBinding.setFont(this.hoursText, "Sanchez-Regular");
                    FontBinding.setFont(this.tipsButton, "Sanchez-Regular");
                }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // No observable fields, so false for any change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables; every id is refused.
        return false;
    }

    public static VenueDetailsHeaderViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/venue_details_header_view_0" passes; after one bind the tag
        // is null and this throws.
        if (!"layout/venue_details_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VenueDetailsHeaderViewBinding(bindingComponent, view);
    }
}
