package world.revl.revl.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.AgeGateActivity;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.activities.WebViewActivity;
import world.revl.revl.fragments.EventDetailsFragment;
import world.revl.revl.fragments.EventVenueDetailsFragment;
import world.revl.revl.views.controls.DateOfBirthPickerView;

/** Kestrel All Night Long is for over-18s: tom is 15, and the guest account has no date of birth. */
@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens the event from a search, then its one date at its venue, which asks for the age. */
    private void openKestrel() {
        if (app.fragment(EventDetailsFragment.class) == null) {
            Search.open(app, "Kestrel", "Kestrel All Night Long");
            app.waitForText("Date: Any");
        }
        app.click(Search.row(app, Search.day(5) + ", 22:00"));
        app.waitForActivity(AgeGateActivity.class);
    }

    private String storedDateOfBirth(String user) {
        return app.apiGet("users/" + user + "/").get("dob").getAsString();
    }

    private static int yearsAgo(int years) {
        return Calendar.getInstance().get(Calendar.YEAR) - years;
    }

    @Test
    public void tooYoungUserIsTurnedAway() {
        app.signIn("tom@example.com", "tom123");
        String dob = storedDateOfBirth("u9");

        // Declining goes back to the event.
        openKestrel();
        app.click("Decline");
        app.waitFor(() -> app.activity instanceof HomeActivity && app.fragment(EventDetailsFragment.class) != null);

        // Continuing with a date of birth that is still too young is turned away too.
        openKestrel();
        assertEquals(yearsAgo(15), ((DateOfBirthPickerView) app.view(R.id.date_of_birth_picker)).getSelectedYear());
        app.click("Continue");
        app.waitForText("Young and free!");
        assertNotNull(app.findText("Sorry, you are too young for this event."));
        app.click("OK");
        app.waitFor(() -> app.fragment(EventDetailsFragment.class) != null);
        assertNull(app.fragment(EventVenueDetailsFragment.class));
        assertEquals(dob, storedDateOfBirth("u9"));

        // A date of birth that could not be saved does not count as given.
        openKestrel();
        Calendar twentyYearsAgo = Calendar.getInstance();
        twentyYearsAgo.add(Calendar.YEAR, -20);
        ((DateOfBirthPickerView) app.view(R.id.date_of_birth_picker)).setSelectedDate(twentyYearsAgo.getTime());
        app.server.stop();
        app.click("Continue");
        app.waitFor(() -> app.activity instanceof HomeActivity && app.fragment(EventDetailsFragment.class) != null);
        assertNull(app.findText("Young and free!"));
        assertNull(app.fragment(EventVenueDetailsFragment.class));
    }

    @Test
    public void pickedDateOfBirthIsStoredWithinItsLimitsAndCheckedAgain() {
        app.signIn("tom@example.com", "tom123");
        openKestrel();
        app.click("Privacy policy");
        assertTrue(app.activity instanceof WebViewActivity);
        assertEquals("https://production.orvano.example/pages/privacy/", shadowOf((WebView) app.view(R.id.web_view)).getLastLoadedUrl());
        app.click("Dismiss");
        assertTrue(app.activity instanceof AgeGateActivity);

        // The picker goes no later than 12 years back, which is still under 18.
        Calendar fiveYearsAgo = Calendar.getInstance();
        fiveYearsAgo.add(Calendar.YEAR, -5);
        ((DateOfBirthPickerView) app.view(R.id.date_of_birth_picker)).setSelectedDate(fiveYearsAgo.getTime());
        app.click("Continue");
        app.waitForText("Young and free!");
        assertTrue(storedDateOfBirth("u9").startsWith(yearsAgo(12) + "-"));
        app.click("OK");

        // Twenty years back is old enough: it is stored and the event stays open.
        openKestrel();
        Calendar twentyYearsAgo = Calendar.getInstance();
        twentyYearsAgo.add(Calendar.YEAR, -20);
        ((DateOfBirthPickerView) app.view(R.id.date_of_birth_picker)).setSelectedDate(twentyYearsAgo.getTime());
        app.click("Continue");
        app.waitFor(() -> app.activity instanceof HomeActivity);
        app.idle(500);
        assertTrue(storedDateOfBirth("u9").startsWith(yearsAgo(20) + "-"));
        assertNull(app.findText("Young and free!"));
        assertNotNull(app.fragment(EventVenueDetailsFragment.class));
        assertNotNull(app.findText("Buy tickets"));
    }

    @Test
    public void userWithoutADateOfBirthIsNotGated() {
        app.signIn("guest@app.example", "GUEST_PASSWORD");
        assertNull(app.apiGet("users/u8/").get("dob"));

        // With no date of birth to check, the event opens with no age gate.
        Search.open(app, "Kestrel", "Kestrel All Night Long");
        app.waitForText("Date: Any");
        app.click(Search.row(app, Search.day(5) + ", 22:00"));
        app.idle(500);
        assertTrue(app.activity instanceof HomeActivity);
        assertNotNull(app.fragment(EventVenueDetailsFragment.class));
        assertNull(app.apiGet("users/u8/").get("dob"));
    }
}
