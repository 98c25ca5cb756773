package world.revl.revl.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.fragments.CalendarListSubFragment;
import world.revl.revl.fragments.CalendarSubFragment;
import world.revl.revl.fragments.EventVenueDetailsFragment;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.CalendarCell;

/** The Calendar tab: the list of plans with removing one, and the month grid, switching between them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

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
    public void listShowsInvitationsAndPlansAndRemovesAnEvent() {
        app.signIn("alice@example.com", "alice123");
        app.clickTab("Calendar");
        app.waitForText("The Midnight Owls Live");
        assertNotNull(app.fragment(CalendarListSubFragment.class));
        assertNotNull(app.findText("You have been invited to Laugh Lines Comedy Night by Bob Baker"));
        assertNotNull(app.findText("You have been invited to Open Air Weekender by Dan Dixon"));
        assertNotNull(app.findText("See all 2 invitations"));

        // With invitations on top, the invite tutorial shows once; a tap closes it.
        app.waitForText("Invite your friends to the events in your Calendar");
        app.click("Invite your friends to the events in your Calendar");
        assertNull(app.findText("Invite your friends to the events in your Calendar"));

        // Edit shows a remove button on each planned event, none on the invitations.
        app.click("Edit");
        assertEquals(View.VISIBLE, app.view(R.id.rightButton).getVisibility());
        assertNull(row("You have been invited to Laugh Lines Comedy Night by Bob Baker").findViewById(R.id.editButton));
        app.click(row("The Midnight Owls Live").findViewById(R.id.editButton));
        app.waitFor(() -> app.findText("The Midnight Owls Live") == null);
        app.idle(500);
        app.click("Done");
        assertEquals(View.VISIBLE, app.view(R.id.leftButton).getVisibility());

        // Shown again (through the grid and back), the reloaded list has no tutorial this time.
        app.click(app.view(R.id.calendarToggleButton));
        app.click(app.view(R.id.listToggleButton));
        app.waitForText("See all 2 invitations");
        assertNull(app.findText("The Midnight Owls Live"));
        assertNull(app.findText("Invite your friends to the events in your Calendar"));

        String list = app.apiText("token-alice", "GET", "calendar/?list", null);
        assertFalse(list.contains("\"id\":\"evt1\""));
        assertTrue(list.contains("\"id\":\"evt8\""));
    }

    @Test
    public void removingTheLastEventShowsTheEmptyCalendar() {
        // Erin has two plans and no invitations.
        app.signIn("erin@example.com", "erin123");
        app.clickTab("Calendar");
        app.waitForText("Brixton Street Food Market");
        app.click("Edit");
        app.click(row("Brixton Street Food Market").findViewById(R.id.editButton));
        app.waitFor(() -> app.findText("Brixton Street Food Market") == null);
        app.click(row("The Midnight Owls Live").findViewById(R.id.editButton));

        // With the last one gone the list reloads, shows the empty cell and hides Edit and Done.
        app.waitFor(() -> app.screen().contains("No plans?"));
        assertFalse(app.activity.findViewById(R.id.leftButton).isShown());
        assertFalse(app.activity.findViewById(R.id.rightButton).isShown());
        assertEquals("{\"table_data\":[]}", app.apiText("token-erin", "GET", "calendar/?list", null));
    }

    @Test
    public void gridShowsEachDaysEventsInAZoneWestOfUtc() {
        // Dates come as UTC days; the grid must place them on the same days wherever the device is.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            app.signIn("alice@example.com", "alice123");
            app.clickTab("Calendar");
            app.waitForText("The Midnight Owls Live");
            app.click(app.view(R.id.calendarToggleButton));
            app.idle(1000);
            assertNotNull(app.fragment(CalendarSubFragment.class));
            assertNull(app.findText("Edit"));

            // The first day with events is selected and its event shows below the grid.
            app.waitFor(() -> app.view(R.id.calendarEventsPager).isShown());
            assertNotNull(app.findText("The Midnight Owls Live"));
            assertNotNull(app.findText("1 of 1"));

            // Tapping the day of another plan shows that one.
            tapDay(startDate("evt8"));
            app.waitForText("Harbour Strings: Spring Quartets");
            assertNull(app.findText("The Midnight Owls Live"));

            // Tapping the event opens it; back returns to the grid, and the toggle to the list.
            app.click("Harbour Strings: Spring Quartets");
            app.idle(1000);
            assertNotNull(app.fragment(EventVenueDetailsFragment.class));
            app.activity.onBackPressed();
            app.follow();
            assertNotNull(app.fragment(CalendarSubFragment.class));
            app.click(app.view(R.id.listToggleButton));
            app.idle(500);
            assertNotNull(app.fragment(CalendarListSubFragment.class));
            assertNotNull(app.findText("Edit"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The list cell that shows this text. */
    private BaseCell row(String text) {
        View view = app.findText(text);
        if (view == null) {
            RecyclerView list = ((PullToRefreshRecyclerView) app.view(R.id.event_list)).getRefreshableView();
            for (int position = 0; view == null && position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                app.idle(100);
                view = app.findText(text);
            }
        }
        assertNotNull("No \"" + text + "\" on " + app.screen(), view);
        return AppDriver.cellOf(view, BaseCell.class);
    }

    private LocalDate startDate(String time) {
        Matcher date = Pattern.compile("\"start_date\":\"([0-9-]+)\"").matcher(app.apiText("token-alice", "GET", "eventvenuetimes/" + time + "/", null));
        assertTrue(date.find());
        return LocalDate.parse(date.group(1));
    }

    /** Taps the grid where this day is drawn: seven columns from Monday, the month's first day in its weekday's column. */
    private void tapDay(LocalDate day) {
        String month = day.withDayOfMonth(1).toString();
        RecyclerView grid = ((PullToRefreshRecyclerView) app.view(R.id.calendarGridTutorialPoll)).getRefreshableView();
        CalendarCell cell = null;
        for (int position = 0; cell == null && position < grid.getAdapter().getItemCount(); position++) {
            grid.scrollToPosition(position);
            app.idle(100);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                if (child instanceof CalendarCell && month.equals(((CalendarCell) child).getData().getString("section_date", ""))) {
                    cell = (CalendarCell) child;
                }
            }
        }
        assertNotNull("No month " + month, cell);
        int slot = day.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + day.getDayOfMonth() - 1;
        float width = cell.getWidth() / 7f;
        int rowHeight = cell.getResources().getDimensionPixelSize(R.dimen.calendar_row_height);
        float x = (slot % 7) * width + width / 2;
        float y = (slot / 7) * rowHeight + rowHeight / 2f;
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.idle(500);
    }
}
