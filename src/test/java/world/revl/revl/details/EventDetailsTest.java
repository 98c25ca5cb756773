package world.revl.revl.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.fragments.EventDetailsFragment;
import world.revl.revl.fragments.EventVenueDetailsFragment;
import world.revl.revl.thirdparty.picker.WheelOptionPicker;

/** An event's screen, reached from a Find search row: its dates, venues and counts. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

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
    public void eventShowsItsDatesVenuesAndCountsAndFiltersByDate() {
        EventVenueDetailsTest.install("citymapper://", "com.citymapper.app");
        EventVenueDetailsTest.install("uber://", "com.ubercab");
        app.signIn("alice@example.com", "alice123");
        Search.open(app, "Weekender", "Open Air Weekender");

        // Open Air Weekender runs on two days (14 and 15 days from now) at Brixton Yard.
        app.waitForText("1 friend going");
        assertNotNull(app.fragment(EventDetailsFragment.class));
        assertNotNull(app.findText(Search.day(14) + " - " + Search.day(15)));
        assertNotNull(app.findText("Brixton Yard"));
        assertNotNull(app.findText("London SW9 8PQ"));
        assertNotNull(app.findText("In 3 PLAYlists"));
        assertNotNull(app.findText("1 person going"));

        // Directions to its one venue in Citymapper and Uber.
        app.scrollTo("Info");
        app.click(app.view(R.id.cell_item_citymapper_button));
        assertEquals("citymapper://directions?endcoord=51.461300,-0.115600&endname=Brixton+Yard", app.lastOtherApp().getData().toString());
        app.click(app.view(R.id.cell_item_uber_button));
        assertTrue(app.lastOtherApp().getData().toString().startsWith("uber://?action=setPickup&pickup=my_location&dropoff[latitude]=51.461300"));

        assertNotNull(app.scrollTo(Search.day(14) + ", 12:00"));
        assertNotNull(app.scrollTo(Search.day(15) + ", 12:00"));

        // The date picker narrows the dates and venues to the second day.
        app.activity.onBackPressed();
        app.follow();
        app.click("Open Air Weekender");
        app.waitForText("Date: Any");
        app.click("Date: Any");
        WheelOptionPicker wheel = app.view(R.id.wheelPicker);
        wheel.setSelectedOption(2);
        app.click("Confirm");
        app.waitFor(() -> app.findText("Date: Any") == null);
        String secondDay = Search.day(15) + ", 12:00";
        assertNotNull(app.scrollTo(secondDay));
        assertNull(app.findText(Search.day(14) + ", 12:00"));

        // A date row opens that event time at its venue.
        app.click(secondDay);
        app.waitForText("See schedule");
        assertNotNull(app.fragment(EventVenueDetailsFragment.class));
        assertNotNull(app.findText("12:00"));
    }

    @Test
    public void aSharedLinkOpensTheEventInTheApp() {
        AppDriver.installShareApp("Chat");
        app.signIn("alice@example.com", "alice123");
        Search.open(app, "Weekender", "Open Air Weekender");
        app.waitForText("1 friend going");
        Uri link = shareToChat();
        assertEquals("e6", link.getQueryParameter("objectId"));
        openInANewProcess(link);
        app.waitForText("1 friend going");
        assertNotNull(app.fragment(EventDetailsFragment.class));

        // A link shared from the event at one of its venues and times opens the event at that venue.
        app.waitForText("Date: Any");
        app.click(Search.row(app, Search.day(14) + ", 12:00"));
        app.waitForText("See schedule");
        link = shareToChat();
        assertEquals("EventVenue", link.getQueryParameter("objectType"));
        openInANewProcess(link);
        app.waitFor(() -> app.fragment(EventVenueDetailsFragment.class) != null && app.findText("See schedule") != null);
        assertNotNull(app.findText("Brixton Yard"));
    }

    private Uri shareToChat() {
        app.click(app.view(R.id.shareButton));
        app.click("Chat");
        return app.sharedLink();
    }

    /** The app is closed; the link, tapped in the chat app, starts it again. */
    private void openInANewProcess(Uri link) {
        for (int back = 0; back < 3; back++) {
            app.activity.onBackPressed();
            app.follow();
        }
        app.click("OK");
        app.newProcess();
        app.start(new Intent(Intent.ACTION_VIEW, link));
        app.waitForActivity(HomeActivity.class);
    }
}
