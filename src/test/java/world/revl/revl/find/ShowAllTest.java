package world.revl.revl.find;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.fragments.ShowAllFragment;
import world.revl.revl.thirdparty.HeaderFooterRecyclerAdapter;
import world.revl.revl.thirdparty.picker.WheelDatePicker;
import world.revl.revl.thirdparty.picker.WheelOptionPicker;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;

/** Show all: a section's whole list, paged, with its date and sort pickers. */
@RunWith(RobolectricTestRunner.class)
public class ShowAllTest {

    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
        MoreData.reset();
    }

    private RecyclerView list() {
        PullToRefreshRecyclerView list = app.view(R.id.refreshRecyclerView);
        return list.getRefreshableView();
    }

    private int rows() {
        return ((HeaderFooterRecyclerAdapter<?>) list().getAdapter()).getContentItemCount();
    }

    @Test
    public void aPlaylistsEventsArePagedAndFollowTheDateAndSortPickers() {
        // Alice's Gig List brings in Camden Vaults, which gets 30 more nights: 37 events in all.
        MoreData.use(data -> MoreData.moreTimes(data, "ev5", 16, 30));
        app = new AppDriver();
        app.signIn("alice@example.com", "alice123");
        app.idle(500);
        app.clickTab("Playlists");
        app.waitForText("Alice's Gig List");
        app.click("Alice's Gig List");
        app.click(app.scrollTo("See all 37 events"));
        app.waitFor(() -> app.fragment(ShowAllFragment.class) != null && app.findText("All events in Alice's Gig List") != null);
        app.waitFor(() -> rows() == 25);

        // Reaching the end of the list loads the rest.
        while (list().canScrollVertically(1)) {
            list().scrollBy(0, list().getHeight());
            app.idle(20);
        }
        app.waitFor(() -> rows() == 37);

        // Sorted by distance, the nearest (Riverside Hall) comes first.
        app.click("Sort: Date");
        ((WheelOptionPicker) app.view(R.id.wheelPicker)).setSelectedOption(1);
        app.click("Confirm");
        app.waitFor(() -> app.findText("Sort: Distance") != null && rows() == 25);
        list().scrollToPosition(0);
        app.waitForText("The Midnight Owls Live");

        // One date: the one night on it; clearing the date brings back the first page.
        app.click("Date: Any");
        // The stand-in's days are UTC days: noon UTC is that day on the wheel in the usual time zones.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.add(Calendar.DAY_OF_YEAR, 16);
        day.set(Calendar.HOUR_OF_DAY, 12);
        ((WheelDatePicker) app.view(R.id.datePicker)).setCurrentDate(day.getTime());
        app.click("Confirm");
        app.waitFor(() -> rows() == 1);
        assertNotNull(app.findText("Laugh Lines Comedy Night"));
        app.click(app.view(R.id.date_picker_label));
        app.click("Clear");
        app.waitFor(() -> rows() == 25);
        assertNotNull(app.findText("Date: Any"));
    }
}
