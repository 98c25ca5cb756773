package world.revl.revl.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.types.JsonMap;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void launcherReachesSplashThenOnboardingWithoutSession() {
        app.launch();
        assertTrue(app.activity instanceof SplashActivity);
        assertNotNull(app.activity.findViewById(R.id.splash_root_layout));

        // The minimum splash time passes; with no stored session the app goes to onboarding.
        app.advance(2100);
        app.waitForActivity(OnboardingActivity.class);
    }

    @Test
    public void splashWaitsTwoSecondsAndKeepsARevlLinkAsBootParameters() {
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("revl://search?query=jazz")));
        assertTrue(app.activity instanceof SplashActivity);

        // The link's host is the action, its query parameters come along.
        JsonMap boot = SettingsManager.getInstance().getBootParameters();
        assertEquals("search", boot.getString("action", null));
        assertEquals("jazz", boot.getString("query", null));

        // The splash stays for its two seconds, then goes to onboarding, keeping the link.
        app.advance(1900);
        app.follow();
        assertTrue(app.activity instanceof SplashActivity);
        app.advance(200);
        app.waitForActivity(OnboardingActivity.class);
        assertEquals("search", SettingsManager.getInstance().getBootParameters().getString("action", null));
    }

    @Test
    public void storedSessionOpensHomeUntilTheServerRevokesIt() {
        // A session stored by an earlier run: its token and the user's users/{id}/ body.
        String token = app.server.tokenFor("alice@example.com");
        SharedPreferences settings = AppDriver.context().getSharedPreferences("settings", Context.MODE_PRIVATE);
        settings.edit().putString("SessionToken", token).commit();
        settings.edit().putString("CurrentUser", app.apiGet("users/u1/").toString()).commit();

        app.launch();
        app.waitForActivity(HomeActivity.class);

        // The app is closed and the server revokes the session. At the next start, the calls to
        // users/{id}/ meet the revoked token: the session is dropped, and no error body is kept as
        // the user, so the start after opens onboarding too.
        app.activity.onBackPressed();
        app.follow();
        app.click("OK");
        app.newProcess();
        app.server.revokeToken(token);
        app.launch();
        app.waitForActivity(OnboardingActivity.class);
        app.idle(1000);
        assertNull(SettingsManager.getInstance().getSessionToken());
        assertNull(SettingsManager.getInstance().getCurrentUser());
        app.launch();
        app.advance(2100);
        app.waitForActivity(OnboardingActivity.class);
    }
}
