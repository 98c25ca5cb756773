package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.thirdparty.IconButton;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.CropImageView;

/**
 * Binds the sign-up screen's thirteen views and sets one font on its title, labels and buttons.
 * Nine views come from binding tags in slots 1 to 9, and the navigation bar, back button and
 * avatar image are found by id in slots 10 to 12. The constructor clears the tags on the root and
 * the tagged views, registers the root, and calls invalidateAll so the fonts are applied on the
 * next pass. Each executeBindings call consumes the 0x1 flag, so the fonts are set again only
 * after another invalidateAll.
 */
public class SignUpFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        // These three untagged views are placed by id after the nine tagged ones. The casts at
        // slots 10, 11 and 12 depend on this order.
        viewIdIndices.put(R.id.navigationBar, 10);
        viewIdIndices.put(R.id.backButton, 11);
        viewIdIndices.put(R.id.avatarImage, 12);
    }

    public final CropImageView avatarImage;

    public final ImageButton backButton;

    public final IconButton closeButton;

    public final IconButton facebookButton;

    public final IconButton googleButton;

    public final TextView emailText;

    private final RelativeLayout rootLayout;

    public final NavigationBarView navigationBar;

    public final TextView loginText;

    public final TextView passwordText;

    public final Button submitButton;

    public final IconButton twitterButton;

    public final TextView titleText;

    private long dirtyFlags = -1;

    public SignUpFragmentBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 13 slots: the root at 0, tagged views at 1 to 9 and id-mapped views at 10 to 12.
        final Object[] views = mapBindings(
            bindingComponent,
            root,
            13,
            includedLayouts,
            viewIdIndices
        );

        titleText = (TextView) views[8];
        titleText.setTag(null);

        // backButton, avatarImage and navigationBar are reached by id and keep their tags.
        backButton = (ImageButton) views[11];

        avatarImage = (CropImageView) views[12];

        facebookButton = (IconButton) views[6];
        facebookButton.setTag(null);

        twitterButton = (IconButton) views[2];
        twitterButton.setTag(null);

        googleButton = (IconButton) views[4];
        googleButton.setTag(null);

        rootLayout = (RelativeLayout) views[0];
        rootLayout.setTag(null);

        navigationBar = (NavigationBarView) views[10];

        emailText = (TextView) views[3];
        emailText.setTag(null);

        // passwordText sits at slot 1 and emailText at slot 3. Slot numbers follow the binding
        // tags, not the order of the fields.
        passwordText = (TextView) views[1];
        passwordText.setTag(null);

        submitButton = (Button) views[7];
        submitButton.setTag(null);

        loginText = (TextView) views[9];
        loginText.setTag(null);

        closeButton = (IconButton) views[5];
        closeButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than adds to the flags. Calling it twice before a rebind still
            // yields a single font pass.
            dirtyFlags = 0x1L;
        }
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fonts are applied only after a full invalidation
        if ((dirtyFlags & 0x1L) != 0) {
            // The icon buttons and submitButton use bindButton. titleText, emailText, passwordText
            // and loginText use bindTextView.
            FontBinding.bindTextView(titleText, "Sanchez-Regular");
            FontBinding.bindButton(facebookButton, "Sanchez-Regular");
            FontBinding.bindButton(twitterButton, "Sanchez-Regular");
            FontBinding.bindButton(googleButton, "Sanchez-Regular");
            FontBinding.bindTextView(emailText, "Sanchez-Regular");
            FontBinding.bindTextView(passwordText, "Sanchez-Regular");
            FontBinding.bindButton(submitButton, "Sanchez-Regular");
            FontBinding.bindTextView(loginText, "Sanchez-Regular");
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

    public static SignUpFragmentBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {

        // Throws for any tag other than this exact string, including null, before a binding is
        // built.
        if (!"layout/sign_up_fragment_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SignUpFragmentBinding(bindingComponent, view);
    }
}
