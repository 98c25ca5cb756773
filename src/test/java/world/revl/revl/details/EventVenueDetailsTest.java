/*
 * Drives the app under Robolectric from sign-in to the screen for an event at one venue and time,
 * and checks what that screen offers: picking a showing, adding it to the calendar, answering
 * invitations, ticket buttons that follow the ticket status, playlists, friends going, sharing,
 * contact and directions buttons, the full-screen map, and the reduced view when acting as a page.
 * Each test gets a new AppDriver before it runs and stops it afterwards. Screens are reached
 * either through Search.open and Search.row from the Find tab or from a Calendar row. Results are
 * checked on screen and through apiGet reads of the backend. The static install helper is also
 * called from the event screen tests.
 */
package world.revl.revl.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.activities.MapActivity;
import world.revl.revl.fragments.AddToPlaylistFragment;
import world.revl.revl.fragments.BuyTicketsFragment;
import world.revl.revl.fragments.EventFriendsGoingFragment;
import world.revl.revl.fragments.EventVenueDetailsFragment;
import world.revl.revl.fragments.UserDetailsFragment;

/** An event at a venue and time, reached from Find search rows and Calendar rows, and what it offers. */
@RunWith(RobolectricTestRunner.class)
public class EventVenueDetailsTest {

    private AppDriver app;

    @Before
    public void setUp() {
        // A new driver for every test method, so each test starts from a freshly started app.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the driver is always stopped.
        app.stop();
    }

    /** Opens an event from a search, then one of its dates and venues (a row below the event's own details). */
    private void openEventTime(String term, String event, int day, String time) {
        Search.open(app, term, event);
        // The date filter text is waited for first, so Search.row does not start scrolling a list
        // that has not been drawn yet.
        app.waitForText("Date: Any");
        // Search.row matches text only inside a row cell, so the same date in the event's header
        // cannot be clicked by mistake. For example, day 6 and 19:00 build "Thu 31 Dec, 19:00"
        // when today in UTC is six days before 31 Dec.
        app.click(Search.row(app, Search.day(day) + ", " + time));
        // The wait ends only once the venue fragment exists and shows the chosen time, so callers
        // can tap times and buttons straight away.
        app.waitFor(() -> app.fragment(EventVenueDetailsFragment.class) != null && app.findText(time) != null);
    }

    /**
     * Presses back on the current activity, then lets the driver follow whatever screen change
     * results.
     */
    private void back() {
        app.activity.onBackPressed();
        app.follow();
    }

    @Test
    public void pickATimeAddItToTheCalendarAndRegisterToAttend() {
        app.signIn("alice@example.com", "alice123");
        // Spring Quartets plays twice on one evening; alice has the 19:00 one in her calendar.
        openEventTime("Quartets", "Harbour Strings: Spring Quartets", 6, "19:00");
        app.waitForText("Invite Friends");
        assertNotNull(app.findText("21:00"));
        assertNotNull(app.findText("Register to attend"));

        // The 21:00 showing is picked before the calendar button is pressed, so the calendar list
        // is then expected to hold evt9.
        app.click("21:00");
        app.click("Add to Calendar");
        app.waitForText("Added to your Calendar");
        // Moves the driver on 2100 past the confirmation notice. The event's own "Invite Friends"
        // text must then be back.
        app.advance(2100);
        app.waitForText("Invite Friends");
        // The id is checked with its quotes, so a longer id such as evt90 would not match.
        assertTrue(app.apiGet("calendar/?list").toString().contains("\"evt9\""));

        // Registration is on the event's website.
        app.click("Register to attend");
        // lastOtherApp gives the intent that was last sent out of the app, and its data is the
        // link that was handed over.
        assertEquals("https://southbank-gallery.example/quartets", app.lastOtherApp().getData().toString());
    }

