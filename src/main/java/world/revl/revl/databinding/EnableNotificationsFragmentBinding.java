/*
 * Binds the enable-notifications screen: a relative-layout root with a title, two text buttons, an
 * image button, a navigation bar, a crop image and a spacer. The primary and secondary buttons and
 * the title get the "Sanchez-Regular" font name through FontBinding whenever bit 0 is dirty. The
 * static block maps four view ids to slots before any construction. The constructor fills eight
 * slots, invalidates and so schedules the first executeBindings. There are no variables, so later
 * passes come only from invalidateAll.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.R;

public class EnableNotificationsFragmentBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.Button primaryButton;
    /**
     * Filled from the view with id backButton, slot 5 in sViewsWithIds, so the field name and the
     * view id differ.
     */
    public final android.widget.ImageButton imageButton;
    public final world.revl.revl.views.controls.CropImageView cropImage;
    public final android.widget.Button secondaryButton;
    public final android.widget.TextView titleText;
    public final world.revl.revl.views.NavigationBarView navigationBar;
    public final android.widget.Space spacer;

    public EnableNotificationsFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Eight slots: 0 to 3 are tagged (root, title, secondary button, primary button), and 4 to
        // 7 come from the id map (navigation bar, image button, crop image, spacer).
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.primaryButton = (android.widget.Button) bindings[3];
        this.primaryButton.setTag(null);
        // This view and the other id-mapped views keep their tags here; only the tagged views have
        // theirs cleared.
        this.imageButton = (android.widget.ImageButton) bindings[5];
        this.cropImage = (world.revl.revl.views.controls.CropImageView) bindings[6];
        this.secondaryButton = (android.widget.Button) bindings[2];
        this.secondaryButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView) bindings[4];
        this.spacer = (android.widget.Space) bindings[7];

        setRootTag(root);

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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0 is set both by the initial -1 and by invalidateAll, so the three font calls run on
        // the first pass and after every invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            world.revl.revl.data.binding.FontBinding.bindButton(this.primaryButton, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindButton(this.secondaryButton, "Sanchez-Regular");
            world.revl.revl.data.binding.FontBinding.bindTextView(this.titleText, "Sanchez-Regular");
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


    public static EnableNotificationsFragmentBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/enable_notifications_fragment_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EnableNotificationsFragmentBinding(bindingComponent, root);
    }
    static {
        // Filled at class load so that it exists before mapBindings reads it. Each value must
        // equal the index that the constructor casts for that view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigationBar, 4);
        sViewsWithIds.put(R.id.backButton, 5);
        sViewsWithIds.put(R.id.crop_image, 6);
        sViewsWithIds.put(R.id.spacer, 7);
    }
}
