/*
 * Binds the famous-entity header layout. It gathers ten views into indexed slots, keeps them as
 * final fields, and on a rebind with the dirty bit set passes one font name to FontBinding.setFont
 * for six text-bearing views. The constructor calls invalidateAll, so the font calls run on the
 * first executeBindings pass. Later passes do nothing unless invalidateAll has set the bit again,
 * since there are no variables or observable fields that could set it.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.IconButton;
import world.revl.revl.views.FamousEntityDetailsHeaderView;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.FamousEntitySocialButtonsView;
import world.revl.revl.views.controls.ImagePagerView;

public class FamousEntityHeaderViewBinding extends ViewDataBinding {

    public final IconButton iconButton;
    public final TextView titleView;
    public final CountButton likesButton;
    public final CountButton commentsButton;
    public final ImagePagerView imagePager;
    public final TextView subtitleView;
    public final CountButton sharesButton;
    public final FamousEntitySocialButtonsView socialButtonsView;
    public final LinearLayout contentLayout;
    /**
     * The -1 start value has bit 0x1 set, so it also triggers the font block in executeBindings.
     */
    private long mDirtyFlags = -1;
    /**
     * The header view is the root, in slot 0. It is kept private, and callers reach it through the
     * base class's root accessor.
     */
    private final FamousEntityDetailsHeaderView headerView;

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only slots 7 to 9 are found by view id. Slots 0 to 6 are placed from view tags, which is why
     * those views have their tags cleared below and these three do not.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_pager, 7);
        sViewsWithIds.put(R.id.content_layout, 8);
        sViewsWithIds.put(R.id.social_buttons_view, 9);
    }

    public FamousEntityHeaderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover indices 0 through 9. Changing which views are bound means keeping this
        // count, the id map and the casts in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.iconButton = (IconButton) bindings[3];
        // The tag is cleared once mapBindings has used it to place the view, which frees it for
        // other use.
        this.iconButton.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.likesButton = (CountButton) bindings[4];
        this.likesButton.setTag(null);
        this.commentsButton = (CountButton) bindings[6];
        this.commentsButton.setTag(null);
        this.imagePager = (ImagePagerView) bindings[7];
        this.headerView = (FamousEntityDetailsHeaderView) bindings[0];
        this.headerView.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.sharesButton = (CountButton) bindings[5];
        this.sharesButton.setTag(null);
        this.socialButtonsView = (FamousEntitySocialButtonsView) bindings[9];
        this.contentLayout = (LinearLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit. It drives both hasPendingBindings and the font block
                // in executeBindings.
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
        // Tests bit 0x1. For example, a second executeBindings with no invalidateAll in between
        // finds the flags at 0 and skips every font call.
        if ((dirtyFlags & 0x1L) != 0) {
            // The same font name goes to each text-bearing view. The image pager, social buttons
            // view and content layout are left alone.
            FontBinding.setFont(this.iconButton, "Sanchez-Regular");
            FontBinding.setFont(this.titleView, "Sanchez-Regular");
            FontBinding.setFont(this.likesButton, "Sanchez-Regular");
            FontBinding.setFont(this.commentsButton, "Sanchez-Regular");
            FontBinding.setFont(this.subtitleView, "Sanchez-Regular");
            FontBinding.setFont(this.sharesButton, "Sanchez-Regular");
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
     * Accepts only a view whose tag equals this layout's marker. Any other tag, including null,
     * throws a RuntimeException before any field is set.
     */
    public static FamousEntityHeaderViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/famous_entity_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamousEntityHeaderViewBinding(bindingComponent, view);
    }

}
