/*
 * Binds the email sign-up layout to typed view fields and gives its text views one font. The
 * constructor pulls every view out of the inflated tree with mapBindings, stores each in a final
 * field, then calls invalidateAll so the first executeBindings pass applies the font. The only
 * state these methods share is the dirtyFlags word, guarded by the object's monitor: invalidateAll
 * sets it, hasPendingBindings reads it, and executeBindings reads and clears it before touching
 * any view. No variables or observable fields are bound, so nothing but invalidateAll makes the
 * binding dirty again.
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
import world.revl.revl.views.controls.SignupEditText;
import world.revl.revl.views.controls.StateButton;

public class SignUpWithEmailFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id in the layout to its slot in the array returned by mapBindings. The nine
     * ids here fill slots 12 to 20; slots 0 to 11 are located by mapBindings without this table.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton backButton;
    public final CropImageView cropImageView;
    public final SignupEditText emailEditText;
    public final StateButton signUpButton;
    public final SignupEditText nameEditText;
    public final ImageButton clearButton;
    public final TextView titleTextView;
    public final LinearLayout contentLayout;
    public final SignupEditText usernameEditText;
    public final SignupEditText passwordEditText;
    public final TextView errorTextView;
    public final FrameLayout progressContainer;
    private final RelativeLayout rootLayout;
    private final TextView termsTextView;
    public final NavigationBarView navigationBar;
    public final SignupEditText dateEditText;
    public final MaterialCircularProgressBar progressBar;
    public final SignupEditText phoneEditText;
    public final RecyclerView recyclerView;
    public final LinearLayout footerLayout;
    public final TextView helpTextView;
    /**
     * Bit 0 set means the font pass is still owed and zero means nothing is pending. It is read
     * and written only inside synchronized (this).
     */
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(2131624090, 12);
        sViewsWithIds.put(2131624107, 13);
        sViewsWithIds.put(2131624321, 14);
        sViewsWithIds.put(2131624567, 15);
        sViewsWithIds.put(2131624568, 16);
        sViewsWithIds.put(2131624569, 17);
        sViewsWithIds.put(2131624571, 18);
        sViewsWithIds.put(2131624386, 19);
        sViewsWithIds.put(2131624320, 20);

        // The layout has no included sub-layouts, so mapBindings gets null for them.
        sIncludes = null;
    }

    public SignUpWithEmailFragmentBinding(DataBindingComponent node, View view) {
        super(node, view, 0);
        // All bits are set before the views are mapped. invalidateAll at the end replaces this
        // with 1, and either value has bit 0 set, so the first executeBindings runs the font pass.
        this.dirtyFlags = -1L;

        // 21 is the slot count: 12 slots found without the id table plus the 9 listed in
        // sViewsWithIds. Each cast below must match the view type sitting in that slot, or a
        // ClassCastException is thrown here.
        Object[] objects = mapBindings(node, view, 21, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) objects[13];
        this.cropImageView = (CropImageView) objects[14];
        this.emailEditText = (SignupEditText) objects[7];
        // The tag is cleared on every view that later gets a font, and on the root in slot 0.
        // Views reached only through the id table, slots 12 to 20, keep their tags.
        this.emailEditText.setTag(null);
        this.signUpButton = (StateButton) objects[9];
        this.signUpButton.setTag(null);
        this.nameEditText = (SignupEditText) objects[5];
        this.nameEditText.setTag(null);
        this.clearButton = (ImageButton) objects[18];
        this.titleTextView = (TextView) objects[11];
        this.titleTextView.setTag(null);
        this.contentLayout = (LinearLayout) objects[15];
        this.usernameEditText = (SignupEditText) objects[1];
        this.usernameEditText.setTag(null);
        this.passwordEditText = (SignupEditText) objects[2];
        this.passwordEditText.setTag(null);
        this.errorTextView = (TextView) objects[10];
        this.errorTextView.setTag(null);
        this.progressContainer = (FrameLayout) objects[19];
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.termsTextView = (TextView) objects[8];
        this.termsTextView.setTag(null);
        this.navigationBar = (NavigationBarView) objects[12];
        this.dateEditText = (SignupEditText) objects[6];
        this.dateEditText.setTag(null);
        this.progressBar = (MaterialCircularProgressBar) objects[20];
        this.phoneEditText = (SignupEditText) objects[3];
        this.phoneEditText.setTag(null);
        this.recyclerView = (RecyclerView) objects[17];
        this.footerLayout = (LinearLayout) objects[16];
        this.helpTextView = (TextView) objects[4];
        this.helpTextView.setTag(null);
        // Marks the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Marks the whole binding dirty and asks the base class to schedule a rebind, which later runs
     * executeBindings. requestRebind is called only after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The same lock as the writers, so the long is read whole; a plain read of a long field is
        // not atomic in Java.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock, then works on the views
     * outside it. If invalidateAll runs during the font pass, it sets the flag again and produces
     * another pass, so the request is not lost. Example: the field holds 1, the local copy becomes
     * 1 and the field 0, and eleven views get the font; a second call with the field at 0 changes
     * nothing.
     */
    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only bit 0 is ever tested. With flags of -1 or 1 the block runs; with 0 it is skipped.
        if ((flags & 1L) != 0x0L) {
            // One key is passed to FontBinding.bindTextView for all eleven text views, so changing
            // it here changes the font of the whole form.
            String fontKey = "Sanchez-Regular";
            FontBinding.bindTextView(this.emailEditText, fontKey);
            FontBinding.bindTextView(this.signUpButton, fontKey);
            FontBinding.bindTextView(this.nameEditText, fontKey);
            FontBinding.bindTextView(this.titleTextView, fontKey);
            FontBinding.bindTextView(this.usernameEditText, fontKey);
            FontBinding.bindTextView(this.passwordEditText, fontKey);
            FontBinding.bindTextView(this.errorTextView, fontKey);
            FontBinding.bindTextView(this.termsTextView, fontKey);
            FontBinding.bindTextView(this.dateEditText, fontKey);
            FontBinding.bindTextView(this.phoneEditText, fontKey);
            FontBinding.bindTextView(this.helpTextView, fontKey);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor is given 0 observable fields, so this returns false for every id
        // and never marks the binding dirty.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling the caller that this layout declares no variable;
        // the value passed in is ignored.
        switch(variableId) {
        }
        return false;
    }

    /**
     * Wraps a view that is already inflated. Its tag must equal the layout's marker string
     * exactly. A null tag, or a tag from another layout or variant, ends in a RuntimeException
     * that quotes the tag found.
     */
    public static SignUpWithEmailFragmentBinding bind(View view, DataBindingComponent node) {
        Object tag = view.getTag();
        if (!"layout/sign_up_with_email_fragment_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new SignUpWithEmailFragmentBinding(node, view);
    }
}
