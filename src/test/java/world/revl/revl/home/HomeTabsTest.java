/*
 * Robolectric tests of the home screen's tab bar. setUp creates a fresh AppDriver and tearDown
 * stops it, and each test signs in itself, since the account decides which tabs are open. Two
 * helpers read the TabLayout: one gives the selected position, and the other gives a tab's badge
 * text from its custom view. The tests cover the tab chosen after a first login and on later
 * launches, badge counts, and reselect and back navigation with the exit dialog. They also check
 * which auth error signs the user out, deep links delivered as ACTION_VIEW intents, and a venue
 * identity for which two tabs are disabled.
 */
package world.revl.revl.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.activities.OnboardingActivity;
import world.revl.revl.activities.ScanMyMusicActivity;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.fragments.CalendarFragment;
import world.revl.revl.fragments.CategoriesFragment;
import world.revl.revl.fragments.EventVenueDetailsFragment;
import world.revl.revl.fragments.FindFragment;
import world.revl.revl.fragments.InspireMeFragment;
import world.revl.revl.fragments.LocationFragment;
import world.revl.revl.fragments.NewsFragment;
import world.revl.revl.fragments.NotificationSettingsFragment;
import world.revl.revl.fragments.PlaylistDetailsFragment;
import world.revl.revl.fragments.PlaylistsFragment;
import world.revl.revl.fragments.ProfileFragment;
import world.revl.revl.fragments.SearchResultsFragment;
import world.revl.revl.fragments.SettingsFragment;

