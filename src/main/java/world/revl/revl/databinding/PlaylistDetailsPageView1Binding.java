/*
 * Binds a page view of playlist details that holds play, shuffle and edit buttons, each with a
 * CountButton, plus a frame and two images. The constructor takes ten slots from mapBindings,
 * clears tags on the tagged slots 0 to 6, and calls invalidateAll. On the pass that follows,
 * executeBindings applies the Sanchez-Regular font to all six buttons through
 * FontBinding.bindButton when bit 0x1 is set. hasPendingBindings and executeBindings share the
 * flag under the object's lock, and bind checks the root tag first.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.PlaylistDetailsPageView1;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.CountButton;

public class PlaylistDetailsPageView1Binding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Slots 7 to 9 are found by view id; slots 1 to 6 hold the views with binding tags and
        // slot 0 is the root.
        viewIdIndexes.put(2131624389, 7);
        viewIdIndexes.put(2131624491, 8);
        viewIdIndexes.put(2131624494, 9);
    }
    
    public final Button playButton;
    public final CountButton playCount;
    public final Button shuffleButton;
    public final FrameLayout contentFrame;
    public final ImageView coverImage;
    public final CountButton shuffleCount;
    public final AssetImageView heroImage;
    private final PlaylistDetailsPageView1 pageView;
    public final Button editButton;
    public final CountButton editCount;
    /**
     * Every bit set at first, so hasPendingBindings() is true before the first invalidateAll;
     * invalidateAll then leaves only 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistDetailsPageView1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots, indexes 0 to 9; a view of a different type in any slot makes its cast throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdIndexes);
        this.playButton = ((Button) bindings[1]);
        this.playButton.setTag(null);
        this.playCount = ((CountButton) bindings[4]);
        this.playCount.setTag(null);
        this.shuffleButton = ((Button) bindings[2]);
        this.shuffleButton.setTag(null);
        this.contentFrame = ((FrameLayout) bindings[8]);
        this.coverImage = ((ImageView) bindings[9]);
        this.shuffleCount = ((CountButton) bindings[5]);
        this.shuffleCount.setTag(null);
        this.heroImage = ((AssetImageView) bindings[7]);
        this.pageView = ((PlaylistDetailsPageView1) bindings[0]);
        this.pageView.setTag(null);
        this.editButton = ((Button) bindings[3]);
        this.editButton.setTag(null);
        this.editCount = ((CountButton) bindings[6]);
        this.editCount.setTag(null);
        setRootTag(root);
        // Runs last so the scheduled pass sees every button field already assigned.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Schedules the pass rather than running it now; repeated calls before that pass leave the
        // same single bit set.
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
        // The copy taken under the lock decides this pass. An invalidateAll that arrives during it
        // sets 0x1 again, which triggers one more pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Worked case: after construction the flag is 0x1, so 0x1 & 0x1 = 1 and all six buttons
        // get the font; the local copy lets the font calls run outside the lock.
        if (((dirtyFlags & 0x1L) != 0)) {
            FontBinding.bindButton(this.playButton, "Sanchez-Regular");

            FontBinding.bindButton(this.playCount, "Sanchez-Regular");

            FontBinding.bindButton(this.shuffleButton, "Sanchez-Regular");

            FontBinding.bindButton(this.shuffleCount, "Sanchez-Regular");

            FontBinding.bindButton(this.editButton, "Sanchez-Regular");

            FontBinding.bindButton(this.editCount, "Sanchez-Regular");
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
        // No variables are declared for this layout, so any id returns false.
        switch(variableId) {
        }
        return false;
    }

    public static PlaylistDetailsPageView1Binding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/playlist_details_page_view_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistDetailsPageView1Binding(bindingComponent, view);
    }
}
