/*
 * Lets the signed-in user edit their profile fields and avatar, and sends only the changes to the
 * server. onCreate wires the views, fills the form from the cached user in SettingsManager, then
 * refreshes it from the server. The profile field is replaced by each successful server reply and
 * stored back as the current user. Choosing a photo is a two-step result flow: the picker returns
 * on request code 1, possibly through a storage permission request, and the cropper returns on
 * request code 2, which marks the avatar as changed. Saving sends the field update first and the
 * avatar upload after it.
 */
package world.revl.revl.activities;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.PermissionHelper;
import world.revl.revl.helpers.ViewHelper;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.DateOfBirthPickerView;

public class EditProfileActivity extends BaseActivity implements DateOfBirthPickerView.DateOfBirthPickerViewObserver {

    /**
     * Image chosen in the picker result, kept so the crop can start again once the storage
     * permission is granted.
     */
    private Uri selectedImageUri;
    /**
     * Camera output target handed to the picker; it becomes the selection when the result has no
     * data URI, or when its action is the capture action.
     */
    private Uri captureUri;
    /**
     * Destination of the cropped image; deleted together with captureUri when the activity
     * finishes.
     */
    private Uri croppedUri;
    /**
     * Set only by the picker callback; while null, saveProfile sends no dob.
     */
    private Date dateOfBirth;
    /**
     * Server JSON for the current user; while null, the fields are not filled, no change is
     * detected and nothing is saved.
     */
    private JsonMap profile;
    /**
     * Set after a successful crop; tells saveProfile to upload the displayed avatar.
     */
    private boolean avatarChanged = false;

    private AssetImageView avatarImage;
    private Button changePhotoButton;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText usernameField;
    private EditText dateOfBirthField;
    private EditText informationField;
    private EditText emailField;
    private DateOfBirthPickerView dateOfBirthPicker;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataBindingUtil.setContentView(this, 2130968691);

        avatarImage = (AssetImageView) findViewById(R.id.profile_avatar);
        changePhotoButton = (Button) findViewById(R.id.profile_change_photo);
        firstNameField = (EditText) findViewById(R.id.first_name_field);
        lastNameField = (EditText) findViewById(R.id.last_name_field);
        usernameField = (EditText) findViewById(R.id.username_field);
        dateOfBirthField = (EditText) findViewById(R.id.dob_field);
        informationField = (EditText) findViewById(R.id.information_textview);
        emailField = (EditText) findViewById(R.id.email_field);
        loadingView = findViewById(R.id.profile_loading);

        dateOfBirthPicker = (DateOfBirthPickerView) findViewById(R.id.dob_pickerview);
        // The activity observes the picker, so onDateChanged copies each picked date into the text
        // field.
        dateOfBirthPicker.setObserver(this);
        dateOfBirthPicker.setDateLimits();
        dateOfBirthPicker.setDefaultDate();

