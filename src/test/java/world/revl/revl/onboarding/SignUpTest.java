/*
 * Covers the sign-up screen reached from the intro's get-started button and the setup steps that
 * follow it. The cases are the terms and privacy links, email sign-up with its form rules, Google,
 * Facebook and Twitter sign-up with provider data taken from "stubs.*" system properties, and
 * guest entry. tearDown clears the listed property keys before stopping the app. enter focuses a
 * field before setting its text. waitForFragment waits for a fragment, then advances 1000 ms.
 * After an account is made, the flow goes through EnableLocationFragment and
 * EnableNotificationsFragment, then FollowFacebookFriendsFragment in the Facebook test, then
 * OnboardingAddPlaylistsFragment. The tests confirm the server's records through apiGet.
 */
package world.revl.revl.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.activities.OnboardingActivity;
import world.revl.revl.activities.WebViewActivity;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.fragments.EnableLocationFragment;
import world.revl.revl.fragments.EnableNotificationsFragment;
import world.revl.revl.fragments.FollowFacebookFriendsFragment;
import world.revl.revl.fragments.OnboardingAddPlaylistsFragment;
import world.revl.revl.fragments.SignupWithSocialNetworkFragment;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.cells.BaseCell;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.launch();
        app.advance(2100);
        app.waitForActivity(OnboardingActivity.class);
        app.click(app.view(R.id.button_get_started));
    }

    @After
    public void tearDown() {
        // Each provider property a test may set is cleared here, so values do not carry over into
        // the next test.
        for (String key : new String[] {"stubs.google.id", "stubs.google.idToken", "stubs.google.email", "stubs.google.displayName",
                "stubs.google.givenName", "stubs.google.familyName", "stubs.twitter.userId", "stubs.twitter.screenName", "stubs.twitter.name",
                "stubs.facebook.id", "stubs.facebook.email", "stubs.facebook.firstName", "stubs.facebook.lastName", "stubs.facebook.friends"}) {
            System.clearProperty(key);
        }
        app.stop();
    }

    /** Taps the field, which takes the focus, and types into it. */
    private void enter(int id, String text) {
        EditText field = app.view(id);
        field.requestFocus();
        field.setText(text);
        // follow lets the app react to the new text before the caller checks the form.
        app.follow();
    }

    private void waitForFragment(Class<? extends android.support.v4.app.Fragment> type) {
        app.waitFor(() -> app.fragment(type) != null);
        // The extra 1000 ms lets the fragment finish appearing before its views are used.
        app.advance(1000);
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        TextView terms = app.view(R.id.tv_terms);
        assertEquals("Terms & Conditions & Privacy Policy", terms.getText().toString());
        // The spans are taken in text order: the first is terms and the second is privacy.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);

        links[0].onClick(terms);
        app.waitForActivity(WebViewActivity.class);
        // The web page's address comes from the "url" extra of the intent that started the
        // activity.
        assertEquals("https://app.example/pages/terms/", app.activity.getIntent().getStringExtra("url"));
        assertNotNull(app.findText("Terms and Conditions"));
        app.activity.onBackPressed();
        app.waitForActivity(OnboardingActivity.class);

        links[1].onClick(terms);
        app.waitForActivity(WebViewActivity.class);
        assertEquals("https://app.example/pages/privacy/", app.activity.getIntent().getStringExtra("url"));
    }

    @Test
    public void emailSignUpChecksItsFormAndSetsUpTheNewAccount() {
        app.click(app.view(R.id.b_email));
        Button signUp = app.view(R.id.signupButton);

        // Only ASCII can be typed.
        enter(R.id.firstName, "Zoë");
        assertEquals("", app.<EditText>view(R.id.firstName).getText().toString());
        enter(R.id.firstName, "Zed");
        enter(R.id.lastName, "Zulu");

        // A taken username offers free ones; tapping one takes it.
        enter(R.id.username, "alice");
        app.waitForText("Oops! That username is already taken. Try a different one or select one below.");
        app.click("zed1");
        app.waitFor(() -> app.findText("Oops! That username is already taken. Try a different one or select one below.") == null);
        assertEquals("zed1", app.<EditText>view(R.id.username).getText().toString());

        enter(R.id.email, "alice@example.com");
        enter(R.id.password, "secret1");
        // Confirmation text that differs from the password keeps the button disabled; once the two
        // match, it is enabled.
        enter(R.id.confirmPassword, "secret2");
        assertFalse(signUp.isEnabled());
        enter(R.id.confirmPassword, "secret1");
        assertTrue(signUp.isEnabled());

        // The server's answer for a used address is shown.
        app.click(signUp);
        // The server rejects an address already in use, and the form stays open for another try.
        app.waitForText("An account already exists for that email address.");
        enter(R.id.email, "zed@example.com");
        app.click(signUp);
        waitForFragment(EnableLocationFragment.class);
        String id = SettingsManager.getInstance().getCurrentUser().getString("id", null);
        // The server's record for the new user holds the username picked from the suggestions.
        assertEquals("zed1", app.apiGet("users/" + id + "/").get("username").getAsString());

        // Enable location asks for the permission; the answer moves on.
        app.click(app.view(R.id.locationButton));
        // Robolectric records the permission request instead of showing a dialog, so the test
        // answers it by calling onRequestPermissionsResult with a grant.
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        waitForFragment(EnableNotificationsFragment.class);

        app.click(app.view(R.id.enable_notifications_button));
        waitForFragment(OnboardingAddPlaylistsFragment.class);
        // Enabling notifications sets both the local push flag and the server's GLOBAL alert
        // option.
        assertTrue(SettingsManager.getInstance().isPushEnabled());
        assertTrue(app.apiGet("notification-settings/").getAsJsonObject("alert_options").get("GLOBAL").getAsBoolean());

        // At least three interests before continuing.
        Button next = app.view(R.id.button_continue);
        app.waitForText("Music");
        // The button counts down the interests still needed: none picked gives "Select 3", two
        // picked give "Select 1", and three give "Continue" and enable it.
        assertEquals("Select 3 or more to continue", next.getText().toString());
        assertFalse(next.isEnabled());
        app.click("Music");
        app.click("Comedy");
        assertEquals("Select 1 or more to continue", next.getText().toString());
        RecyclerView list = ((PullToRefreshRecyclerView) app.view(R.id.pullToRefreshList)).getRefreshableView();
        // Scrolling to the last item brings the "Arts & Culture" row into view before it is
        // clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.idle(100);
        app.click("Arts & Culture");
        assertEquals("Continue", next.getText().toString());
        app.click(next);
        app.waitForActivity(HomeActivity.class);
        assertTrue(SettingsManager.getInstance().isPostLoginSetupRun());

        // The new account follows the playlists of the three interests.
        int followed = 0;
        // Only the section headed "Following" is counted, and at least three entries are required,
        // so more than three are allowed.
        for (JsonElement section : app.apiGet("playlists/social/").getAsJsonArray("table_data")) {
            if (section.getAsJsonObject().get("section_header").getAsString().equals("Following")) {
                followed = section.getAsJsonObject().getAsJsonArray("section_data").size();
            }
        }
        assertTrue(followed >= 3);
    }

    @Test
    public void googleSignUpFillsTheFormFromTheAccountAndRegistersIt() {
        System.setProperty("stubs.google.id", "200000000000000000002");
        System.setProperty("stubs.google.idToken", "google-id-token");
        System.setProperty("stubs.google.email", "hal@example.com");
        System.setProperty("stubs.google.displayName", "Hal Hughes");
        System.setProperty("stubs.google.givenName", "Hal");
        System.setProperty("stubs.google.familyName", "Hughes");
        app.click(app.view(R.id.b_google));
        waitForFragment(SignupWithSocialNetworkFragment.class);
        assertNotNull(app.findText("Sign up with GOOGLE"));
        assertEquals("Hal", app.<EditText>view(R.id.firstNameField).getText().toString());
        assertEquals("Hughes", app.<EditText>view(R.id.lastNameField).getText().toString());
        assertEquals("halhughes", app.<EditText>view(R.id.usernameField).getText().toString());
        assertEquals("hal@example.com", app.<EditText>view(R.id.emailField).getText().toString());

        // The submit button is enabled asynchronously once the filled-in fields are accepted.
        app.waitFor(() -> app.view(R.id.submitButton).isEnabled());
        app.click(app.view(R.id.submitButton));
        waitForFragment(EnableLocationFragment.class);
        String id = SettingsManager.getInstance().getCurrentUser().getString("id", null);
        assertEquals("google", app.apiGet("users/" + id + "/").get("login_type").getAsString());

        // Skipping location, then turning push off.
        app.click(app.view(R.id.skipButton));
        waitForFragment(EnableNotificationsFragment.class);
        app.click(app.view(R.id.disable_notifications_button));
        waitForFragment(OnboardingAddPlaylistsFragment.class);
        // Declining notifications leaves push off both locally and in the server's GLOBAL option.
        assertFalse(SettingsManager.getInstance().isPushEnabled());
        assertFalse(app.apiGet("notification-settings/").getAsJsonObject("alert_options").get("GLOBAL").getAsBoolean());
    }

    /** Whether the row that shows this text is selected. */
    private boolean rowSelected(String text) {
        // cellOf finds the BaseCell that holds the matched text view, whose selected state marks a
        // chosen friend.
        return AppDriver.cellOf(app.findText(text), BaseCell.class).isSelected();
    }

    @Test
    public void facebookSignUpFillsTheFormFromTheGraphAndFollowsTheFacebookFriends() {
        // 30 Facebook friends, more than one page: Bob on the first, Dan on the second, the others
        // without a REVL account.
        StringBuilder friends = new StringBuilder("10000000000000002");
        for (int i = 10; i < 38; i++) {
            friends.append(",300000000000000").append(i);
        }
        friends.append(",10000000000000004");
        System.setProperty("stubs.facebook.id", "10000000000000099");
        System.setProperty("stubs.facebook.token", "facebook-token");
        System.setProperty("stubs.facebook.email", "kim@example.com");
        System.setProperty("stubs.facebook.firstName", "Kim");
        System.setProperty("stubs.facebook.lastName", "Kline");
        System.setProperty("stubs.facebook.friends", friends.toString());
        app.click(app.view(R.id.b_facebook));
        waitForFragment(SignupWithSocialNetworkFragment.class);
        assertNotNull(app.findText("Sign up with FACEBOOK"));
        assertEquals("Kim", app.<EditText>view(R.id.firstNameField).getText().toString());
        assertEquals("Kline", app.<EditText>view(R.id.lastNameField).getText().toString());
        assertEquals("kim@example.com", app.<EditText>view(R.id.emailField).getText().toString());
        // Facebook gives no username: the form waits for one.
        enter(R.id.usernameField, "kimk");

        app.waitFor(() -> app.view(R.id.submitButton).isEnabled());
        app.click(app.view(R.id.submitButton));
        waitForFragment(EnableLocationFragment.class);
        String id = SettingsManager.getInstance().getCurrentUser().getString("id", null);
        assertEquals("facebook", app.apiGet("users/" + id + "/").get("login_type").getAsString());
        app.click(app.view(R.id.skipButton));
        waitForFragment(EnableNotificationsFragment.class);
        app.click(app.view(R.id.disable_notifications_button));

        // The friends with a REVL account, from both pages, start selected; Follow follows them.
        waitForFragment(FollowFacebookFriendsFragment.class);
        // The count of two covers only the friends who have accounts, found across both pages of
        // the friend list.
        app.waitForText("Select All (2 friends)");
        app.scrollTo("Bob Baker");
        assertTrue(rowSelected("Bob Baker"));
        app.scrollTo("Dan Dixon");
        assertTrue(rowSelected("Dan Dixon"));
        app.click("Follow");
        app.waitForText("Friends followed");
        // The clock is advanced past the "Friends followed" message before the next step appears.
        app.advance(2500);
        waitForFragment(OnboardingAddPlaylistsFragment.class);
        // Both linked friends, u2 and u4, are now followed by the new user.
        assertTrue(app.apiGet("users/u2/").get("is_following").getAsBoolean());
        assertTrue(app.apiGet("users/u4/").get("is_following").getAsBoolean());
    }

    @Test
    public void twitterSignUpFillsTheFormFromTheTwitterAccount() {
        System.setProperty("stubs.twitter.userId", "3000000003");
        System.setProperty("stubs.twitter.screenName", "ivyirwin");
        System.setProperty("stubs.twitter.name", "Ivy Irwin");
        app.click(app.view(R.id.b_twitter));
        waitForFragment(SignupWithSocialNetworkFragment.class);
        assertNotNull(app.findText("Sign up with TWITTER"));
        assertEquals("Ivy", app.<EditText>view(R.id.firstNameField).getText().toString());
        assertEquals("Irwin", app.<EditText>view(R.id.lastNameField).getText().toString());
        assertEquals("ivyirwin", app.<EditText>view(R.id.usernameField).getText().toString());

        // Twitter gives no e-mail address: the form waits for one.
        app.idle(500);
        assertFalse(app.view(R.id.submitButton).isEnabled());
        enter(R.id.emailField, "ivy@example.com");
        assertTrue(app.view(R.id.submitButton).isEnabled());
        app.click(app.view(R.id.submitButton));
        waitForFragment(EnableLocationFragment.class);
        String id = SettingsManager.getInstance().getCurrentUser().getString("id", null);
        assertEquals("twitter", app.apiGet("users/" + id + "/").get("login_type").getAsString());
    }

    @Test
    public void guestGoesToTheSetupStepsWhereBackAsksToExit() {
        app.click(app.view(R.id.b_guest));
        waitForFragment(EnableLocationFragment.class);
        // A guest is signed in with a fixed guest email address.
        assertEquals("guest@app.example", SettingsManager.getInstance().getCurrentUser().getString("email", null));

        // Back on a setup step asks whether to exit and keeps EnableLocationFragment in place.
        app.activity.onBackPressed();
        app.follow();
        app.waitForText("Exit Orvano?");
        assertNotNull(app.fragment(EnableLocationFragment.class));
    }
}
