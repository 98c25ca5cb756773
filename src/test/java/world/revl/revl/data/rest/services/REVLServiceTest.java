package world.revl.revl.data.rest.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.types.JsonMap;

/** What a failed call against the REVL API stand-in reports, and the forced logout on a revoked token. */
@RunWith(RobolectricTestRunner.class)
public class REVLServiceTest {

    private AppDriver app;
    private int forcedLogouts;
    /** Held here, as HomeActivity holds itself: the service keeps its handler only weakly. */
    private final REVLService.ForceLogoutHandler forceLogoutHandler = () -> forcedLogouts++;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A call's completion as its caller gets it. */
    private class Completion implements RestClient.RestMethodCompletionHandler {
        int statusCode;
        JsonMap response;
        Throwable error;
        boolean done;

        @Override
        public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod) {
            this.statusCode = statusCode;
            this.response = response;
            this.error = error;
            this.done = true;
        }

        Completion await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                app.idle(20);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    private Completion fetchMyProfile() {
        Completion completion = new Completion();
        REVLService.getInstance().fetchMyProfile(completion);
        return completion.await();
    }

    @Test
    public void failedCallsReportTheServersErrorAndARevokedTokenForcesLogout() {
        SettingsManager settings = SettingsManager.getInstance();
        REVLService.getInstance().setForceLogoutHandler(forceLogoutHandler);

        // A 4xx brings the server's own text, and its body as the result.
        Completion login = new Completion();
        REVLService.getInstance().login(new JsonMap(new String[] {"method", "email", "password"},
                new Object[] {"email", "alice@example.com", "wrong"}), login);
        login.await();
        assertEquals(400, login.statusCode);
        assertEquals("That password isn't right. Do you need to <password_reset>?", login.error.getMessage());
        assertEquals(login.error.getMessage(), login.response.getString("error", null));

        // An unknown token is a plain 401: no forced logout.
        settings.setSessionToken("no-such-token");
        Completion unknown = fetchMyProfile();
        assertEquals(401, unknown.statusCode);
        assertEquals("Invalid token.", unknown.error.getMessage());
        assertEquals(0, forcedLogouts);

        // A revoked token answers 403 force_logout: the handler runs once for the response, and the
        // caller gets the server's error, so it stores nothing from the body.
        String token = app.server.tokenFor("alice@example.com");
        settings.setSessionToken(token);
        assertEquals(200, fetchMyProfile().statusCode);
        app.server.revokeToken(token);
        Completion revoked = fetchMyProfile();
        assertEquals(403, revoked.statusCode);
        assertEquals("Your session has ended. Please sign in again.", revoked.error.getMessage());
        assertTrue(revoked.response.getBoolean("force_logout", false));
        assertEquals(1, forcedLogouts);

        // No server: status -1, no result, the generic text with the connection failure as its cause.
        app.server.stop();
        Completion down = fetchMyProfile();
        assertEquals(-1, down.statusCode);
        assertNull(down.response);
        assertEquals(AppDriver.context().getString(R.string.error_message_something_went_wrong), down.error.getMessage());
        assertTrue(down.error.getCause() instanceof ConnectException);
        assertEquals(1, forcedLogouts);
    }
}
