/*
 * Opens another user's profile from a Find search and checks the follow controls. The on-screen
 * button and the flags in that user's profile, as the backend returns them, must agree after each
 * step. A public profile toggles straight between Unfollow and Follow. A private one goes from a
 * request, to pending, to withdrawn, and its counts stay disabled meanwhile.
 */
package world.revl.revl.details;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.fragments.UserDetailsFragment;
import world.revl.revl.views.controls.CountButton;

/** Another user's profile, reached from a Find search row: follow, unfollow, ask to follow. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        // Every test acts as the same signed-in user, so signing in is part of setUp.
        app.signIn("alice@example.com", "alice123");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private boolean profileSays(String user, String key) {
        // Reads one boolean flag, such as is_following, from the profile JSON the backend returns
        // for that user id.
        return app.apiGet("users/" + user + "/profile/").get(key).getAsBoolean();
    }

    @Test
    public void unfollowAndFollowAPublicUser() {
        // alice follows bob.
        Search.open(app, "Bob", "Bob Baker");
        app.waitForText("Unfollow");
        assertNotNull(app.fragment(UserDetailsFragment.class));
        assertNotNull(app.findText("2 followers"));

        app.click("Unfollow");
        app.waitForText("Follow");
        // The flag is checked after the label changes, so a screen that changed only its label
        // would fail here.
        assertFalse(profileSays("u2", "is_following"));

        app.click("Follow");
        app.waitForText("Unfollow");
        assertTrue(profileSays("u2", "is_following"));
    }

    @Test
    public void askToFollowAPrivateUserAndTakeItBack() {
        // carol's account is private: her counts are closed until she accepts.
        Search.open(app, "Carol", "Carol Chen");
        app.waitForText("Request to Follow");
        assertNull(app.findText("Follow"));
        CountButton playlists = (CountButton) app.findText("1 PLAYlist");
        // The playlist count is shown but not enabled while the private account is not followed.
        assertFalse(playlists.isEnabled());

        app.click("Request to Follow");
        app.waitForText("Follow Requested");
        // Idling 300 lets the request reach the backend before both flags are read.
        app.idle(300);
        assertTrue(profileSays("u3", "follow_requested"));
        assertFalse(profileSays("u3", "is_following"));
        app.click("Follow Requested");
        assertTrue(app.findText("Follow Requested").isEnabled());

        // Opened again, the request is still pending; tapping it takes the request back.
        app.activity.onBackPressed();
        app.follow();
        // Reopening reloads the profile, so the pending state shown here comes from the backend
        // and not from the earlier screen.
        Search.open(app, "Carol", "Carol Chen");
        app.waitForText("Follow Requested");
        app.click("Follow Requested");
        app.waitForText("Request to Follow");
        // Taking the request back must clear the backend flag, not only the label.
        assertFalse(profileSays("u3", "follow_requested"));
    }
}
