package world.revl.revl.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.fragments.EventInvitationsFragment;
import world.revl.revl.fragments.EventVenueDetailsFragment;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;

/** Event invitations from the Calendar tab: the list, and accepting, declining and ignoring one. */
@RunWith(RobolectricTestRunner.class)
public class EventInvitationsTest {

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
    public void acceptDeclineAndIgnoreInvitations() {
        // Besides Bob's and Dan's invitations, Bob and Erin invite Alice to two more events.
        app.apiText("token-bob", "POST", "eventinvites/", "{\"target\":\"evt3\",\"users\":[\"u1\"],\"message\":\"Luna Vega?\"}");
        app.apiText("token-erin", "POST", "eventinvites/", "{\"target\":\"evt14\",\"users\":[\"u1\"],\"message\":\"Portraits at the gallery?\"}");

        app.signIn("alice@example.com", "alice123");
        app.clickTab("Calendar");
        app.waitForText("See all 4 invitations");
        assertEquals("4", calendarBadge().getText().toString());
        app.click("See all 4 invitations");
        app.waitForText("Portraits at the gallery?");
        assertNotNull(app.fragment(EventInvitationsFragment.class));
        assertNotNull(app.findText("Erin Evans"));
        assertNotNull(app.findText("Re: Invitation to Modern Portraits"));

        respond("Fancy a laugh on Tuesday?", "Accept", "Added to your Calendar");
        app.waitForText("Invite Friends");
        assertTrue(app.apiText("token-alice", "GET", "calendar/?list", null).contains("\"id\":\"evt6\""));

        respond("Festival! I can get us in early.", "Decline", "Invitation Declined");
        respond("Luna Vega?", "Ignore", "Invitation Ignored");
        String pending = app.apiText("token-alice", "GET", "eventinvites/", null);
        assertFalse(pending.contains("evt6"));
        assertFalse(pending.contains("evt10"));
        assertFalse(pending.contains("evt3"));
        assertFalse(app.apiText("token-alice", "GET", "calendar/?list", null).contains("\"id\":\"evt10\""));

        // An invitation answered elsewhere while the dialog is open: the server refuses the reply.
        Matcher invite = Pattern.compile("\\{\"id\":\"([^\"]+)\",\"object_type\":\"EventInvite\",\"event_venue_time\":\\{\"id\":\"evt14\"").matcher(pending);
        assertTrue(invite.find());
        open("Portraits at the gallery?");
        app.click("Respond to Invite");
        app.apiText("token-alice", "POST", "eventinvites/" + invite.group(1) + "/ignore/", "{}");
        app.click("Ignore");
        app.waitForText("An error occured");
        app.advance(2500);
        app.idle(500);

        // Back on the calendar the invitations are gone and the accepted event is a plan.
        app.clickTab("Calendar");
        app.waitForText("Laugh Lines Comedy Night");
        assertNull(app.findText("See all 4 invitations"));
        assertNull(app.findText("You have been invited to Laugh Lines Comedy Night by Bob Baker"));
        app.waitFor(() -> !calendarBadge().isShown());
    }

    /** The count of new invitations on the Calendar tab. */
    private TextView calendarBadge() {
        TabLayout tabs = app.view(R.id.tab_layout);
        return tabs.getTabAt(3).getCustomView().findViewById(R.id.badge_count_text);
    }

    /** Opens the invitation with this message, answers it in the dialog and checks the notice. */
    private void respond(String message, String answer, String notice) {
        open(message);
        app.click("Respond to Invite");
        app.waitForText(answer);
        app.click(answer);
        app.waitForText(notice);
        app.advance(2500);
        app.idle(1000);
        assertNull(app.findText(notice));
    }

    /** From the invitations list (going back to it first if needed), opens the one with this message. */
    private void open(String message) {
        if (app.fragment(EventInvitationsFragment.class) == null) {
            app.activity.onBackPressed();
            app.follow();
        }
        View row = app.findText(message);
        RecyclerView list = ((PullToRefreshRecyclerView) app.view(R.id.invitationsList)).getRefreshableView();
        for (int position = 0; row == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            app.idle(100);
            row = app.findText(message);
        }
        assertNotNull("No \"" + message + "\" on " + app.screen(), row);
        app.click(row);
        app.waitForText("Respond to Invite");
        assertNotNull(app.fragment(EventVenueDetailsFragment.class));
    }
}
