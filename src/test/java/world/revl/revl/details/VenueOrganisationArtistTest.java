/*
 * Covers three details screens reached from Find search rows: a venue, an organiser and a
 * performer. Each shows its title in capitals, its event and playlist counts, a feedback e-mail
 * from "Info", and rows that open the next screen. The last test checks that the title bar's back
 * arrow steps back one screen at a time, from a performer to the results and from tickets to the
 * event time to the event. Each test signs in during setUp, and the title helper reads the title
 * bar label.
 */
package world.revl.revl.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.fragments.EventVenueDetailsFragment;
import world.revl.revl.fragments.FamousEntityDetailsFragment;
import world.revl.revl.fragments.OrganisationDetailsFragment;
import world.revl.revl.fragments.VenueDetailsFragment;

/** A venue, an organiser and a performer, each reached from a Find search row. */
@RunWith(RobolectricTestRunner.class)
public class VenueOrganisationArtistTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.signIn("alice@example.com", "alice123");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String title() {
        // The title bar label. The checks expect it in capitals, for example RIVERSIDE HALL for
        // the venue.
        return ((TextView) app.view(R.id.label_view)).getText().toString();
    }

    @Test
    public void venueShowsItsEventsTakesFeedbackAndGoesInAPlaylist() {
        // The venue is picked by the text its search row shows, passed as the row title.
        Search.open(app, "Riverside", "12 Wharf Road, London");
        app.waitForText("2 events");
        assertNotNull(app.fragment(VenueDetailsFragment.class));
        assertEquals("RIVERSIDE HALL", title());
        // Before the add, the venue is in no playlists, so the later backend check proves the add.
        assertNotNull(app.findText("0 PLAYlists"));

        app.click("Add to playlist");
        app.waitForText("Alice's Gig List");
        app.click("Alice's Gig List");
        app.waitForText("Added to PLAYlist");
        app.advance(2100);
        app.waitForText("2 events");
        // The backend's entries for playlist pl1 must now hold v1, matched with its quotes.
        assertTrue(app.apiGet("playlists/pl1/entries/").toString().contains("\"v1\""));

        app.scrollTo("Info");
        app.click("Info");
        // The subject follows the event pattern: name, the word Venue, the id in brackets and the
        // user's name, with each space percent-encoded as %20.
        assertEquals("mailto:issues@support.example?subject=Riverside%20Hall%20Venue%20(v1)%20Feedback%20from%20alice", app.lastOtherApp().getData().toString());

        // Search.row skips the header, so only an event row listed under the venue is tapped.
        app.click(Search.row(app, "The Midnight Owls Live"));
        app.waitFor(() -> app.fragment(EventVenueDetailsFragment.class) != null);
        app.waitForText("Buy tickets");
    }

    @Test
    public void organisationShowsItsEventsAndPlaylists() {
        Search.open(app, "Northern", "5 Dock Street, London");
        app.waitForText("3 events");
        assertNotNull(app.fragment(OrganisationDetailsFragment.class));
        assertEquals("NORTHERN LIGHTS PROMOTIONS", title());
        assertNotNull(app.findText("2 PLAYlists"));

        app.scrollTo("Info");
        app.click("Info");
        // For organisers and performers only the start of the e-mail link is checked, and each of
        // the three screens expects its own feedback address.
        assertTrue(app.lastOtherApp().getData().toString().startsWith("mailto:issues@studio.example?subject="));

        app.click(Search.row(app, "Luna Vega: Moonrise Tour"));
        app.waitFor(() -> app.fragment(EventVenueDetailsFragment.class) != null);
        app.waitForText("Buy tickets");
    }

    @Test
    public void performerShowsTheirEventsAndPlaylists() {
        // A verified name is followed by a badge, which stands in the text as "{0}".
        Search.open(app, "Owls", "The Midnight Owls {0}");
        app.waitForText("2 events");
        assertNotNull(app.fragment(FamousEntityDetailsFragment.class));
        assertNotNull(app.findText("2 PLAYlists"));

        app.scrollTo("Info");
        app.click("Info");
        assertTrue(app.lastOtherApp().getData().toString().startsWith("mailto:issues@service.example?subject="));

        app.click(Search.row(app, "Alice's Gig List"));
        // A playlist row leaves the performer screen, and the playlist then shows its title in
        // capitals.
        app.waitFor(() -> app.fragment(FamousEntityDetailsFragment.class) == null);
        app.waitForText("ALICE'S GIG LIST");
    }

    @Test
    public void theBackArrowInTheTitleBarGoesBack() {
        Search.open(app, "Owls", "The Midnight Owls {0}");
        app.waitForText("2 events");
        assertEquals("THE MIDNIGHT OWLS", title());
        app.tap(app.view(R.id.backButton));
        // The arrow drops the performer fragment and shows the search results again, where the
        // event title is a row.
        assertNull(app.fragment(FamousEntityDetailsFragment.class));
        app.waitForText("The Midnight Owls Live");

        // An event at a time, and its tickets: each arrow goes back one screen.
        app.click("The Midnight Owls Live");
        app.waitForText("Date: Any");
        // Day 3 at 19:30 selects the showing three days after today in UTC.
        app.click(Search.row(app, Search.day(3) + ", 19:30"));
        app.waitForText("Buy tickets");
        app.click("Buy tickets");
        app.waitForText("Tickets");
        // Each arrow removes one screen: first the tickets screen, leaving the event time, then
        // the event time, leaving the event with its date filter.
        app.tap(app.view(R.id.backButton));
        assertNotNull(app.fragment(EventVenueDetailsFragment.class));
        app.tap(app.view(R.id.backButton));
        assertNull(app.fragment(EventVenueDetailsFragment.class));
        app.waitForText("Date: Any");
    }
}
