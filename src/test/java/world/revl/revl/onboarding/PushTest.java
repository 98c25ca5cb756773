/*
 * Covers Firebase push handling: a token refresh through FCMInstanceIDService and showing a
 * message through FCMMessagingService. Each service is built and started directly with
 * Robolectric.buildService. setUp signs a user in. The token reaches the service through the
 * system property "stubs.firebase.token", which tearDown clears so that it does not carry over
 * into other tests. devicesOf reads the server's private device map by reflection to see what was
 * registered. The tests show that a token is kept locally while push is off but sent to the server
 * only once push is on, that data-only messages post no notification, and that tapping a
 * notification opens the app through ForwardingActivity.
 */
package world.revl.revl.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import revlapi.RevlApiServer;
import world.revl.revl.AppDriver;
import world.revl.revl.activities.ForwardingActivity;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.services.FCMInstanceIDService;
import world.revl.revl.services.FCMMessagingService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.signIn("alice@example.com", "alice123");
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.firebase.token");
        app.stop();
    }

    /** Firebase hands the app a new token. */
    private void refreshToken(String token) {
        System.setProperty("stubs.firebase.token", token);
        // create followed by startCommand runs the service with the token-refresh action as if the
        // system had started it; the idle afterwards gives any registration request time to
        // finish.
        Robolectric.buildService(FCMInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        app.idle(500);
    }

    /** The devices the stand-in keeps for this user (it has no call that lists them). */
    private String devicesOf(String userId) throws ReflectiveOperationException {
        // The field names "store" and "devices" must match the server's private fields; if they
        // don't, a NoSuchFieldException goes up through the throws clause and fails the test.
        Field storeField = RevlApiServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(app.server);
        Field devicesField = store.getClass().getDeclaredField("devices");
        devicesField.setAccessible(true);
        synchronized (store) {
            // String.valueOf turns a missing map entry into the text "null", which the first test
            // compares against.
            return String.valueOf(((Map<?, ?>) devicesField.get(store)).get(userId));
        }
    }

    @Test
    public void aNewTokenIsRegisteredOnlyWhilePushIsOn() throws Exception {
        refreshToken("fcm-token-1");
        // The token is stored locally even while push is off.
        assertEquals("fcm-token-1", SettingsManager.getInstance().getDevicePushToken());
        // No device entry exists for "u1" yet, because push has not been turned on.
        assertEquals("null", devicesOf("u1"));

        // Turning push on before the next refresh is what makes the new token get registered on
        // the server.
        SettingsManager.getInstance().setPushEnabled(true);
        refreshToken("fcm-token-2");
        assertTrue(devicesOf("u1").contains("push_token=fcm-token-2"));
        // The device is registered under its own id.
        assertTrue(devicesOf("u1").contains("id=5d1c0b8e2f9a4e67"));
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensTheApp() {
        NotificationManager notifications = (NotificationManager) AppDriver.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with data only shows nothing.
        Robolectric.buildService(FCMMessagingService.class, new Intent().putExtra("type", "alert")).create().startCommand(0, 1);
        // The absence is checked on the same notification id that the message below uses.
        assertNull(shadowOf(notifications).getNotification(435345));

        Intent message = new Intent()
                .putExtra("gcm.notification.title", "Bob invited you")
                .putExtra("gcm.notification.body", "Jazz Night, Friday 19:30");
        Robolectric.buildService(FCMMessagingService.class, message).create().startCommand(0, 1);
        Notification notification = shadowOf(notifications).getNotification(435345);
        assertEquals("Bob invited you", shadowOf(notification).getContentTitle());
        assertEquals("Jazz Night, Friday 19:30", shadowOf(notification).getContentText());

        // getSavedIntent gives the intent that the notification's PendingIntent wraps; starting it
        // follows the same path a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ForwardingActivity.class.getName(), tap.getComponent().getClassName());
        app.start(tap);
        app.waitForActivity(HomeActivity.class);
        // The check that the activity is not finishing shows that the home screen stays open after
        // the forwarding step.
        assertFalse(app.activity.isFinishing());
    }
}
