/*
 * Checks editing the signed-in profile: names, information, date of birth, a save that fails, and
 * a new photo that goes through a gallery pick, a crop and an upload. Each test reaches
 * EditProfileActivity from the Profile tab, changes fields, taps Save or Cancel, and then compares
 * the JSON that the server returns for user u1. The photo test sets up its own gallery target and
 * a real PNG file before the screen opens, so the chooser, the storage permission and the crop can
 * run in order.
 */
package world.revl.revl.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import javax.imageio.ImageIO;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.EditImageActivity;
import world.revl.revl.activities.EditProfileActivity;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.views.controls.DateOfBirthPickerView;

/**
 * Editing the profile from the Profile tab, against the REVL API stand-in. The photo test needs the
 * test JVM started with --add-opens java.base/java.io=ALL-UNNAMED: Robolectric's file descriptor
 * interceptor runs when uCrop closes the picked picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelfSetMatrixShadow.class)
public class EditProfileTest {

    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    private void openEditProfile() {
        app.click("Edit profile");
        app.waitForActivity(EditProfileActivity.class);
        // The account's e-mail appearing shows the form has been filled from the stored profile.
        app.waitForText("alice@example.com");
    }

    private void signInAndEditProfile() {
        app.signIn("alice@example.com", "alice123");
        app.clickTab("Profile");
        app.waitForText("6 followers");
        openEditProfile();
    }

    /** Opens the date wheels from the field, turns them to this day and closes them. */
    private void pickDateOfBirth(int year, int month, int day) {
        app.click(app.view(R.id.dob_field));
        DateOfBirthPickerView picker = app.view(R.id.dob_pickerview);
        Calendar date = Calendar.getInstance();
        // Month is zero-based, so callers pass Calendar constants. The time is set to 12:00, with
        // seconds and milliseconds left as they are now.
        date.set(year, month, day, 12, 0);
        picker.setSelectedDate(date.getTime());
        app.click("Done");
    }

    private JsonObject storedUser() {
        // u1 is the signed-in account, so this is the stored copy of the profile being edited.
        return app.apiGet("users/u1/");
    }

    @Test
    public void namesInformationAndDateOfBirthAreSaved() {
        signInAndEditProfile();
        assertEquals("Alice", ((EditText) app.view(R.id.first_name_field)).getText().toString());
        assertEquals("Mon 14 May 1990", ((EditText) app.view(R.id.dob_field)).getText().toString());

        app.type(R.id.first_name_field, "Ada");
        app.type(R.id.last_name_field, "Lovelace");
        app.type(R.id.information_textview, "Counting machines and long walks.");
        pickDateOfBirth(1995, Calendar.MARCH, 2);
        // Picking 2 March 1995 shows "Thu 2 Mar 1995" in the field and is stored as "1995-03-02".
        assertEquals("Thu 2 Mar 1995", ((EditText) app.view(R.id.dob_field)).getText().toString());
        app.click("Save");

        app.waitForActivity(HomeActivity.class);
        app.waitForText("Ada Lovelace");
        app.waitForText("Counting machines and long walks.");
        JsonObject user = storedUser();
        assertEquals("Ada", user.get("first_name").getAsString());
        assertEquals("Lovelace", user.get("last_name").getAsString());
        assertEquals("Counting machines and long walks.", user.get("information").getAsString());
        assertEquals("1995-03-02", user.get("dob").getAsString());
        assertEquals("alice", user.get("username").getAsString());
    }

    @Test
    public void onlyRealChangesAreSavedAndTheDateCannotBeTooRecent() {
        signInAndEditProfile();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        // A change of letter case only is no change; the wheels stop twelve years back.
        app.type(R.id.first_name_field, "ALICE");
        pickDateOfBirth(thisYear - 5, Calendar.JUNE, 10);
        // Picking five years back is moved to twelve years back. The stored date keeps the chosen
        // month and day in that year.
        assertTrue(((EditText) app.view(R.id.dob_field)).getText().toString().endsWith(" " + (thisYear - 12)));
        app.click("Save");
        app.waitForActivity(HomeActivity.class);
        JsonObject user = storedUser();
        // The upper-case name is not sent, so the stored first name is unchanged.
        assertEquals("Alice", user.get("first_name").getAsString());
        assertEquals((thisYear - 12) + "-06-10", user.get("dob").getAsString());

        // Cancel leaves the stored profile as it was.
        app.waitForText("Edit profile");
        openEditProfile();
        app.type(R.id.last_name_field, "Zed");
        app.click("Cancel");
        app.waitForActivity(HomeActivity.class);
        // The last name typed before Cancel never reaches the server.
        assertEquals("Archer", storedUser().get("last_name").getAsString());
    }

    @Test
    public void aFailedSaveKeepsTheScreenAndTheEdit() {
        signInAndEditProfile();
        app.type(R.id.first_name_field, "Ada");
        // The server is stopped before Save, so the request fails.
        app.server.stop();
        app.click("Save");
        // The save failure is shown as a toast with this text.
        app.waitFor(() -> "Could not save profile".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open, the save button is enabled again, and the typed name is kept.
        assertTrue(app.activity instanceof EditProfileActivity);
        assertTrue(app.view(R.id.profile_save_button).isEnabled());
        assertEquals("Ada", ((EditText) app.view(R.id.first_name_field)).getText().toString());
    }

    @Test
    public void aNewPhotoIsPickedCroppedAndUploaded() throws Exception {
        // The device has a gallery app that returns a picture.
        ComponentName gallery = new ComponentName("com.android.documentsui", "com.android.documentsui.DocumentsActivity");
        shadowOf(AppDriver.context().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter picks = new IntentFilter(Intent.ACTION_GET_CONTENT);
        picks.addCategory(Intent.CATEGORY_OPENABLE);
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        picks.addDataType("image/*");
        shadowOf(AppDriver.context().getPackageManager()).addIntentFilterForActivity(gallery, picks);
        File picture = new File(AppDriver.context().getCacheDir(), "picture.png");
        // Writes a real 300 by 200 PNG to the cache directory for the gallery to return.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);

        signInAndEditProfile();
        String oldImage = storedUser().get("image").getAsString();
        app.click("Change photo");
        Intent chooser = app.lastOtherApp();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Delivers the picked file's URI to the activity, as a gallery would on success.
        shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        app.follow();

        // The app asks to read storage; the user allows it.
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        // Reading the picked file needs storage permission. The test grants it and delivers the
        // result to the activity itself.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(AppDriver.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        app.follow();

        app.waitForActivity(EditImageActivity.class);
        // Crop is tapped only after the editor's loading view has gone.
        app.waitFor(() -> !app.activity.findViewById(R.id.loading_view).isShown());
        app.click("Crop");
        app.waitForActivity(EditProfileActivity.class);
        // The idle lets the cropped picture be applied to the form before Save.
        app.idle(1000);
        app.click("Save");

        app.waitForActivity(HomeActivity.class);
        String newImage = storedUser().get("image").getAsString();
        assertNotEquals(oldImage, newImage);
        // Fetches the new image and keeps its first four bytes. Arrays.copyOf pads a shorter body
        // with zeros, so that would not match the PNG signature.
        byte[] png = Arrays.copyOf(app.api("", "GET", newImage, null).body(), 4);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, png);
    }
}
