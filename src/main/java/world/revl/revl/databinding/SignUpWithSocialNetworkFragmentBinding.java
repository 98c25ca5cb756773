/*
 * Binds the social-network sign-up layout to typed view fields and sets a single font on its text
 * and input views. The constructor resolves the whole view tree once through mapBindings, keeps
 * each view in a final field, and then calls invalidateAll. That call sets the dirty flag, so the
 * next executeBindings applies the font. The dirtyFlags word, locked on this instance, is the only
 * state shared by invalidateAll, hasPendingBindings and executeBindings. The layout has no
 * variables, so the font pass is the only work this binding ever does.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.CropImageView;
import world.revl.revl.views.controls.MaterialCircularProgressBar;
import world.revl.revl.views.controls.RoundedAssetImageView;
import world.revl.revl.views.controls.SignupEditText;
import world.revl.revl.views.controls.StateButton;

public class SignUpWithSocialNetworkFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Gives the slot for each of ten view ids, covering slots 11 to 20 of the mapped array. Slots
     * 0 to 10 are not listed and are resolved by mapBindings on its own.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RoundedAssetImageView avatarImageView;
    public final ImageButton backButton;
    public final CropImageView cropImageView;
    public final StateButton signUpButton;
    public final TextView titleTextView;
    public final SignupEditText emailEditText;
    public final ImageButton clearButton;
    public final TextView errorTextView;
    public final LinearLayout contentLayout;
    public final SignupEditText usernameEditText;
    public final SignupEditText passwordEditText;
    public final TextView termsTextView;
    public final FrameLayout progressContainer;
    private final RelativeLayout rootLayout;
    private final TextView helpTextView;
    public final NavigationBarView navigationBar;
    public final MaterialCircularProgressBar progressBar;
    public final SignupEditText phoneEditText;
    public final RecyclerView recyclerView;
    public final LinearLayout footerLayout;
    public final TextView hintTextView;
    /**
     * Nonzero means executeBindings still has work. It is touched only under synchronized (this).
     */
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(2131624090, 11);
        sViewsWithIds.put(2131624107, 12);
        sViewsWithIds.put(2131624321, 13);
        sViewsWithIds.put(2131624567, 14);
        sViewsWithIds.put(2131624572, 15);
        sViewsWithIds.put(2131624568, 16);
        sViewsWithIds.put(2131624569, 17);
        sViewsWithIds.put(2131624571, 18);
        sViewsWithIds.put(2131624386, 19);
        sViewsWithIds.put(2131624320, 20);

        sIncludes = null;
    }

    public SignUpWithSocialNetworkFragmentBinding(DataBindingComponent node, View view) {
        super(node, view, 0);
        // This all-bits value is overwritten with 1 by invalidateAll at the end of the
        // constructor. Both values pass the bit-0 test in executeBindings.
        this.dirtyFlags = -1L;

        // 21 slots: 11 resolved without the table (root, ten text and input views) plus the 10
        // from sViewsWithIds. A type mismatch between a cast and the view in its slot throws here.
        Object[] objects = mapBindings(node, view, 21, sIncludes, sViewsWithIds);
        // avatarImageView, backButton, cropImageView and the other id-mapped views from slot 11
        // upward get no font and keep their tags.
        this.avatarImageView = (RoundedAssetImageView) objects[15];
        this.backButton = (ImageButton) objects[12];
        this.cropImageView = (CropImageView) objects[13];
        this.signUpButton = (StateButton) objects[8];
        // Tags are cleared on exactly the ten views that executeBindings styles, plus rootLayout
        // at slot 0.
        this.signUpButton.setTag(null);
        this.titleTextView = (TextView) objects[1];
        this.titleTextView.setTag(null);
        this.emailEditText = (SignupEditText) objects[6];
        this.emailEditText.setTag(null);
        this.clearButton = (ImageButton) objects[18];
        this.errorTextView = (TextView) objects[10];
        this.errorTextView.setTag(null);
        this.contentLayout = (LinearLayout) objects[14];
        this.usernameEditText = (SignupEditText) objects[2];
        this.usernameEditText.setTag(null);
        this.passwordEditText = (SignupEditText) objects[3];
        this.passwordEditText.setTag(null);
        this.termsTextView = (TextView) objects[9];
        this.termsTextView.setTag(null);
        this.progressContainer = (FrameLayout) objects[19];
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.helpTextView = (TextView) objects[7];
        this.helpTextView.setTag(null);
        this.navigationBar = (NavigationBarView) objects[11];
        this.progressBar = (MaterialCircularProgressBar) objects[20];
        this.phoneEditText = (SignupEditText) objects[4];
        this.phoneEditText.setTag(null);
        this.recyclerView = (RecyclerView) objects[17];
        this.footerLayout = (LinearLayout) objects[16];
        this.hintTextView = (TextView) objects[5];
        this.hintTextView.setTag(null);
        // Links the root view to this binding so later lookups from the view find this instance.
        setRootTag(view);
        // Schedules the first pass that applies the font.
        this.invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock, then schedules a rebind outside it. Several calls before
     * the rebind runs still lead to one font pass, because the flag is simply set to 1 again.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locking keeps the 64-bit read atomic against the writes in invalidateAll and
        // executeBindings.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * The flags are copied and zeroed in one locked step, so an invalidateAll that arrives during
     * the font pass leaves a nonzero flag and gets its own pass. Example: 1 is copied, the field
     * becomes 0 and ten views are styled; hasPendingBindings then returns false.
     */
    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // A snapshot of 0 skips the block; -1 or 1 runs it, since only bit 0 is checked.
        if ((flags & 1L) != 0x0L) {
            // Every styled view here shares this one key.
            String fontKey = "Sanchez-Regular";
            FontBinding.bindTextView(this.signUpButton, fontKey);
            FontBinding.bindTextView(this.titleTextView, fontKey);
            FontBinding.bindTextView(this.emailEditText, fontKey);
            FontBinding.bindTextView(this.errorTextView, fontKey);
            FontBinding.bindTextView(this.usernameEditText, fontKey);
            FontBinding.bindTextView(this.passwordEditText, fontKey);
            FontBinding.bindTextView(this.termsTextView, fontKey);
            FontBinding.bindTextView(this.helpTextView, fontKey);
            FontBinding.bindTextView(this.phoneEditText, fontKey);
            FontBinding.bindTextView(this.hintTextView, fontKey);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observable fields (0 in the super call), so no field id matches
        // and false is returned.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared for this layout, so every id is refused with false.
        switch(variableId) {
        }
        return false;
    }

    /**
     * Accepts only a root view whose tag matches this layout's marker string. Any other tag,
     * including null, throws a RuntimeException carrying that tag.
     */
    public static SignUpWithSocialNetworkFragmentBinding bind(View view, DataBindingComponent node) {
        Object tag = view.getTag();
        if (!"layout/sign_up_with_social_network_fragment_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new SignUpWithSocialNetworkFragmentBinding(node, view);
    }
}
