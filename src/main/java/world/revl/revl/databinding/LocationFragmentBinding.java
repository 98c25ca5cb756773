package world.revl.revl.databinding;

import android.binding.g;
import android.support.percent.PercentFrameLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.OptionPickerView;

/**
 * Binds the location screen. Of its eleven views, only the confirm and cancel buttons get the
 * font.
 */
public class LocationFragmentBinding extends g {
    private static final g.b includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ImageButton backButton;
    public final Button cancelButton;
    public final Button confirmButton;
    public final ImageButton leftButton;
    public final FrameLayout listContainer;
    public final NavigationBarView navigationBar;
    public final FrameLayout pickerContainer;
    public final PercentFrameLayout contentLayout;
    public final OptionPickerView optionPicker;
    public final ImageButton rightButton;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        // These keys fill slots 3 to 10. Slots 0 to 2 (root, confirm, cancel) are found without
        // keys and are the only ones whose tags are cleared.
        viewsWithIds.put(2131624090, 3);
        viewsWithIds.put(2131624107, 4);
        viewsWithIds.put(2131624407, 5);
        viewsWithIds.put(2131624131, 6);
        viewsWithIds.put(2131624408, 7);
        viewsWithIds.put(2131624094, 8);
        viewsWithIds.put(2131624411, 9);
        viewsWithIds.put(2131624133, 10);
    }

    public LocationFragmentBinding(android.a.d bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Eleven slots, indexes 0 to 10. A slot number above 10 would need this count raised.
        Object[] mappedViews = a(bindingComponent, view, 11, includes, viewsWithIds);
        this.backButton = (ImageButton) mappedViews[4];
        this.contentLayout = (PercentFrameLayout) mappedViews[8];
        this.optionPicker = (OptionPickerView) mappedViews[7];
        this.pickerContainer = (FrameLayout) mappedViews[10];
        this.confirmButton = (Button) mappedViews[1];
        this.confirmButton.setTag(null);
        this.listContainer = (FrameLayout) mappedViews[9];
        this.leftButton = (ImageButton) mappedViews[6];
        this.rightButton = (ImageButton) mappedViews[5];
        this.rootLayout = (RelativeLayout) mappedViews[0];
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) mappedViews[3];
        this.cancelButton = (Button) mappedViews[2];
        this.cancelButton.setTag(null);
        a(view);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 1 is the only flag b() tests.
            this.dirtyFlags = 1;
        }
        e();
    }

    // true while a rebind is pending
    @Override
    public boolean c() {
        boolean z = true;
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    // applies the fonts on a full rebind
    @Override
    protected void b() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under one lock, so a later markDirty re-marks the binding and c()
            // turns true again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            FontBinding.setFont(this.confirmButton, "Sanchez-Regular");
            FontBinding.setFont(this.cancelButton, "Sanchez-Regular");
        }
    }

    public static LocationFragmentBinding bind(View view, android.a.d bindingComponent) {
        // Only this exact tag is accepted; a null tag throws, and the message shows "null".
        if ("layout/location_fragment_0".equals(view.getTag())) {
            return new LocationFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