        final View datePickerDone = findViewById(R.id.dob_done_button);
        datePickerDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDatePickerVisible(false);
            }
        });

        dateOfBirthField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field toggles the picker; the keyboard is hidden first so it does
                // not cover the picker.
                if (dateOfBirthPicker.getVisibility() != View.VISIBLE) {
                    View focused = getCurrentFocus();
                    if (focused != null) {
                        ViewHelper.hideKeyboard(EditProfileActivity.this, focused);
                    }

                    setDatePickerVisible(true);
                } else {
                    setDatePickerVisible(false);
                }
            }
        });

        // Shared by the name, date and information fields: focus on the date field shows the
        // picker, and any focus change on the other three hides it. The username and email fields
        // get no listener.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == dateOfBirthField) {
                    setDatePickerVisible(hasFocus);
                } else {
                    setDatePickerVisible(false);
                }
            }
        };

        firstNameField.setOnFocusChangeListener(focusListener);
        lastNameField.setOnFocusChangeListener(focusListener);
        dateOfBirthField.setOnFocusChangeListener(focusListener);
        informationField.setOnFocusChangeListener(focusListener);

        Button b = (Button) findViewById(R.id.profile_save_button);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot send duplicate requests; onSaveFailed
                // enables it again.
                v.setEnabled(false);
                onSaveClicked();
            }
        });

        b = (Button) findViewById(R.id.profile_cancel_button);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });

        changePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhotoButtonClicked();
            }
        });

        // The cached user fills the form at once; fetchProfile replaces it with the server copy
        // when that arrives.
        profile = SettingsManager.getInstance().getCurrentUser();
        populateFields();
        fetchProfile();
    }

    /**
     * Fetches the current user by id and, on success, replaces the profile, caches it and refills
     * the fields. Errors are ignored and the cached data stays shown. Without a cached profile
     * nothing is fetched.
     */
    private void fetchProfile() {
        if(profile != null) {
            REVLService.getInstance().fetchUser(profile.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap jsonMap, Throwable error, RestMethod method) {
                    if(error == null && jsonMap != null) {
                        profile = jsonMap;
                        SettingsManager.getInstance().setCurrentUser(profile);
                        populateFields();
                    }
                }
            });
        }
    }

    private void populateFields() {
        if(profile != null) {
            // populateFields never writes the date field; only onDateChanged does.
            avatarImage.loadUrl(profile.getString("image", ""));

            firstNameField.setText(profile.getString("first_name", ""));
            lastNameField.setText(profile.getString("last_name", ""));
            usernameField.setText(profile.getString("username", ""));
            informationField.setText(profile.getString("information", ""));
            emailField.setText(profile.getString("email", ""));
        }
    }

    /**
     * True when the stored value for key differs from value, ignoring case; a missing key counts
     * as empty. For example, a stored first_name of "abc" and an entry of "ABC" count as
     * unchanged, so that field is not sent. Always false without a profile.
     */
    private boolean isFieldChanged(String key, String value) {
        return profile != null && !profile.getString(key, "").equalsIgnoreCase(value);
    }

    /**
     * Sends changed fields, then the avatar, then closes. The closeScreen at the end runs only
     * when there is no profile or nothing to send. Every request path closes from its own callback
     * on success, and keeps the screen open on failure.
     */
    private void saveProfile() {
        if(profile != null) {
            // only changed fields are sent to the server
            final JsonMap map = new JsonMap();
            final String firstName = firstNameField.getText().toString();
            if(isFieldChanged("first_name", firstName)) {
                map.put("first_name", firstName);
            }
            final String lastName = lastNameField.getText().toString();
            if(isFieldChanged("last_name", lastName)) {
                map.put("last_name", lastName);
            }
            final String information = informationField.getText().toString();
            if(isFieldChanged("information", information)) {
                map.put("information", information);
            }

            // The date is compared in the API format, so a picked date equal to the stored dob is
            // not sent again.
            if(dateOfBirth != null) {
                final String dob = DateHelper.formatApiDate(dateOfBirth);
                if(isFieldChanged("dob", dob)) {
                    map.put("dob", dob);
                }
            }

            // With no field changes and no new avatar, execution falls through to closeScreen
            // without any request.
            if(map.size() > 0 || avatarChanged) {
                loadingView.setVisibility(View.VISIBLE);

                // save the changed fields first, then upload the avatar if it was changed
                if(map.size() > 0) {
                    REVLService.getInstance().updateUser(profile.getString("id", ""), map, new RestClient.RestMethodCompletionHandler() {
                        @Override
                        public void onCompleted(int statusCode, JsonMap jsonMap, Throwable error, RestMethod method) {
                            // A failed field update keeps the previous profile and the screen
                            // stays open so the user can retry.
                            if(error != null) {
                                Log.d(tag, error.getLocalizedMessage());
                                onSaveFailed();
                                return;
                            } else {
                                // The server reply becomes the new profile and cached user, so the
                                // form state matches what the server stored.
                                profile = jsonMap;
                                SettingsManager.getInstance().setCurrentUser(profile);
                            }

                            // Chaining the upload here means a failed field update never uploads
                            // the avatar.
                            if(avatarChanged) {
                                uploadCurrentAvatar();
                            } else {
                                closeScreen();
                            }
                        }
                    });
                    // Returns so the closeScreen at the end does not run before the callback.
                    return;
                }
                if(avatarChanged) {
                    uploadCurrentAvatar();
                    return;
                }
            }
        }
        closeScreen();
    }

    /**
     * Restores the form after a failed request: hides the loading view and re-enables the save
     * button that its click handler disabled.
     */
    private void onSaveFailed() {
        loadingView.setVisibility(View.GONE);
        findViewById(R.id.profile_save_button).setEnabled(true);
        Toast.makeText(this, "Could not save profile", Toast.LENGTH_LONG).show();
    }

    // upload the avatar image that is currently shown, then close the activity
    private void uploadCurrentAvatar() {
        // Uploads whatever the avatar view displays, not the cropped file on disk.
        final Drawable avatar = avatarImage.getDrawable();

        if (avatar != null) {
            Bitmap avatarBitmap;

            // A drawable of type RoundedBitmapDrawable supplies its bitmap directly. Any other drawable is drawn onto
            // a new ARGB_8888 bitmap of its intrinsic size.
            if(avatar instanceof RoundedBitmapDrawable) {
                avatarBitmap = ((RoundedBitmapDrawable) avatar).getBitmap();
            } else {
                final int width = avatar.getIntrinsicWidth();
                final int height = avatar.getIntrinsicHeight();
                avatarBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(avatarBitmap);
                avatar.draw(canvas);
            }

            REVLService.getInstance().uploadAvatar(avatarBitmap, new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap jsonMap, Throwable error, RestMethod method) {
                    // The screen closes only when the upload succeeded.
                    if(error != null) {
                        Log.d(tag, error.getLocalizedMessage());
                        onSaveFailed();
                        return;
                    }
                    closeScreen();
                }
            });
        }
    }

    // bump the image picker
    private void onPhotoButtonClicked() {
        launchImagePicker();
    }

    // save changes and close the activity
    private void onSaveClicked() {
        // Hides the keyboard for whichever view has focus before saving.
        ViewHelper.hideKeyboard(this, getCurrentFocus());
        saveProfile();
    }

    // discard changes and close the activity
    private void onCancelClicked() {
        closeScreen();
    }


    // show the client's image picker
    private void launchImagePicker() {
        // The same cache file name is used for every pick, so a new capture overwrites the
        // previous one.
        captureUri = Uri.fromFile(getCacheFile("avatar.png"));
        startActivityForResult(IntentHelper.createImageChooser(captureUri), 1);
        overridePendingTransition(2131034123, 2131034124);
    }

    // once we've picked an image, launch the cropper
    private void cropImage(Uri sourceUri) {
        croppedUri = Uri.fromFile(getCacheFile("avatarEdited.png"));

        // The cropper is fixed to a square no larger than 1024 by 1024 pixels; its intent extras
        // are passed to EditImageActivity, which returns on request code 2.
        UCrop crop = UCrop.of(sourceUri, croppedUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1024, 1024);

        Intent intent = new Intent(EditProfileActivity.this, EditImageActivity.class);
        intent.putExtras(crop.getIntent(this));
        startActivityForResult(intent, 2);
        overridePendingTransition(2131034123, 2131034124);
    }

    // date picker visibility toggle
    private void setDatePickerVisible(boolean visible){
        dateOfBirthPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // temporary cache file factory
    private File getCacheFile(String filename) {
        // External cache is preferred; the internal cache is used when getExternalCacheDir returns
        // null.
        File directory = getExternalCacheDir();
        if (directory == null) {
            directory = getCacheDir();
        }
        return new File(directory.getPath(), filename);
    }

    // clean up cache files
    private void deleteTempFiles() {
        // Either URI is still null if no photo was picked or cropped; missing files are skipped.
        for(Uri uri : new Uri[]{captureUri, croppedUri}) {
            if(uri != null) {
                File file = new File(uri.getPath());
                if(file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel, so unsaved edits are discarded.
        closeScreen();
    }

    /**
     * Closes with the same transition as the picker and cropper; finish deletes the temp files
     * first.
     */
    public void closeScreen() {
        finish();
        overridePendingTransition(2131034123, 2131034124);
    }

    @Override
    public void finish() {
        // Any path that ends the activity through finish removes the cached images.
        deleteTempFiles();
        super.finish();
    }

    //callback for image picker
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: // camera or gallery
                if (resultCode == RESULT_OK) {
                    // Without a data URI the result is treated as a camera capture written to
                    // captureUri; with one, it counts as a capture only when its action is
                    // ACTION_IMAGE_CAPTURE.
                    boolean isCamera = true;
                    if (data != null && data.getData() != null) {
                        final String action = data.getAction();
                        isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }

                    if (isCamera) {
                        selectedImageUri = captureUri;
                    } else {
                        selectedImageUri = data.getData();
                    }

                    // Reading the selected image needs storage permission; if it is missing, the
                    // request goes out and onRequestPermissionsResult resumes the crop from
                    // selectedImageUri.
                    if (PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if(selectedImageUri != null) {
                            cropImage(selectedImageUri);
                        }
                    } else {
                        PermissionHelper.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 1);
                    }
                }
                break;
            case 2: //crop
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput reads the cropped file URI from the result intent.
                    final Uri resultUri = UCrop.getOutput(data);
                    if(resultUri != null) {
                        // Only a successful crop marks the avatar changed; a cancelled crop leaves
                        // both the old image and the flag as they were.
                        avatarImage.loadUri(resultUri, false);
                        avatarChanged = true;
                    }
                }
                break;
        }
    }

    //callback for permissions request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: // external storage
                // An empty grant array means the request was interrupted; the crop starts only
                // when the first permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(selectedImageUri != null) {
                        cropImage(selectedImageUri);
                    }
                }
                break;
        }
    }

    // dob field callback
    @Override
    public void onDateChanged(DateOfBirthPickerView view, Date date) {
        // Shows the date in display format and keeps the raw Date for saveProfile, which formats
        // it again for the API.
        dateOfBirthField.setText(DateHelper.formatDate(date));
        dateOfBirth = date;
    }
}
