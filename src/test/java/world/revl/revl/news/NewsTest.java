/*
 * Robolectric tests of the News tab: the activity feed, the Alerts list and the follow button on
 * alert rows. openNews creates the AppDriver, signs in and selects News, so a test can first edit
 * the seed data through MoreData.use, which only a driver created afterwards reads. tearDown stops
 * the driver and resets MoreData, keeping one test's edited data away from the next. The checks
 * combine on-screen text and fragment classes with server state read through apiGet.
 */
package world.revl.revl.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.find.MoreData;
import world.revl.revl.fragments.EventVenueDetailsFragment;
import world.revl.revl.fragments.NewsFragment;
import world.revl.revl.fragments.OrganisationDetailsFragment;
import world.revl.revl.fragments.PlaylistDetailsFragment;
import world.revl.revl.fragments.UserDetailsFragment;
import world.revl.revl.views.cells.NewsAlertCell;
import world.revl.revl.views.cells.NewsFeedPlaylistMultiChangeCell;

/** News: the activity feed, the alerts and following from an alert. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private AppDriver app;

    /**
     * Every test calls openNews first, which sets app before stop is reached here.
     */
    @After
    public void tearDown() {
        app.stop();
        MoreData.reset();
    }

    private void openNews(String email, String password) {
        app = new AppDriver();
        app.signIn(email, password);
        app.idle(500);
        app.clickTab("News");
        app.idle(500);
    }

    private void back() {
        app.activity.onBackPressed();
        app.follow();
    }

    @Test
    public void feedLoadsPageByPageAndOpensWhatIsTapped() {
        openNews("alice@example.com", "alice123");
        app.waitForText("dan added Open Air Weekender to their calendar");
        assertTrue(((TextView) app.findText("Activity")).getTextSize() > 0);

        // The user who changed their calendar opens from the row's picture.
        app.click(app.view(R.id.news_feed_calendar_image_container));
        assertNotNull(app.fragment(UserDetailsFragment.class));
        assertNotNull(app.findText("Dan Dixon"));
        back();

        // A carousel's tail loads the rest of it in place of the tail.
        View row = app.scrollTo("Best of Rock has new events");
        // The carousel starts with 5 entries: 4 items plus the "See 2 more" tail. After the tail
        // is clicked it holds 4 + 2 = 6 items and the tail is gone.
        RecyclerView carousel = AppDriver.cellOf(row, NewsFeedPlaylistMultiChangeCell.class).findViewById(R.id.items_list);
        assertEquals(5, carousel.getAdapter().getItemCount());
        // Scrolling to position 4 brings the tail into view so that it can be clicked.
        carousel.scrollToPosition(4);
        app.idle(200);
        app.click("See 2 more");
        app.idle(500);
        assertEquals(6, carousel.getAdapter().getItemCount());
        assertNull(app.findText("See 2 more"));
        // Position 5 is the last of the six loaded items.
        carousel.scrollToPosition(5);
        app.idle(200);
        app.click("Open Air Weekender");
        assertNotNull(app.fragment(EventVenueDetailsFragment.class));
        back();

        // Later pages (five rows each) load as the list nears its end.
        app.scrollTo("Open Air Festivals has joined");
        assertNotNull(app.findText("Festivals"));
        app.click("Open Air Festivals {0}");
        assertNotNull(app.fragment(OrganisationDetailsFragment.class));
        back();
        app.scrollTo("Northern Lights Presents has new sources");
    }

    @Test
    public void emptyFeedAndAlertsSaySo() {
        // No news at all, and the guest has no alerts.
        MoreData.use(data -> data.add("feed", new JsonArray()));
        openNews("guest@app.example", "GUEST_PASSWORD");
        app.waitForText("No news yet");
        app.click("Alerts");
        app.waitForText("No alerts yet");
    }

    @Test
    public void alertsClearTheBadgeAndOpenTheirObjects() {
        openNews("alice@example.com", "alice123");
        // 11 is the News tab's badge, the same count HomeTabsTest reads at position 0.
        assertNotNull(app.findText("11"));
        app.click("Alerts");
        app.waitForText("gina started following you");
        // Reading the alerts clears their badges on the News tab and the Alerts tab.
        assertNull(app.findText("11"));

        // Each alert opens its object's screen: a new follower opens user details, an event
        // invitation opens event-venue details, and a collaboration invitation opens playlist
        // details. After each one, back returns to the News list.
        app.click("gina started following you");
        assertNotNull(app.fragment(UserDetailsFragment.class));
        back();
        app.click("bob invited you to Laugh Lines Comedy Night");
        assertNotNull(app.fragment(EventVenueDetailsFragment.class));
        back();
        app.click(app.scrollTo("bob invited you to collaborate on Bob's Comedy Picks"));
        assertNotNull(app.fragment(PlaylistDetailsFragment.class));
        back();
        assertNotNull(app.fragment(NewsFragment.class));
    }

    /**
     * Scrolls to the row holding the alert text, then finds the follow button inside that row's
     * alert cell.
     */
    private ImageButton followButton(String alert) {
        return AppDriver.cellOf(app.scrollTo(alert), NewsAlertCell.class).findViewById(R.id.news_alert_cell_follow_button);
    }

    /**
     * Reads, through Robolectric's shadow, the resource id the button's drawable was created from,
     * so icons can be compared as R.drawable ids.
     */
    private int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void followFromAnAlertFollowsAPublicUserAndAsksAPrivateOne() {
        openNews("alice@example.com", "alice123");
        app.click("Alerts");
        app.waitForText("gina started following you");

        // A failed follow puts the button back.
        String token = SettingsManager.getInstance().getSessionToken();
        SettingsManager.getInstance().setSessionToken("unknown-token");
        ImageButton gina = followButton("gina started following you");
        app.click(gina);
        app.idle(500);
        // Icon and enabled state are exactly as before the click, so the same button can be
        // clicked again below.
        assertEquals(R.drawable.ic_follow, icon(gina));
        assertTrue(gina.isEnabled());
        SettingsManager.getInstance().setSessionToken(token);

        // gina is public: she is followed at once.
        app.click(gina);
        app.idle(500);
        assertEquals(R.drawable.ic_following, icon(gina));
        assertFalse(gina.isEnabled());
        assertTrue(app.apiGet("users/u7/").get("is_following").getAsBoolean());

        // Alerts about others than users have no follow button.
        assertEquals(View.GONE, followButton("bob invited you to Laugh Lines Comedy Night").getVisibility());

        // carol is private: she is asked.
        ImageButton carol = followButton("carol started following you");
        // For a private user the icon becomes ic_follow_requested, and the server records a
        // pending request rather than a follow.
        app.click(carol);
        app.idle(500);
        assertEquals(R.drawable.ic_follow_requested, icon(carol));
        assertTrue(app.apiGet("users/u3/").get("follow_requested").getAsBoolean());
        assertFalse(app.apiGet("users/u3/").get("is_following").getAsBoolean());

        // A user already followed cannot be followed again.
        ImageButton dan = followButton("dan started following you");
        // An already followed user's button starts as ic_following and disabled, without any
        // click.
        assertEquals(R.drawable.ic_following, icon(dan));
        assertFalse(dan.isEnabled());
    }
}
