/*
 * Exposes the views of an inflated profile footer layout. One mapBindings call finds the root, six
 * text labels and twelve id-mapped frame and divider views; the frames and dividers become public
 * fields and the labels stay private. The constructor ends with invalidateAll, which sets the
 * single dirty bit and requests a rebind. executeBindings then consumes that bit and gives all six
 * labels the "Sanchez-Regular" font. dirtyFlags is the only changing state, read and written under
 * the object's monitor, and only invalidateAll makes it non-zero again.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;

public class ProfileFooterViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each resource id to its slot in the mapBindings array. Slots 7 to 18 are listed here;
     * the root (slot 0) and the labels (slots 1 to 6) have no entry.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.first_stat_content, 7);
        viewsWithIds.put(R.id.first_stat_view, 8);
        viewsWithIds.put(R.id.second_stat_content, 9);
        viewsWithIds.put(R.id.second_stat_view, 10);
        viewsWithIds.put(R.id.third_stat_content, 11);
        viewsWithIds.put(R.id.third_stat_view, 12);
        viewsWithIds.put(R.id.first_stat_frame, 13);
        viewsWithIds.put(R.id.first_stat_divider, 14);
        viewsWithIds.put(R.id.second_stat_frame, 15);
        viewsWithIds.put(R.id.second_stat_divider, 16);
        viewsWithIds.put(R.id.third_stat_frame, 17);
        viewsWithIds.put(R.id.third_stat_divider, 18);
    }

    public final View firstStatDivider;
    public final android.widget.FrameLayout firstStatFrame;
    /**
     * Slot assignments traced through viewsWithIds: fourthStatFrame and fourthStatDivider take
     * slots 11 and 12 (third_stat_content, third_stat_view), the fifth pair takes 9 and 10
     * (second_stat_*), and the sixth pair takes 7 and 8 (first_stat_*). The first to third pairs
     * take the *_stat_frame and *_stat_divider views.
     */
    public final View fourthStatDivider;
    public final android.widget.FrameLayout fourthStatFrame;
    public final View fifthStatDivider;
    public final android.widget.FrameLayout fifthStatFrame;
    public final View sixthStatDivider;
    public final android.widget.FrameLayout sixthStatFrame;
    public final View secondStatDivider;
    public final android.widget.FrameLayout secondStatFrame;
    public final View thirdStatDivider;
    public final android.widget.FrameLayout thirdStatFrame;
    /**
     * Bit 0x1 is the only bit executeBindings tests, and any non-zero value makes
     * hasPendingBindings return true.
     */
    private long dirtyFlags = -1L;
    private final android.support.percent.PercentRelativeLayout rootLayout;
    private final android.widget.TextView firstLabel;
    private final android.widget.TextView secondLabel;
    private final android.widget.TextView thirdLabel;
    private final android.widget.TextView fourthLabel;
    private final android.widget.TextView fifthLabel;
    private final android.widget.TextView sixthLabel;

    public ProfileFooterViewBinding(DataBindingComponent bindingComponent, View view) {
        // The 0 means no observable variables, so only invalidateAll schedules a rebind.
        super(bindingComponent, view, 0);
        // 19 is the slot count: slot 0 is the root, 1 to 6 are the labels and 7 to 18 are the
        // id-mapped views. It must stay above the highest listed slot, 18.
        final Object[] bindings = mapBindings(bindingComponent, view, 19, includedLayouts, viewsWithIds);
        this.firstStatFrame = (android.widget.FrameLayout) bindings[13];
        this.firstStatDivider = (View) bindings[14];
        this.secondStatFrame = (android.widget.FrameLayout) bindings[15];
        this.secondStatDivider = (View) bindings[16];
        this.thirdStatFrame = (android.widget.FrameLayout) bindings[17];
        this.thirdStatDivider = (View) bindings[18];
        this.rootLayout = (android.support.percent.PercentRelativeLayout) bindings[0];
        // Views outside viewsWithIds (the root and the labels) have their tag cleared once
        // captured; the id-mapped frames and dividers are left as they are.
        this.rootLayout.setTag(null);
        this.firstLabel = (android.widget.TextView) bindings[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (android.widget.TextView) bindings[2];
        this.secondLabel.setTag(null);
        this.thirdLabel = (android.widget.TextView) bindings[3];
        this.thirdLabel.setTag(null);
        this.fourthLabel = (android.widget.TextView) bindings[4];
        this.fourthLabel.setTag(null);
        this.fifthLabel = (android.widget.TextView) bindings[5];
        this.fifthLabel.setTag(null);
        this.sixthLabel = (android.widget.TextView) bindings[6];
        this.sixthLabel.setTag(null);
        this.fourthStatFrame = (android.widget.FrameLayout) bindings[11];
        this.fourthStatDivider = (View) bindings[12];
        this.fifthStatFrame = (android.widget.FrameLayout) bindings[9];
        this.fifthStatDivider = (View) bindings[10];
        this.sixthStatFrame = (android.widget.FrameLayout) bindings[7];
        this.sixthStatDivider = (View) bindings[8];
        setRootTag(view);
        // Comes after every final field is assigned, because the pass it requests reads the six
        // label fields.
        invalidateAll();
    }

    /**
     * Assigns 0x1 rather than OR-ing it in; with a single bit in use the result is the same.
     * requestRebind then schedules executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing under the lock means an invalidateAll during the font calls sets the
        // bit again and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after invalidateAll dirtyFlags is 1, and 1 & 0x1 is 1, so all six labels get
        // the font. A later pass with nothing new sees 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.bindTextView(this.firstLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.secondLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.thirdLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.fourthLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.fifthLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.sixthLabel, "Sanchez-Regular");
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
     * Rejects a view whose tag is not exactly "layout/profile_footer_view_0". A null tag also
     * fails equals, giving the message "view tag isn't correct on view:null".
     */
    public static ProfileFooterViewBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/profile_footer_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileFooterViewBinding(bindingComponent, view);
    }
}
