/*
 * Binds a profile editing screen with several text fields and labels, buttons for birthday, gender
 * and save, an avatar image, a date-of-birth picker and a progress bar. The constructor fills a
 * twenty-four-slot array. The root and seventeen tagged views sit in slots 0 to 17 and have their
 * tags cleared, while the six id-mapped views sit in slots 18 to 23 and keep theirs. After every
 * field is set, the constructor records the binding on the root and calls invalidateAll. The first
 * executeBindings pass then sets the Sanchez-Regular font on every tagged view except the root.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.DateOfBirthPickerView;
import world.revl.revl.views.controls.MaterialCircularProgressBar;
import world.revl.revl.views.controls.RoundedAssetImageView;

public class EditProfileActivityBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six views are found by id and mapped to slots 18 to 23: the navigation bar, avatar, fields
     * container, birthday picker, frame layout and progress bar.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigationBar, 18);
        sViewsWithIds.put(R.id.avatar_image, 19);
        sViewsWithIds.put(R.id.fields_container, 20);
        sViewsWithIds.put(R.id.birthday_picker, 21);
        sViewsWithIds.put(R.id.frame_layout, 22);
        sViewsWithIds.put(R.id.progress_bar, 23);
    }
    // views
    private final RelativeLayout rootLayout;
    public final EditText nameEdit;
    public final LinearLayout container;
    public final EditText passwordEdit;
    public final RoundedAssetImageView avatarImage;
    public final EditText usernameEdit;
    public final EditText surnameEdit;
    public final Button genderButton;
    private final TextView passwordLabel;
    public final MaterialCircularProgressBar progressBar;
    public final Button saveButton;
    public final DateOfBirthPickerView birthdayPicker;
    public final EditText bioEdit;
    private final TextView birthdayLabel;
    private final TextView genderLabel;
    private final TextView usernameLabel;
    public final NavigationBarView navigationBar;
    private final TextView emailLabel;
    public final Button birthdayButton;
    private final TextView nameLabel;
    public final FrameLayout frameLayout;
    private final TextView surnameLabel;
    private final TextView bioLabel;

    /**
     * Starts with all bits set, so hasPendingBindings is already true before invalidateAll resets
     * the value to 1.
     */
    private long dirtyFlags = -1;

    public EditProfileActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty-four slots, indexes 0 to 23; the slot numbers follow the layout, not the order of
        // the assignments below.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.nameEdit = (EditText) bindings[13];
        this.nameEdit.setTag(null);
        this.birthdayButton = (Button) bindings[1];
        this.birthdayButton.setTag(null);
        this.genderButton = (Button) bindings[3];
        this.genderButton.setTag(null);
        this.passwordEdit = (EditText) bindings[11];
        this.passwordEdit.setTag(null);
        // Id-mapped views, like this picker, are read without clearing their tags.
        this.birthdayPicker = (DateOfBirthPickerView) bindings[21];
        this.surnameEdit = (EditText) bindings[15];
        this.surnameEdit.setTag(null);
        this.usernameEdit = (EditText) bindings[5];
        this.usernameEdit.setTag(null);
        this.bioEdit = (EditText) bindings[7];
        this.bioEdit.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameLabel = (TextView) bindings[10];
        this.nameLabel.setTag(null);
        this.emailLabel = (TextView) bindings[12];
        this.emailLabel.setTag(null);
        this.passwordLabel = (TextView) bindings[14];
        this.passwordLabel.setTag(null);
        this.birthdayLabel = (TextView) bindings[16];
        this.birthdayLabel.setTag(null);
        this.genderLabel = (TextView) bindings[17];
        this.genderLabel.setTag(null);
        this.bioLabel = (TextView) bindings[4];
        this.bioLabel.setTag(null);
        this.usernameLabel = (TextView) bindings[6];
        this.usernameLabel.setTag(null);
        this.surnameLabel = (TextView) bindings[8];
        this.surnameLabel.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[18];
        // The container field holds the fields_container view from slot 20, not the root, which is
        // rootLayout at slot 0.
        this.container = (LinearLayout) bindings[20];
        this.avatarImage = (RoundedAssetImageView) bindings[19];
        this.progressBar = (MaterialCircularProgressBar) bindings[23];
        this.saveButton = (Button) bindings[2];
        this.saveButton.setTag(null);
        this.frameLayout = (FrameLayout) bindings[22];
        // aboutEdit is declared further down, after executeBindings, but as a final field it must
        // still be set here in the constructor.
        this.aboutEdit = (EditText) bindings[9];
        this.aboutEdit.setTag(null);
        // setRootTag and invalidateAll run only after all twenty-four lookups, so the pass they
        // trigger finds every field assigned.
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
            // Reading and clearing in one locked step means an invalidateAll made during this pass
            // takes effect on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // One bit guards all seventeen font calls: after invalidateAll the value is 1 and the test
        // passes, while the next pass, with 0, skips them.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBinding.bindTextView(this.nameEdit, "Sanchez-Regular");
            FontBinding.bindButton(this.birthdayButton, "Sanchez-Regular");
            FontBinding.bindButton(this.genderButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.passwordEdit, "Sanchez-Regular");
            FontBinding.bindTextView(this.surnameEdit, "Sanchez-Regular");
            FontBinding.bindTextView(this.usernameEdit, "Sanchez-Regular");
            FontBinding.bindTextView(this.bioEdit, "Sanchez-Regular");
            FontBinding.bindTextView(this.nameLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.emailLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.passwordLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.birthdayLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.genderLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.bioLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.usernameLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.surnameLabel, "Sanchez-Regular");
            FontBinding.bindButton(this.saveButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.aboutEdit, "Sanchez-Regular");
        }
    }
    /**
     * Set from slot 9 in the constructor and used by executeBindings above; in Java the position
     * of a field declaration does not affect that.
     */
    public final EditText aboutEdit;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered with the superclass, so no id matches and false is
        // returned.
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

    public static EditProfileActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this string, null included, with a
        // RuntimeException showing the tag.
        if (!"layout/edit_profile_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditProfileActivityBinding(bindingComponent, view);
    }
}
