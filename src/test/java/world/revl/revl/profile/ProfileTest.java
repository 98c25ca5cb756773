/*
 * Checks the Profile tab for a plain user and for an account that manages a page. The tests cover
 * the rows each account sees and switching between acting as the user and acting as the page. They
 * also check how signing out ends the session on the server, and what happens when the server
 * cannot be reached. Each test signs in through the driver, waits for a count that marks the
 * profile as loaded, and then checks both the screen and what the API reports.
 */
package world.revl.revl.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.activities.OnboardingActivity;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.fragments.FollowersFragment;
import world.revl.revl.fragments.ProfileFragment;
import world.revl.revl.fragments.SettingsFragment;
import world.revl.revl.fragments.UserDetailsFragment;
import world.revl.revl.views.cells.SettingCell;

/** The Profile tab itself, switching account and signing out, from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The page's name: its verified badge is an image drawn over the "{0}" after it. */
    private static final String PAGE = "Northern Lights Promotions {0}";

    /**
     * Each test method gets a fresh driver, because JUnit makes a new instance per test.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        // Runs after every test, failed or not.
        app.stop();
    }

    /**
     * The loaded text differs per account, so the caller names the count that marks its profile as
     * shown.
     */
    private void openProfile(String email, String password, String loaded) {
        app.signIn(email, password);
        app.clickTab("Profile");
        app.waitForText(loaded);
    }

    @Test
    public void myProfileShowsTheUserItsCountsAndRows() {
        openProfile("alice@example.com", "alice123", "6 followers");

        for (String text : new String[] {"alice", "Alice Archer", "Gig-goer, gallery-hopper and street-food enthusiast. Always up for a plan.",
                "following 3", "2 PLAYlists", "Edit profile", "Sign out", "Settings", "Notifications", "Invite friends",
                "Scan my music", "Help & feedback"}) {
            // The text is passed as the message, so a failure names the missing row.
            assertNotNull(text, app.findText(text));
        }
        // A plain user gets no account switcher.
        assertNull(app.findText("Switch account"));

        // The name opens the user's own details.
        app.click("alice");
        assertNotNull(app.fragment(UserDetailsFragment.class));
    }

    @Test
    public void switchingToAPageShowsItsProfileThenCancellingSignsOut() {
        app.submitSignIn("dan@example.com", "dan123");
        // Dan manages pages, so signing in asks which account to use.
        app.waitForText(PAGE);
        app.click("Dan Dixon");
        app.waitForActivity(HomeActivity.class);
        app.clickTab("Profile");
        // An account with pages gets Switch account in place of Sign out; cancelling the switcher,
        // at the end of this test, is its way out.
        app.waitForText("following 1");
        assertNull(app.findText("Sign out"));

        app.click("Switch account");
        app.waitForText(PAGE);
        app.click(PAGE);
        // The event count only shows once the page's profile has loaded.
        app.waitForText("3 events");

        // Acting as the page: its own header and counts, no user-only controls or rows.
        assertNotNull(app.findText("Independent promoter of rock and pop tours."));
        assertNotNull(app.findText("2 PLAYlists"));
        assertNull(app.findText("Edit profile"));
        assertNull(app.findText("Dan Dixon"));
        // Settings, notifications, invite and scan-music rows stay in place but are disabled while
        // acting as the page; only help remains usable.
        for (int row : new int[] {R.id.settings_row, R.id.notifications_row, R.id.invite_row, R.id.scan_music_row}) {
            assertFalse(app.view(row).isEnabled());
        }
        assertTrue(app.view(R.id.help_row).isEnabled());
        // Tapping the disabled row and the events count must open neither the settings screen nor
        // the followers list.
        app.tap(app.findText("Settings"));
        app.click("3 events");
        assertNull(app.fragment(SettingsFragment.class));
        assertNull(app.fragment(FollowersFragment.class));
        // The server records the switch too: the profile reports the organisation it acts as, by
        // type and id.
        JsonObject actingAs = app.apiGet("users/myprofile/").getAsJsonObject("acting_as");
        assertEquals("Organisation", actingAs.get("object_type").getAsString());
        assertEquals("o1", actingAs.get("id").getAsString());

        // Back to the user.
        app.click("Switch account");
        app.waitForText("Dan Dixon");
        app.click("Dan Dixon");
        app.waitForText("following 1");
        assertNotNull(app.findText("Edit profile"));
        // Back as the user, the profile has no acting_as at all.
        assertNull(app.apiGet("users/myprofile/").get("acting_as"));

        // Cancelling the switcher signs out.
        String token = SettingsManager.getInstance().getSessionToken();
        app.click("Switch account");
        app.waitForText("Cancel");
        app.click("Cancel");
        app.waitForActivity(OnboardingActivity.class);
        assertNull(SettingsManager.getInstance().getSessionToken());
        // A 403 for the old token shows that the server ended the session, not only the phone.
        assertEquals(403, app.api(token, "GET", "users/u4/", null).statusCode());
    }

    @Test
    public void signOutEndsTheSession() {
        openProfile("alice@example.com", "alice123", "6 followers");
        String token = SettingsManager.getInstance().getSessionToken();

        app.click("Sign out");

        app.waitForActivity(OnboardingActivity.class);
        assertNull(SettingsManager.getInstance().getSessionToken());
        assertNull(SettingsManager.getInstance().getCurrentUser());
        // The old token is refused, so sign-out reached the server before the local session was
        // cleared.
        assertEquals(403, app.api(token, "GET", "users/u1/", null).statusCode());
    }

    @Test
    public void withTheServerDownASwitchGoesBackAndSignOutKeepsTheSession() {
        openProfile("alice@example.com", "alice123", "6 followers");
        app.click("Settings");
        app.waitForText("Private user");
        // Looked up only after the settings screen shows its rows.
        Switch privateUser = toggle("Private user");
        assertFalse(privateUser.isChecked());

        // The server is stopped before the tap, so the save that the tap starts fails.
        app.server.stop();
        // The tap turns the switch on at once; the failed save turns it back.
        privateUser.performClick();
        assertTrue(privateUser.isChecked());
        // Looks the switch up again on each check rather than trusting the reference held above.
        app.waitFor(() -> !toggle("Private user").isChecked());

        app.activity.onBackPressed();
        app.waitForText("Sign out");
        String token = SettingsManager.getInstance().getSessionToken();
        app.click("Sign out");
        // The refused call fails at once.
        app.idle(1000);
        assertTrue(app.activity instanceof HomeActivity);
        assertNotNull(app.fragment(ProfileFragment.class));
        // A failed sign-out leaves the stored token untouched.
        assertEquals(token, SettingsManager.getInstance().getSessionToken());
    }

    /** The switch of the settings row with this title. */
    private Switch toggle(String title) {
        // Finds the SettingCell that holds the title, then that cell's switch.
        return AppDriver.cellOf(app.findText(title), SettingCell.class).findViewById(R.id.toggle);
    }
}
