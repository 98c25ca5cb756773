/*
 * Opens the Settings or Notifications screen from the Profile tab, flips its switches and polls
 * the API until the new values are stored. Account switches are saved as fields on the user, with
 * some meanings inverted, while notification switches are saved under alert_options keys. Turning
 * push off globally disables the other rows without changing their stored values. Each test signs
 * in and waits for a row title before touching any switch.
 */
package world.revl.revl.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.views.cells.SettingCell;

/** Account and notification settings, opened from the Profile tab, against the REVL API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A new driver for each test method.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        // Runs after every test, failed or not.
        app.stop();
    }

    /**
     * The row to click on the profile, and a title that marks the opened screen as loaded.
     */
    private void openFromProfile(String row, String loaded) {
        app.signIn("alice@example.com", "alice123");
        app.clickTab("Profile");
        app.waitForText("6 followers");
        app.click(row);
        app.waitForText(loaded);
    }

    /** The settings row showing this text. */
    private SettingCell cell(String text) {
        return AppDriver.cellOf(app.findText(text), SettingCell.class);
    }

    /** A notification switch as the stand-in stores it. */
    private boolean option(String key) {
        // Reads the stored value from the server, not from the screen, so a save is only seen once
        // it has reached the API.
        return app.apiGet("notification-settings/").getAsJsonObject("alert_options").get(key).getAsBoolean();
    }

    private Switch toggle(String text) {
        return cell(text).findViewById(R.id.toggle);
    }

    @Test
    public void privacyEmailAndAttendanceSwitchesAreSavedOnTheUser() {
        openFromProfile("Settings", "Private user");
        assertTrue(toggle("Newsletters").isChecked());
        assertFalse(toggle("Private user").isChecked());
        assertFalse(toggle("Hide event attendance").isChecked());

        // All three taps come first, and one poll below then waits for all three saves.
        app.click(toggle("Private user"));
        app.click(toggle("Newsletters"));
        app.click(toggle("Hide event attendance"));

        app.waitFor(() -> {
            JsonObject user = app.apiGet("users/u1/");
            // The stored fields are the opposite of two of the labels: turning Private user on
            // makes public false, and turning Hide event attendance on makes
            // broadcast_my_attendance false; turning Newsletters off makes
            // allow_email_communications false.
            return !user.get("public").getAsBoolean() && !user.get("allow_email_communications").getAsBoolean()
                    && !user.get("broadcast_my_attendance").getAsBoolean();
        });
    }

    @Test
    public void notificationSwitchesAreSavedAndGlobalTurnsTheOthersOff() {
        openFromProfile("Notifications", "Enable push notifications");
        String tickets = "Tickets go on sale for events saved in your calendar";
        String changes = "Event changes and cancellations for events saved in your calendar";
        assertTrue(toggle(tickets).isChecked());

        app.click(toggle(tickets));
        // Turning the ticket switch off stores TICKETS_ON_SALE as false.
        app.waitFor(() -> !option("TICKETS_ON_SALE"));

        assertTrue(cell(changes).isEnabled());
        app.click(toggle("Enable push notifications"));
        app.waitFor(() -> !option("GLOBAL"));
        // Turning push off globally leaves the other keys as they were stored.
        assertTrue(option("EVENT_CHANGES"));
        assertFalse(cell(changes).isEnabled());
        // The row shows its overlay as well as being disabled.
        assertTrue(cell(changes).findViewById(R.id.view_overlay).isShown());
        // The phone's own push setting follows the global switch.
        assertFalse(SettingsManager.getInstance().isPushEnabled());
        // The tenth switch, at the end of the list, is off too.
        app.scrollTo("Offers & promotions from REVL");
        assertFalse(cell("Offers & promotions from REVL").isEnabled());
    }
}
