/*
 * Binds the organisation details header: a custom header root holding a title, name, location and
 * description, an icon button, three count buttons, an image pager, a button row and social
 * buttons. The eight tagged views, meaning the texts, the icon button and the count buttons, get
 * the Sanchez-Regular font. This happens in the first executeBindings() pass after invalidateAll()
 * sets bit 0x1. The pager, button row and social buttons are found by ID and receive no value.
 * hasPendingBindings() reports the bit until that pass clears it.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.IconButton;
import world.revl.revl.views.OrganisationDetailsHeaderView;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.ImagePagerView;
import world.revl.revl.views.controls.OrganisationSocialButtonsView;

public class OrganisationDetailsHeaderViewBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slots 1 to 8 hold the tagged views, so these three IDs take slots 9 to 11.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.imagePager, 9);
        viewIds.put(R.id.buttonRow, 10);
        viewIds.put(R.id.socialButtons, 11);
    }
    // views
    public final LinearLayout buttonRow;
    public final TextView descriptionView;
    public final CountButton followersButton;
    public final CountButton followingButton;
    public final CountButton likesButton;
    public final IconButton iconButton;
    public final ImagePagerView imagePager;
    public final TextView locationView;
    public final TextView nameView;
    public final OrganisationSocialButtonsView socialButtons;
    public final TextView titleView;
    private final OrganisationDetailsHeaderView headerView;
    private long dirtyFlags = -1;
    
    public OrganisationDetailsHeaderViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots: root, eight tagged views and three ID-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewIds);
        // Slot numbers differ from field order, for example titleView is slot 1, locationView 2,
        // nameView 3, iconButton 5 and followingButton 8.
        this.iconButton = (IconButton) bindings[5];
        this.iconButton.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.locationView = (TextView) bindings[2];
        this.locationView.setTag(null);
        this.descriptionView = (TextView) bindings[4];
        this.descriptionView.setTag(null);
        this.followersButton = (CountButton) bindings[6];
        this.followersButton.setTag(null);
        this.followingButton = (CountButton) bindings[8];
        this.followingButton.setTag(null);
        // imagePager, socialButtons and buttonRow come from IDs, so their tags are not reset.
        this.imagePager = (ImagePagerView) bindings[9];
        this.headerView = (OrganisationDetailsHeaderView) bindings[0];
        this.headerView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.likesButton = (CountButton) bindings[7];
        this.likesButton.setTag(null);
        this.socialButtons = (OrganisationSocialButtonsView) bindings[11];
        this.buttonRow = (LinearLayout) bindings[10];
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
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flags in one locked step keeps a concurrent invalidateAll()
            // from being lost.
            this.dirtyFlags = 0;
        }
        // When bit 0x1 is set, every one of slots 1 to 8 gets the same font in one pass; slots 9
        // to 11 are skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.iconButton, "Sanchez-Regular");
            FontBinding.setFont(this.nameView, "Sanchez-Regular");
            FontBinding.setFont(this.locationView, "Sanchez-Regular");
            FontBinding.setFont(this.descriptionView, "Sanchez-Regular");
            FontBinding.setFont(this.followersButton, "Sanchez-Regular");
            FontBinding.setFont(this.followingButton, "Sanchez-Regular");
            FontBinding.setFont(this.titleView, "Sanchez-Regular");
            FontBinding.setFont(this.likesButton, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field; the header observes nothing.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Takes no variables: returns false for any id.
        switch(variableId) {
        }
        return false;
    }

    public static OrganisationDetailsHeaderViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses a view whose tag is null or belongs to another layout, throwing with that tag in
        // the message.
        if (!"layout/organisation_details_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrganisationDetailsHeaderViewBinding(bindingComponent, view);
    }
}
