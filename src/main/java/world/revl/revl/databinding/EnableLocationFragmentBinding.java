/*
 * Binds the enable-location screen: a relative-layout root with a title, two buttons, a navigation
 * bar, a crop image and a spacer. The title and both buttons get the "Sanchez-Regular" font name
 * through FontBinding on each dirty pass. The remaining views are exposed only as fields. The
 * static block fills sViewsWithIds at class load, before any constructor runs mapBindings. The
 * constructor then maps seven slots, invalidates and schedules executeBindings. Nothing sets the
 * dirty bit after that pass except invalidateAll.
 */
package world.revl.revl.databinding;

import android.view.View;

import world.revl.revl.R;

public class EnableLocationFragmentBinding extends android.databinding.ViewDataBinding {

    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Left unassigned here and filled once in the static block. It maps view ids to slots 4 to 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.Button primaryButton;
    public final world.revl.revl.views.controls.CropImageView cropImage;
    public final android.widget.Button secondaryButton;
    public final android.widget.TextView titleText;
    public final world.revl.revl.views.NavigationBarView navigationBar;
    public final android.widget.Space spacer;

    public EnableLocationFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Seven slots: 0 to 3 are tagged views (root, title, secondary button, primary button),
        // and 4 to 6 are found by id through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.primaryButton = (android.widget.Button) bindings[3];
        this.primaryButton.setTag(null);
        // No setTag(null) here, unlike the tagged views. Views found by id in sViewsWithIds are
        // not cleared in this constructor, and the same holds for navigationBar and spacer.
        this.cropImage = (world.revl.revl.views.controls.CropImageView) bindings[5];
        this.secondaryButton = (android.widget.Button) bindings[2];
        this.secondaryButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView) bindings[4];
        this.spacer = (android.widget.Space) bindings[6];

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

        // Only these three views are styled: both buttons through bindButton and the title through
        // bindTextView. The other views receive no font call.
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


    public static EnableLocationFragmentBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/enable_location_fragment_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new EnableLocationFragmentBinding(bindingComponent, root);
    }
    static {
        // Runs when the class loads, before the first constructor call, so mapBindings always
        // receives a filled map. Changing an index here requires changing the matching cast in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigationBar, 4);
        sViewsWithIds.put(R.id.crop_image, 5);
        sViewsWithIds.put(R.id.spacer, 6);
    }
}
