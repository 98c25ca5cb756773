/*
 * Binds the onboarding tutorial screen: a navigation bar, logo, view pager with left and right
 * images, tab layout, spacer and three buttons under a RelativeLayout root. The three buttons are
 * the only tagged views, and the only values applied are the Sanchez-Regular font on each.
 * invalidateAll() sets bit 0x1 and requests a rebind, and executeBindings() takes and clears it
 * before setting the fonts. hasPendingBindings() stays true from construction until that pass
 * runs.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.NavigationBarView;

public class OnboardingTutorialFragmentBinding extends ViewDataBinding {
    
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slots 1 to 3 belong to the three tagged buttons, so the seven ID-mapped views take slots 4
     * to 10.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.navigationBar, 4);
        viewIds.put(R.id.logoImage, 5);
        viewIds.put(R.id.pager, 6);
        viewIds.put(R.id.leftImage, 7);
        viewIds.put(R.id.rightImage, 8);
        viewIds.put(R.id.tabLayout, 9);
        viewIds.put(R.id.spacer, 10);
    }
    // views
    public final Button firstButton;
    public final ImageView leftImage;
    public final ImageView logoImage;
    public final ViewPager pager;
    public final ImageView rightImage;
    public final Space spacer;
    public final Button secondButton;
    public final TabLayout tabLayout;
    public final Button thirdButton;
    private final RelativeLayout rootLayout;
    /**
     * Every bit stays set until the constructor's invalidateAll() call sets it to 0x1.
     */
    private long dirtyFlags = -1;
    public final NavigationBarView navigationBar;
    
    public OnboardingTutorialFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root, three buttons and seven ID-mapped views; each cast below must match
        // the view type at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIds);
        this.logoImage = (ImageView) bindings[5];
        this.tabLayout = (TabLayout) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only slots 0 to 3 are reached through binding tags, so only those four views have the
        // tag reset.
        this.rootLayout.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[4];
        this.pager = (ViewPager) bindings[6];
        this.firstButton = (Button) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[2];
        this.secondButton.setTag(null);
        this.thirdButton = (Button) bindings[3];
        this.thirdButton.setTag(null);
        this.spacer = (Space) bindings[10];
        this.leftImage = (ImageView) bindings[7];
        this.rightImage = (ImageView) bindings[8];
        setRootTag(root);
        // Leaves bit 0x1 set so the first binding pass applies the button fonts.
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
            // Any nonzero value counts, including the initial -1 if checked before the
            // constructor's invalidateAll().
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
            // Copying and clearing under one lock keeps an invalidateAll() made during this pass
            // from being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The three buttons get the same font in one pass. None is set again until
            // invalidateAll() raises the flag.
            FontBinding.setFont(this.firstButton, "Sanchez-Regular");
            FontBinding.setFont(this.secondButton, "Sanchez-Regular");
            FontBinding.setFont(this.thirdButton, "Sanchez-Regular");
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
        // Accepts no variables: every id falls through and returns false.
        switch(variableId) {
        }
        return false;
    }

    public static OnboardingTutorialFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or one from a different layout fails the check and throws before any view
        // lookup.
        if (!"layout/onboarding_tutorial_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingTutorialFragmentBinding(bindingComponent, view);
    }
}