    @Test
    public void answerAnInvitation() {
        app.signIn("alice@example.com", "alice123");
        // Bob invited alice to the comedy night two days from now.
        openEventTime("Laugh Lines", "Laugh Lines Comedy Night", 2, "20:00");
        app.waitForText("Respond to Invite");

        app.click("Respond to Invite");
        app.waitForText("Fancy a laugh on Tuesday?");
        app.click("Accept");
        app.waitForText("Added to your Calendar");
        app.advance(2100);
        app.waitForText("Invite Friends");
        // Accepting must do three things at once: hide the invite button, drop ei1 from the
        // invitations list, and add evt6 to the calendar.
        assertNull(app.findText("Respond to Invite"));
        assertFalse(app.apiGet("eventinvites/").toString().contains("\"ei1\""));
        assertTrue(app.apiGet("calendar/?list").toString().contains("\"evt6\""));

        // Dan's invitation, answered; the screen is left while its notice is still up.
        openEventTime("Open Air", "Open Air Weekender", 14, "12:00");
        app.click("Respond to Invite");
        app.waitForText("Festival! I can get us in early.");
        app.click("Accept");
        app.waitForText("Added to your Calendar");
        // Switching tabs while the notice is still up checks that leaving the screen does not lose
        // the acceptance. The calendar row and evt10 must both appear.
        app.clickTab("Calendar");
        app.advance(2100);
        // Idling 500 after the clock advance gives the calendar list time to load before it is
        // scrolled.
        app.idle(500);
        app.scrollTo("Open Air Weekender");
        assertTrue(app.apiGet("calendar/?list").toString().contains("\"evt10\""));
    }

    @Test
    public void ticketButtonFollowsTheTicketStatus() {
        app.signIn("alice@example.com", "alice123");

        // A price: the tickets screen, whose rows open the seller's page.
        openEventTime("Kestrel", "Kestrel All Night Long", 5, "22:00");
        // A priced event opens the in-app tickets screen. Its "Entry" row then hands the seller's
        // page to another app.
        app.click("Buy tickets");
        app.waitForText("Entry");
        assertNotNull(app.fragment(BuyTicketsFragment.class));
        app.click("Entry");
        assertEquals("https://tickets.example/evt5", app.lastOtherApp().getData().toString());

        // No status but a website: the website.
        openEventTime("Street Food", "Brixton Street Food Market", 1, "11:00");
        app.click("Visit event website");
        assertEquals("https://brixton-yard.example/market", app.lastOtherApp().getData().toString());

        // Sold out: the tickets can still be looked at.
        openEventTime("Moonrise", "Luna Vega: Moonrise Tour", 12, "20:00");
        // Sold out keeps the button but changes its label, so the full label is asserted.
        assertNotNull(app.findText("View tickets (Sold out)"));

        // Free: no ticket button, only the calendar one.
        openEventTime("Portraits", "Modern Portraits", 7, "10:00");
        // Waiting for the calendar button first means the actions have been laid out, so the
        // missing ticket button is a real absence and not a screen that is still loading.
        app.waitForText("Add to Calendar");
        assertNull(app.findText("Buy tickets"));
    }

    @Test
    public void aFailedAddToAPlaylistIsNotReportedAsAdded() {
        app.signIn("alice@example.com", "alice123");
        app.clickTab("Calendar");
        app.waitForText("The Midnight Owls Live");
        app.click("The Midnight Owls Live");
        app.click("Add to PLAYlist");
        app.waitForText("Alice's Gig List");
        // Stopping the driver's server makes the playlist request fail. The screen must not claim
        // success, and the picker must stay open.
        app.server.stop();
        app.click("Alice's Gig List");
        // Idling 1000 lets the failed request finish first. Without it, the missing notice could
        // pass only because nothing had happened yet.
        app.idle(1000);
        assertNull(app.findText("Added to PLAYlist"));
        assertNotNull(app.fragment(AddToPlaylistFragment.class));
    }

    @Test
    public void addToAPlaylistSeeFriendsGoingAndShare() {
        app.signIn("alice@example.com", "alice123");
        app.clickTab("Calendar");
        app.waitForText("The Midnight Owls Live");
        app.click("The Midnight Owls Live");
        // This text marks the loaded screen, and it is reused below as the sign that the screen is
        // back after the notice.
        app.waitForText("2 friends going");

        app.click("Add to PLAYlist");
        app.waitForText("Alice's Gig List");
        assertNotNull(app.fragment(AddToPlaylistFragment.class));
        app.click("Alice's Gig List");
        app.waitForText("Added to PLAYlist");
        app.advance(2100);
        app.waitForText("2 friends going");
        // The backend's entries for playlist pl1 must now hold evt1, matched with its quotes.
        assertTrue(app.apiGet("playlists/pl1/entries/").toString().contains("\"evt1\""));

        app.click("2 friends going");
        app.waitForText("Erin Evans");
        assertNotNull(app.fragment(EventFriendsGoingFragment.class));
        app.click("Bob Baker");
        app.waitForText("Comedy nights and loud guitars.");
        assertNotNull(app.fragment(UserDetailsFragment.class));
        // Two back presses leave the profile and then the friends list, returning to the event
        // screen before sharing.
        back();
        back();

        app.click(app.view(R.id.shareButton));
        // ShadowDialog.getLatestDialog returns the most recently created dialog, here the share
        // sheet opened by the button.
        Dialog shareSheet = ShadowDialog.getLatestDialog();
        assertTrue(shareSheet.isShowing());
    }

