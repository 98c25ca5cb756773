package world.revl.revl.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.EventInviteFriendsActivity;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.cells.BaseCell;

/** Inviting friends to a planned event, from the Calendar tab through the event's Invite Friends button. */
@RunWith(RobolectricTestRunner.class)
public class EventInviteFriendsTest {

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
    public void pickFriendsWriteAMessageAndSend() {
        app.signIn("alice@example.com", "alice123");
        app.clickTab("Calendar");
        app.waitForText("The Midnight Owls Live");
        openInviteFriends("The Midnight Owls Live");
        assertEquals("Come with me to The Midnight Owls Live!", ((TextView) app.view(R.id.message_edit_text)).getText().toString());

        // Bob and Erin are going (a check, not "Invited"); the first of them comes selected.
        BaseCell bob = row("Bob Baker");
        assertTrue(bob.isSelected());
        assertFalse(bob.findViewById(R.id.invited).isShown());
        assertTrue(bob.findViewById(R.id.accessoryImage).isShown());
        assertFalse(row("Erin Evans").isSelected());

        // A friend who is going stays selected; an uninvited one can be picked and unpicked.
        app.click(bob);
        assertTrue(row("Bob Baker").isSelected());
        app.click(row("Dan Dixon"));
        app.click(row("Carol Chen"));
        app.click(row("Carol Chen"));
        assertTrue(row("Dan Dixon").isSelected());
        assertFalse(row("Carol Chen").isSelected());

        app.type(R.id.message_edit_text, "See you at the front!");
        app.click("Done");
        app.waitForText("Invitation sent");
        app.advance(2500);
        app.waitForActivity(HomeActivity.class);

        String dans = app.apiText("token-dan", "GET", "eventinvites/", null);
        assertTrue(dans.contains("See you at the front!"));
        assertTrue(dans.contains("\"id\":\"evt1\""));
        assertFalse(app.apiText("token-carol", "GET", "eventinvites/", null).contains("See you at the front!"));

        // Dan now shows as invited; Cancel closes the screen.
        app.click("Invite Friends");
        app.waitForActivity(EventInviteFriendsActivity.class);
        app.waitForText("Dan Dixon");
        assertTrue(row("Dan Dixon").findViewById(R.id.invited).isShown());
        assertFalse(row("Dan Dixon").findViewById(R.id.accessoryImage).isShown());
        app.click("Cancel");
        app.waitForActivity(HomeActivity.class);

        // With nobody going or invited nothing is selected, and Done just closes without sending.
        app.activity.onBackPressed();
        app.follow();
        app.waitForText("Edit");
        openInviteFriends("Harbour Strings: Spring Quartets");
        app.click("Done");
        app.waitForActivity(HomeActivity.class);
        assertFalse(app.apiText("token-bob", "GET", "eventinvites/", null).contains("\"id\":\"evt8\""));
    }

    /** From the calendar list, opens this event and its Invite Friends screen. */
    private void openInviteFriends(String event) {
        app.click(cell(R.id.event_list, event));
        app.waitForText("Invite Friends");
        app.click("Invite Friends");
        app.waitForActivity(EventInviteFriendsActivity.class);
        app.waitForText("Dan Dixon");
    }

    private BaseCell row(String name) {
        return cell(R.id.actionsContainer, name);
    }

    /** The cell of this list that shows this text, scrolling the list to it if needed. */
    private BaseCell cell(int list, String text) {
        View view = app.findText(text);
        RecyclerView recycler = ((PullToRefreshRecyclerView) app.view(list)).getRefreshableView();
        for (int position = 0; view == null && position < recycler.getAdapter().getItemCount(); position++) {
            recycler.scrollToPosition(position);
            app.idle(100);
            view = app.findText(text);
        }
        assertNotNull("No \"" + text + "\" on " + app.screen(), view);
        return AppDriver.cellOf(view, BaseCell.class);
    }
}
