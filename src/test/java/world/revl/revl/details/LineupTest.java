/*
 * Reaches a festival's schedule through a search, an event time row and "See schedule", then
 * checks the line-up grid in MainActivity. The grid shows stages, performances and times; hearts
 * save and remove performances; and a performance opens its performer. Saved performances are read
 * back from the backend's mylineup data. The status line is read straight after each tap, before
 * any idling.
 */
package world.revl.revl.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.MainActivity;
import world.revl.revl.activities.SingerDetailActivity;
import world.revl.revl.fragments.FamousEntityDetailsFragment;

/** The festival line-up grid behind an event time's "See schedule", and the performers it opens. */
@RunWith(RobolectricTestRunner.class)
public class LineupTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The heart on the bar of this performance. */
    private View heartOf(String performance) {
        View title = app.findText(performance);
        // The heart is looked up under the title's parent, so the title and its toggle must share
        // one row view for this to find it.
        return ((View) title.getParent()).findViewById(R.id.toggleButton);
    }

    private String savedPerformances() {
        // Returns the backend's table_data part of mylineup as text, which the checks search for
        // ids such as perf1.
        return app.apiGet("mylineup/").get("table_data").toString();
    }

    @Test
    public void scheduleShowsStagesAndPerformancesWhichCanBeSavedAndOpened() {
        app.signIn("alice@example.com", "alice123");
        Search.open(app, "Weekender", "Open Air Weekender");
        app.waitForText("Date: Any");
        app.click(Search.row(app, Search.day(14) + ", 12:00"));
        app.waitForText("See schedule");
        app.click("See schedule");

        // "See schedule" switches to MainActivity, whose title bar shows the event name in
        // capitals.
        assertTrue(app.activity instanceof MainActivity);
        assertEquals("OPEN AIR WEEKENDER", ((TextView) app.view(R.id.label_view)).getText().toString());
        assertNotNull(app.findText("Main Stage"));
        assertNotNull(app.findText("Yard Stage"));
        assertNotNull(app.findText("The Midnight Owls"));
        assertNotNull(app.findText("18:00"));
        assertNotNull(app.findText("Luna Vega"));
        assertNotNull(app.findText("DJ Kestrel"));

        // alice has The Midnight Owls in her line-up: the heart takes them out, and puts Luna Vega in.
        // The status line shows for a moment, then fades out.
        TextView status = app.activity.findViewById(R.id.statusTextView);
        app.click(heartOf("The Midnight Owls"));
        // Read at once after each click, with no idle in between, so the label still holds the
        // result of that tap.
        assertEquals("Removed", status.getText().toString());
        app.click(heartOf("Luna Vega"));
        assertEquals("Saved", status.getText().toString());
        // Idling 500 lets both requests reach the backend before it is read: perf1 must be gone
        // and perf2 present.
        app.idle(500);
        assertFalse(savedPerformances().contains("perf1"));
        assertTrue(savedPerformances().contains("perf2"));

        // A performance opens its performer.
        app.click("DJ Kestrel");
        // A performer opens in SingerDetailActivity. "2 events" is the wait for its details
        // fragment to fill in.
        assertTrue(app.activity instanceof SingerDetailActivity);
        app.waitForText("2 events");
        assertNotNull(app.fragment(FamousEntityDetailsFragment.class));
        assertEquals("DJ Kestrel", ((TextView) app.view(R.id.label_view)).getText().toString());
    }
}