    /** Tells the package manager that an app handles links with this scheme, as if it were installed. */
    static void install(String link, String packageName) {
        // Builds a VIEW intent for the bare scheme link and registers it under the package name,
        // so a link with that scheme resolves to this package.
        AppDriver.installApp(packageName, packageName, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void contactButtonsDirectionsFeedbackAndMap() {
        // Both apps are registered before sign-in, ahead of reaching the screen whose directions
        // buttons use them.
        install("citymapper://", "com.citymapper.app");
        install("uber://", "com.ubercab");
        app.signIn("alice@example.com", "alice123");
        app.clickTab("Calendar");
        app.waitForText("The Midnight Owls Live");
        app.click("The Midnight Owls Live");
        app.waitForText("2 friends going");

        // Phone, website, Twitter, Facebook, Instagram: this event has no Twitter or Instagram.
        ViewGroup social = app.view(R.id.socialButtons);
        // Children are addressed by position. Indexes 2 and 4 are expected to be disabled because
        // this event has no link for them, and each enabled one hands its link to another app.
        app.click(social.getChildAt(0));
        assertEquals("tel:+44 20 7946 0101", app.lastOtherApp().getData().toString());
        app.click(social.getChildAt(1));
        assertEquals("https://midnight-owls.example/tour", app.lastOtherApp().getData().toString());
        assertFalse(social.getChildAt(2).isEnabled());
        app.click(social.getChildAt(3));
        assertEquals("https://facebook.example/midnightowls", app.lastOtherApp().getData().toString());
        assertFalse(social.getChildAt(4).isEnabled());

        // Directions to the venue in Citymapper and Uber.
        app.scrollTo("Info");
        app.click(app.view(R.id.cell_item_citymapper_button));
        // Coordinates are written with six decimals, so 51.5076 becomes 51.507600, and the space
        // in the venue name is encoded as "+".
        assertEquals("citymapper://directions?endcoord=51.507600,-0.116000&endname=Riverside+Hall", app.lastOtherApp().getData().toString());
        app.click(app.view(R.id.cell_item_uber_button));
        assertTrue(app.lastOtherApp().getData().toString().startsWith("uber://?action=setPickup&pickup=my_location&dropoff[latitude]=51.507600"));

        // Feedback goes by e-mail.
        app.click("Info");
        // The subject joins the event title, the word Event, the id in brackets and the signed-in
        // user's name, percent-encoded so that each space becomes %20.
        assertEquals("mailto:feedback@app.example?subject=The%20Midnight%20Owls%20Live%20Event%20(evt1)%20Feedback%20from%20alice",
                app.lastOtherApp().getData().toString());

        // The small map opens the full-screen map at the venue.
        MapView map = app.view(R.id.cell_item_map_view);
        // A click on the small map at the venue's coordinates, then follow(), moves the driver
        // into MapActivity.
        map.getMap().performMapClick(new LatLng(51.5076, -0.116));
        app.follow();
        assertTrue(app.activity instanceof MapActivity);
        List<Marker> markers = ((MapView) app.view(R.id.map_view)).getMap().getMarkers();
        // The full map holds exactly one marker, titled with the event and placed at the venue's
        // latitude to within 1e-6.
        assertEquals(1, markers.size());
        assertEquals("The Midnight Owls Live", markers.get(0).getTitle());
        assertEquals(51.5076, markers.get(0).getPosition().latitude, 1e-6);
        // The map's back control returns to HomeActivity.
        app.click(app.view(R.id.mapBack));
        assertTrue(app.activity instanceof HomeActivity);
    }

    @Test
    public void actingAsAPageHidesTheEventsActions() {
        // dan manages pages: after signing in he picks which account to act as.
        app.submitSignIn("dan@example.com", "dan123");
        app.waitForText("5 Dock Street, London");
        app.click("5 Dock Street, London");
        app.waitForActivity(HomeActivity.class);

        Search.open(app, "Street Food", "Brixton Street Food Market");
        app.waitForText("Date: Any");
        app.click(Search.row(app, Search.day(1) + ", 11:00"));
        // Acting as a page, the screen still opens, but it shows this notice, and each of the
        // three action texts must be absent.
        app.waitForText("Switch to your own account to see this event's details.");
        assertNotNull(app.fragment(EventVenueDetailsFragment.class));
        assertNull(app.findText("Visit event website"));
        assertNull(app.findText("Add to Calendar"));
        assertNull(app.findText("Add to PLAYlist"));
    }
}
