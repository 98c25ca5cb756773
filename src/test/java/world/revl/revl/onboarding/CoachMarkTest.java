/*
 * Checks under Robolectric that the tutorial overlay coach marks appear once for a signed-in user,
 * and appear again only after the developer settings screen clears stored app data. setUp builds a
 * fresh AppDriver and tearDown stops it. The dismiss helpers tap the overlay fragment's own view.
 * The single test runs its steps in order: a first sign-in with two marks, then a revisit with
 * none, then a sign-out by revoking the session token on the server, then a data clear from the
 * hidden developer screen, then a second sign-in that shows the first mark again.
 */
package world.revl.revl.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.DeveloperConfigActivity;
import world.revl.revl.activities.OnboardingActivity;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.dialogfragments.TutorialOverlayDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class CoachMarkTest {

    /**
     * Both texts are matched against what the screen shows, so they must equal the overlay text
     * exactly.
     */
    private static final String PLAYLISTS = "Your PLAYlists keep the events you love in one place";
    private static final String INVITE = "You have been invited to collaborate on a PLAYlist";

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Taps the coach mark showing this text away. */
    private void dismiss(String text) {
        // Waiting for this text before tapping makes the call check which mark is on screen, not
        // just that some overlay is.
        app.waitForText(text);
        app.click(app.fragment(TutorialOverlayDialogFragment.class).getView());
        app.idle(300);
    }

    private void dismissAll() {
        // The loop has no bound: it ends only when the fragment lookup returns null, so an overlay
        // that came back after every tap would never let it finish.
        while (app.fragment(TutorialOverlayDialogFragment.class) != null) {
            app.click(app.fragment(TutorialOverlayDialogFragment.class).getView());
            app.idle(300);
        }
    }

    @Test
    public void coachMarksShowOncePerUserUntilTheUsersSettingsAreCleared() {
        // Alice's first visit to Playlists shows its coach mark, then the invitations one.
        app.signIn("alice@example.com", "alice123");
        dismiss(PLAYLISTS);
        dismiss(INVITE);
        assertNull(app.fragment(TutorialOverlayDialogFragment.class));
        // After one visit, the counter stored under "PlaylistsToTutorial" reads 1.
        assertEquals(1, SettingsManager.getInstance().getCounter("PlaylistsToTutorial"));

        // Coming back to Playlists shows none.
        app.clickTab("Find");
        // The Find tab may put up overlays of its own, so they are cleared before Playlists is
        // checked for its mark.
        dismissAll();
        app.clickTab("Playlists");
        app.idle(500);
        assertNull(app.findText(PLAYLISTS));

        // Signed out, the developer settings clear every user's settings.
        app.server.revokeToken(SettingsManager.getInstance().getSessionToken());
        app.launch();
        app.waitForActivity(OnboardingActivity.class);
        // Ten taps in a row on the intro icon open DeveloperConfigActivity.
        for (int i = 0; i < 10; i++) {
            app.click(app.view(R.id.imageView));
        }
        app.waitForActivity(DeveloperConfigActivity.class);
        app.advance(1000);
        app.click("Clear app data");
        // The counter is stored under a key prefixed with the user id, so a missing "u1-" entry
        // shows that the per-user setting was wiped.
        assertNull(AppDriver.context().getSharedPreferences("settings", 0).getAll().get("u1-PlaylistsToTutorial"));
        // The API host survives the clear, so the next sign-in still reaches app.server.
        assertEquals(app.server.getBaseUrl(), SettingsManager.getInstance().getApiHostUrl());
        app.activity.onBackPressed();
        app.follow();

        // So Alice's next sign-in is a first one again, with its coach marks.
        app.signIn("alice@example.com", "alice123");
        dismiss(PLAYLISTS);
    }
}
