/*
 * Binds an image editing screen built around a UCropView from the uCrop library. The screen also
 * has a preview image, rotate and crop buttons, a navigation bar and a loading view. The
 * constructor maps an eight-slot array, clears tags on the three tagged views, records the binding
 * on the root and calls invalidateAll. The first executeBindings gives the two buttons the
 * Sanchez-Regular font, and nothing else sets the dirty bit.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yalantis.ucrop.R;
import com.yalantis.ucrop.view.UCropView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

public class EditImageActivityBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ucrop_frame id comes from the uCrop library's R class, imported here as R, so the app's
     * own ids are written with their full world.revl.revl.R name. Slots 3 to 7 are id-mapped, and
     * slots 0 to 2 are tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(world.revl.revl.R.id.navigationBar, 3);
        sViewsWithIds.put(R.id.ucrop_frame, 4);
        sViewsWithIds.put(world.revl.revl.R.id.preview_image, 5);
        sViewsWithIds.put(world.revl.revl.R.id.crop_view, 6);
        sViewsWithIds.put(world.revl.revl.R.id.loading_view, 7);
    }
    // views
    public final UCropView cropView;
    public final ImageView previewImage;
    public final Button cropButton;

    /**
     * All bits are set at start; invalidateAll narrows the value to 1, the only bit the binding
     * tests.
     */
    private long dirtyFlags = -1;

    /**
     * Holds the view found by the ucrop_frame id, at slot 4.
     */
    public final FrameLayout frameLayout;
    public final RelativeLayout rootLayout;
    public final NavigationBarView navigationBar;
    public final Button rotateButton;
    public final LoadingView loadingView;

    public EditImageActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root, 1 the rotate button, 2 the crop button, and 3 to 7 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rotateButton = (Button) bindings[1];
        this.rotateButton.setTag(null);
        // Id-mapped views such as this one keep their tags; only the root and the two buttons are
        // cleared.
        this.previewImage = (ImageView) bindings[5];
        this.loadingView = (LoadingView) bindings[7];
        this.navigationBar = (NavigationBarView) bindings[3];
        this.cropButton = (Button) bindings[2];
        this.cropButton.setTag(null);
        this.cropView = (UCropView) bindings[6];
        this.frameLayout = (FrameLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a concurrent invalidateAll for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the rotate and crop buttons get a font; the other views are just kept as
        // references.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBinding.bindButton(this.rotateButton, "Sanchez-Regular");
            FontBinding.bindButton(this.cropButton, "Sanchez-Regular");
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

    public static EditImageActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws, reporting the tag that was found.
        if (!"layout/edit_image_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditImageActivityBinding(bindingComponent, view);
    }
}
