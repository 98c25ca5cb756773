/*
 * Gives the sign-in screen typed access to its nineteen views and sets one font on twelve of them:
 * labels, input fields and buttons. Twelve views come from binding tags in slots 1 to 12, and six
 * are found by id in slots 13 to 18. The constructor clears the tags on the root and the twelve
 * tagged views, then queues a full rebind. executeBindings consumes dirtyFlags under the lock, and
 * when bit 0x1 is set it routes text views and fields through bindTextView and buttons through
 * bindButton. The class accepts no variables or observable fields.
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.IconButton;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.CropImageView;
import world.revl.revl.views.controls.MaterialCircularProgressBar;
import world.revl.revl.views.controls.StateButton;

public class SignInFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        // The id-mapped views take slots 13 to 18, after the root at 0 and the twelve tagged views
        // at 1 to 12.
        viewIdIndices.put(R.id.navigationBar, 13);
        viewIdIndices.put(R.id.backButton, 14);
        viewIdIndices.put(R.id.avatarImage, 15);
        viewIdIndices.put(R.id.formLayout, 16);
        viewIdIndices.put(R.id.progressFrame, 17);
        viewIdIndices.put(R.id.progress, 18);
    }

    public final CropImageView avatarImage;

    public final ImageButton backButton;

    public final EditText emailField;

    public final Button signInButton;

    public final IconButton closeButton;

    public final LinearLayout contentLayout;

    public final IconButton facebookButton;

    public final TextView forgotPasswordText;

    public final IconButton googleButton;

    public final FrameLayout progressFrame;

    public final MaterialCircularProgressBar progressBar;

    public final TextView registerText;

    public final NavigationBarView navigationBar;

    public final EditText passwordField;

    private final RelativeLayout rootLayout;

    public final TextView errorText;

    public final StateButton submitButton;

    public final IconButton twitterButton;

    public final TextView titleText;

    private long dirtyFlags = -1;


    public SignInFragmentBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 19 slots, indices 0 to 18. Adding a view means raising this count and giving the new
        // view an unused slot.
        final Object[] views = mapBindings(
            bindingComponent,
            root,
            19,
            includedLayouts,
            viewIdIndices
        );

        // backButton, avatarImage, contentLayout, progressFrame, progressBar and navigationBar are
        // id-mapped, so none of them gets setTag(null).
        backButton = (ImageButton) views[14];

        avatarImage = (CropImageView) views[15];

        emailField = (EditText) views[7];
        emailField.setTag(null);

        facebookButton = (IconButton) views[6];
        facebookButton.setTag(null);

        // contentLayout is the view registered under R.id.formLayout at slot 16.
        contentLayout = (LinearLayout) views[16];

        forgotPasswordText = (TextView) views[12];
        forgotPasswordText.setTag(null);

        twitterButton = (IconButton) views[2];
        twitterButton.setTag(null);

        signInButton = (Button) views[10];
        signInButton.setTag(null);

        googleButton = (IconButton) views[4];
        googleButton.setTag(null);

        registerText = (TextView) views[11];
        registerText.setTag(null);

        progressFrame = (FrameLayout) views[17];

        // progressBar is the view registered under R.id.progress at slot 18.
        progressBar = (MaterialCircularProgressBar) views[18];

        // rootLayout is slot 0, the root passed in. Its tag is cleared here and then replaced by
        // setRootTag below.
        rootLayout = (RelativeLayout) views[0];
        rootLayout.setTag(null);

        navigationBar = (NavigationBarView) views[13];

        titleText = (TextView) views[3];
        titleText.setTag(null);

        passwordField = (EditText) views[8];
        passwordField.setTag(null);

        submitButton = (StateButton) views[9];
        submitButton.setTag(null);

        errorText = (TextView) views[1];
        errorText.setTag(null);

        closeButton = (IconButton) views[5];
        closeButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Writing 0x1 outright discards any other bit, which matters only if executeBindings()
            // starts testing other bits.
            dirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock, so the lock is not held while the pass is
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the zeroing happen in one lock, so twelve font calls run once per
        // invalidation, not once per call.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fonts are applied only after a full invalidation
        if ((dirtyFlags & 0x1L) != 0) {
            // EditText is a TextView subclass, so the email and password fields go through
            // bindTextView.
            FontBinding.bindTextView(emailField, "Sanchez-Regular");
            FontBinding.bindButton(facebookButton, "Sanchez-Regular");
            FontBinding.bindTextView(forgotPasswordText, "Sanchez-Regular");
            FontBinding.bindButton(twitterButton, "Sanchez-Regular");
            // signInButton, a Button, goes through bindButton. So do the icon buttons and
            // submitButton.
            FontBinding.bindButton(signInButton, "Sanchez-Regular");
            FontBinding.bindButton(googleButton, "Sanchez-Regular");
            FontBinding.bindTextView(registerText, "Sanchez-Regular");
            FontBinding.bindTextView(titleText, "Sanchez-Regular");
            FontBinding.bindTextView(passwordField, "Sanchez-Regular");
            FontBinding.bindButton(submitButton, "Sanchez-Regular");
            // errorText receives the font here too, so it already has it whenever it is later
            // shown.
            FontBinding.bindTextView(errorText, "Sanchez-Regular");
            FontBinding.bindButton(closeButton, "Sanchez-Regular");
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

    public static SignInFragmentBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {

        // A view not inflated from this layout fails here with a RuntimeException naming the tag
        // it carries.
        if (!"layout/sign_in_fragment_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SignInFragmentBinding(bindingComponent, view);
    }
}
