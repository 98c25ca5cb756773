package world.revl.revl.data.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import world.revl.revl.AppDriver;
import world.revl.revl.data.rest.types.JsonMap;

/** SettingsManager: per-user keys and counters, the session, the boot parameters. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    private AppDriver app;
    private SettingsManager settings;
    private SharedPreferences stored;

    @Before
    public void setUp() {
        app = new AppDriver();
        settings = SettingsManager.getInstance();
        stored = AppDriver.context().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static JsonMap user(String id) {
        return new JsonMap(new String[] {"id", "object_type"}, new Object[] {id, "User"});
    }

    private List<String> recentSearches() {
        List<Object> searches = settings.getRecentSearches();
        if (searches == null) {
            return null;
        }
        String[] descriptions = new String[searches.size()];
        for (int i = 0; i < descriptions.length; i++) {
            descriptions[i] = ((JsonMap) searches.get(i)).getString("description", "");
        }
        return Arrays.asList(descriptions);
    }

    @Test
    public void userSettingsAndTutorialCountersAreKeptPerUser() {
        // Signed out there is no user key: per-user settings read their defaults and ignore writes.
        assertNull(settings.getUserScopedKey("FindToTutorial"));
        settings.incrementCounter("FindToTutorial");
        settings.addRecentSearch("rock");
        assertEquals(0, settings.getCounter("FindToTutorial"));
        assertFalse(settings.isCounterReached("FindToTutorial"));
        assertFalse(settings.isFirstLogin());
        assertNull(settings.getRecentSearches());

        // Alice's keys are "u1-<name>". A tutorial's global threshold is 1 from install, so one
        // showing reaches it; her searches come newest first, a repeat (any case) moving up.
        settings.setCurrentUser(user("u1"));
        assertEquals("u1-FindToTutorial", settings.getUserScopedKey("FindToTutorial"));
        assertTrue(settings.isFirstLogin());
        settings.setFirstLogin(false);
        assertEquals(1, settings.getRawCounter("FindToTutorial"));
        settings.incrementCounter("FindToTutorial");
        assertEquals(1, stored.getInt("u1-FindToTutorial", 0));
        assertTrue(settings.isCounterReached("FindToTutorial"));
        settings.addRecentSearch("rock");
        settings.addRecentSearch("jazz");
        settings.addRecentSearch("ROCK");
        assertEquals(Arrays.asList("ROCK", "jazz"), recentSearches());

        // Signing out keeps them; Bob starts with his own.
        settings.logout();
        assertNull(settings.getCurrentUser());
        settings.setCurrentUser(user("u2"));
        assertEquals(0, settings.getCounter("FindToTutorial"));
        assertFalse(settings.isCounterReached("FindToTutorial"));
        assertTrue(settings.isFirstLogin());
        assertNull(settings.getRecentSearches());

        // Alice back finds hers.
        settings.logout();
        settings.setCurrentUser(user("u1"));
        assertTrue(settings.isCounterReached("FindToTutorial"));
        assertFalse(settings.isFirstLogin());
        assertEquals(Arrays.asList("ROCK", "jazz"), recentSearches());

        // Clearing the user settings drops every user's keys and keeps the global ones.
        settings.clearUserSettings();
        assertFalse(settings.isCounterReached("FindToTutorial"));
        assertNull(settings.getRecentSearches());
        assertEquals(1, settings.getRawCounter("FindToTutorial"));
        assertEquals(app.server.getBaseUrl(), settings.getApiHostUrl());
    }

    @Test
    public void sessionAndUserAreClearedByLogoutAndBootParametersUntilHandled() throws Exception {
        JsonMap page = new JsonMap(new String[] {"id", "object_type"}, new Object[] {"o1", "Organisation"});
        settings.setSessionToken("token-alice");
        settings.setCurrentUser(user("u1"));
        settings.setAccount(page);
        settings.setAccounts(Collections.singletonList(page));
        settings.setBootParameters(new JSONObject().put("action", "tab").put("tabName", "Calendar"));
        assertEquals("token-alice", stored.getString("SessionToken", null));
        assertNotNull(stored.getString("CurrentUser", null));
        assertEquals("o1", settings.getActiveAccount().getString("id", ""));

        // clearUserData drops the user and the accounts, not the session token.
        settings.clearUserData();
        assertNull(settings.getCurrentUser());
        assertNull(settings.getAccount());
        assertNull(settings.getActiveAccount());
        assertFalse(stored.contains("CurrentUser") || stored.contains("Account") || stored.contains("Accounts"));
        assertEquals("token-alice", settings.getSessionToken());

        // logout drops the session token and the user too.
        settings.setCurrentUser(user("u1"));
        settings.logout();
        assertNull(settings.getSessionToken());
        assertNull(settings.getCurrentUser());
        assertFalse(stored.contains("CurrentUser"));

        // A deep link's boot parameters outlive the session until the screen that handles them
        // clears them.
        assertEquals("Calendar", settings.getBootParameters().getString("tabName", null));
        settings.clearBootParameters();
        assertNull(settings.getBootParameters());
    }
}