/** HomeActivity: its five tabs, badges, tab access, first-login tab, back and exit, forced logout, deep links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private TabLayout tabs() {
        return app.view(R.id.tab_layout);
    }

    /**
     * The assertions pair these positions with screens: 0 shows News, 2 shows Playlists and 3
     * shows Calendar. Search and Playlist-object links land on 1, and settings links land on 4.
     */
    private int selectedTab() {
        return tabs().getSelectedTabPosition();
    }

    /**
     * View.isShown is false when the badge or any of its ancestors is not visible, so a hidden
     * badge reads as an empty string, the same as no count.
     */
    private String badge(int position) {
        TextView badge = tabs().getTabAt(position).getCustomView().findViewById(R.id.badge_count_text);
        return badge.isShown() ? badge.getText().toString() : "";
    }

    @Test
    public void firstLoginOpensPlaylistsWithBadgesAndEachTabShowsItsRoot() {
        app.signIn("alice@example.com", "alice123");
        app.idle(500);

        // A first login opens Playlists; the badges come from users/{me}/.
        assertEquals(2, selectedTab());
        assertNotNull(app.fragment(PlaylistsFragment.class));
        // Badges follow the tab order: 11 on News, 1 on Playlists and 2 on Calendar, while
        // positions 1 and 4 show none.
        assertEquals("11", badge(0));
        assertEquals("", badge(1));
        assertEquals("1", badge(2));
        assertEquals("2", badge(3));
        assertEquals("", badge(4));

        app.clickTab("News");
        assertNotNull(app.fragment(NewsFragment.class));
        app.clickTab("Find");
        assertNotNull(app.fragment(FindFragment.class));
        app.clickTab("Calendar");
        assertNotNull(app.fragment(CalendarFragment.class));
        app.clickTab("Profile");
        assertNotNull(app.fragment(ProfileFragment.class));
        // The tour ends on the starting tab, checking that returning to it still shows its root.
        app.clickTab("Playlists");
        assertNotNull(app.fragment(PlaylistsFragment.class));
    }

    @Test
    public void reselectAndBackPopTheTabThenBackAsksToExitAndTheNextStartOpensNews() {
        app.signIn("alice@example.com", "alice123");
        app.idle(500);
        app.clickTab("News");
        app.click("Alerts");
        app.idle(1000);

        // Tapping the shown tab again pops its stack to the root.
        app.click("bob invited you to Laugh Lines Comedy Night");
        app.idle(500);
        assertNotNull(app.fragment(EventVenueDetailsFragment.class));
        // News is already selected, so this clickTab is a reselect. The detail fragment must be
        // gone and the News root must be showing again.
        app.clickTab("News");
        assertNull(app.fragment(EventVenueDetailsFragment.class));
        assertNotNull(app.fragment(NewsFragment.class));

        // Back pops one screen; at the root it asks before leaving.
        app.click("bob invited you to Laugh Lines Comedy Night");
        app.idle(500);
        // The first back only pops the detail screen, so no exit dialog appears yet.
        app.activity.onBackPressed();
        app.follow();
        assertNull(app.fragment(EventVenueDetailsFragment.class));
        assertNull(app.findText("Exit Orvano?"));
        // A second back at the root shows the dialog. Cancel keeps HomeActivity, and then a third
        // back followed by OK finishes it.
        app.activity.onBackPressed();
        app.follow();
        app.click("Cancel");
        assertTrue(app.activity instanceof HomeActivity);
        app.activity.onBackPressed();
        app.follow();
        app.click("OK");
        assertTrue(app.activity.isFinishing());

        // Later starts open News.
        app.launch();
        app.waitForActivity(HomeActivity.class);
        assertEquals(0, selectedTab());
        assertNotNull(app.fragment(NewsFragment.class));
    }

    @Test
    public void onlyA403WithForceLogoutSignsOut() {
        app.signIn("alice@example.com", "alice123");
        app.idle(500);
        app.clickTab("News");

        // An unknown token answers 401: an error, but the user stays signed in.
        SettingsManager.getInstance().setSessionToken("unknown-token");
        app.click("Alerts");
        // The 401 message shows on the Alerts screen while HomeActivity stays, which proves a 401
        // alone does not sign out.
        app.waitForText("Invalid token.");
        assertTrue(app.activity instanceof HomeActivity);

        // A revoked token answers 403 with force_logout: the session is cleared and onboarding opens.
        String token = app.server.tokenFor("alice@example.com");
        SettingsManager.getInstance().setSessionToken(token);
        app.server.revokeToken(token);
        // RETRY re-sends the failed Alerts request, which now carries the revoked token.
        app.click("RETRY");
        app.waitForActivity(OnboardingActivity.class);
        // Onboarding is started with logout_required set to true, and both the stored token and
        // the current user are cleared.
        assertTrue(app.activity.getIntent().getBooleanExtra("logout_required", false));
        assertNull(SettingsManager.getInstance().getSessionToken());
        assertNull(SettingsManager.getInstance().getCurrentUser());
    }

    /**
     * Delivers the link to the running app as an ACTION_VIEW intent through app.start, then idles
     * before the caller's checks.
     */
    private void openLink(String link) {
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        app.idle(1000);
    }

    @Test
    public void deepLinksOnResumeOpenTheirTabs() {
        app.signIn("alice@example.com", "alice123");
        app.idle(500);

        openLink("revl://open?type=tab&tabName=Calendar");
        assertEquals(3, selectedTab());
        assertNotNull(app.fragment(CalendarFragment.class));
        // Handling the link leaves no boot parameters behind.
        assertNull(SettingsManager.getInstance().getBootParameters());

        // An object link opens that object's details: a Playlist lands on position 1, and its
        // title shows upper-cased.
        openLink("revl://open?type=object&objectType=Playlist&objectId=pl3");
        assertEquals(1, selectedTab());
        assertNotNull(app.fragment(PlaylistDetailsFragment.class));
        assertNotNull(app.findText("BOB'S COMEDY PICKS"));

        // The search, inspireme, interests and aroundme links each open their own screen; only the
        // search link's tab position is checked.
        openLink("revl://search?query=rock");
        assertEquals(1, selectedTab());
        assertNotNull(app.fragment(SearchResultsFragment.class));
        openLink("revl://inspireme");
        assertNotNull(app.fragment(InspireMeFragment.class));
        openLink("revl://interests");
        assertNotNull(app.fragment(CategoriesFragment.class));
        openLink("revl://aroundme");
        assertNotNull(app.fragment(LocationFragment.class));

        // createplaylist switches to position 2 and shows a naming dialog, which Cancel closes
        // before the next link arrives.
        openLink("revl://createplaylist");
        assertEquals(2, selectedTab());
        assertNotNull(app.findText("Name your PLAYlist"));
        app.click("Cancel");

        // The settings and notificationsettings links open under position 4. invite also stays on
        // 4 and, like the tab link, leaves no boot parameters.
        openLink("revl://settings");
        assertEquals(4, selectedTab());
        assertNotNull(app.fragment(SettingsFragment.class));
        openLink("revl://notificationsettings");
        assertNotNull(app.fragment(NotificationSettingsFragment.class));
        openLink("revl://invite?campaign=spring");
        assertEquals(4, selectedTab());
        assertNull(SettingsManager.getInstance().getBootParameters());
        // scanmusic starts a separate activity rather than selecting a tab.
        openLink("revl://scanmusic");
        assertTrue(app.activity instanceof ScanMyMusicActivity);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void actingAsAVenueDisablesNewsAndCalendar() {
        // Signing in with this account shows a list of identities, and choosing the venue makes
        // the app act as that venue. The venue identity opens on position 2.
        app.submitSignIn("dan@example.com", "dan123");
        app.waitForText("Riverside Hall");
        app.click("Riverside Hall");
        app.waitForActivity(HomeActivity.class);
        app.idle(500);
        assertEquals(2, selectedTab());

        // News and Calendar are greyed out and take no touches, nor links; the other tabs work.
        assertEquals(0.5f, tabs().getTabAt(0).getCustomView().getAlpha(), 0f);
        assertEquals(0.5f, tabs().getTabAt(3).getCustomView().getAlpha(), 0f);
        // tap sends a touch to the tab's custom view rather than selecting the tab directly. The
        // greyed News tab leaves the selection on 2, and the Calendar link below is ignored as
        // well.
        app.tap(tabs().getTabAt(0).getCustomView());
        assertEquals(2, selectedTab());
        openLink("revl://open?type=tab&tabName=Calendar");
        assertEquals(2, selectedTab());
        app.tap(tabs().getTabAt(1).getCustomView());
        assertEquals(1, selectedTab());
        app.tap(tabs().getTabAt(2).getCustomView());

        // A later start of the app, from the stored settings, still acts as the venue: it opens
        // Playlists, since News is not open to this account.
        app.activity.onBackPressed();
        app.follow();
        app.click("OK");
        // newProcess runs before launch, so the venue identity checked next has to come from the
        // stored settings.
        app.newProcess();
        app.launch();
        app.waitForActivity(HomeActivity.class);
        assertEquals(2, selectedTab());
        assertEquals(0.5f, tabs().getTabAt(0).getCustomView().getAlpha(), 0f);

        // Switching to the user account in Profile opens News and Calendar again.
        app.clickTab("Profile");
        // The switcher lists the personal identity. Choosing it restores full alpha on positions 0
        // and 3, and a tap on position 0 then selects it.
        app.click(app.view(R.id.account_switcher));
        app.waitForText("Dan Dixon");
        app.click("Dan Dixon");
        assertEquals(1.0f, tabs().getTabAt(0).getCustomView().getAlpha(), 0f);
        assertEquals(1.0f, tabs().getTabAt(3).getCustomView().getAlpha(), 0f);
        app.tap(tabs().getTabAt(0).getCustomView());
        assertEquals(0, selectedTab());
    }
}
