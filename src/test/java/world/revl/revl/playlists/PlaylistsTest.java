/*
 * Drives the Playlists tab end to end under Robolectric. Each test signs in through a fresh
 * AppDriver, works the screens by visible text and view id, and then asks the server over its API
 * whether the change was stored, because the screen alone does not prove it. The helpers build on
 * each other: scrollTo walks every shown RecyclerView that lists finds until a text appears, row
 * reads one adapter position through collectTexts, and tapRowEditButton starts from a row found by
 * scrollTo. settle is called after each timed confirmation so the screen change that follows it
 * has happened before the next step runs.
 */
package world.revl.revl.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.ChoosePlaylistSourcesActivity;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.activities.PlaylistDetailsMenuActivity;
import world.revl.revl.activities.ScanMyMusicActivity;
import world.revl.revl.dialogfragments.CreatePlaylistDialogFragment;
import world.revl.revl.thirdparty.picker.WheelDatePicker;
import world.revl.revl.thirdparty.picker.WheelOptionPicker;
import world.revl.revl.views.cells.BaseCell;

/** The Playlists tab's jobs, from the launcher against the REVL API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    /**
     * The exact text of the invitation row the first account sees. Several tests scroll to it and
     * click it, so it must match the row character for character.
     */
    private static final String INVITE = "You have been invited to collaborate on the Bob's Comedy Picks PLAYlist by Bob Baker";

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own driver, and
     * tearDown stops it.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        // System properties are shared by the whole process. Clearing both here means a test that
        // sets only the URL does not inherit a token from an earlier test.
        System.clearProperty("spotify.api.url");
        System.clearProperty("spotify.access.token");
        app.stop();
    }

    /** Signs in from the launcher and opens the Playlists tab. */
    private void openPlaylists(String email, String password) {
        app.signIn(email, password);
        app.clickTab("Playlists");
        // The Edit text is the sign that the tab is on screen before callers start scrolling its
        // rows.
        app.waitForText("Edit");
    }

    /** Lets a two-second notification and the screen changes after it run their course. */
    private void settle() {
        app.idle(300);
        // Moving the clock 2500 ms passes a 2000 ms notification timer with 500 ms to spare. The
        // idle calls before and after let the posted work run on either side of the jump.
        app.advance(2500);
        app.idle(500);
        app.follow();
    }

    /** Scrolls the visible lists until a row shows the text, and returns that text's view. */
    private View scrollTo(String text) {
        // Up to 50 rounds, each idling 100 ms first, so rows that an adapter fills in late still
        // get a chance to appear. The loop stops as soon as the text is found.
        for (int attempt = 0; attempt < 50 && app.findText(text) == null; attempt++) {
            app.idle(100);
            // The shown lists are collected again every round because the screen may have changed
            // or reloaded between rounds.
            for (RecyclerView list : lists(app.activity.getWindow().getDecorView(), new ArrayList<>())) {
                // Scrolling one position at a time makes RecyclerView bind each row, so its text
                // exists as a view that findText can reach. The findText check inside the loop
                // stops the scan early.
                for (int position = 0; position < list.getAdapter().getItemCount() && app.findText(text) == null; position++) {
                    list.scrollToPosition(position);
                    app.idle(20);
                }
            }
        }
        View view = app.findText(text);
        // On failure the message names both the missing text and the screen that was showing.
        assertNotNull("No \"" + text + "\" on " + app.screen(), view);
        return view;
    }

    /**
     * Depth-first walk that adds every RecyclerView whose view is shown. A hidden view is skipped
     * with its whole subtree. A RecyclerView is itself a ViewGroup, so lists nested inside it are
     * also collected, in tree order. The same list that was passed in is returned.
     */
    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view.isShown()) {
            if (view instanceof RecyclerView) {
                found.add((RecyclerView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    lists(((ViewGroup) view).getChildAt(i), found);
                }
            }
        }
        return found;
    }

    /** The texts of the row at this adapter position of the screen's list. */
    private String row(int position) {
        // Takes the first shown list in tree order. On a screen with several lists, that is the
        // one nearest the top of the view tree.
        RecyclerView list = lists(app.activity.getWindow().getDecorView(), new ArrayList<>()).get(0);
        list.scrollToPosition(position);
        app.idle(50);
        StringBuilder texts = new StringBuilder();
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out. The 50
        // ms idle after scrolling gives layout time to run first.
        collectTexts(list.findViewHolderForAdapterPosition(position).itemView, texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            // Each text is followed by " | ". For example, a row with TextViews "A" and "B" yields
            // "A | B | ". Callers only test with contains.
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the edit (remove / unfollow) button of the row showing this text. */
    private void tapRowEditButton(String text) {
        // Starts from the view holding the text, asks cellOf for the BaseCell around it, and looks
        // up that cell's editButton.
        View button = AppDriver.cellOf(scrollTo(text), BaseCell.class).findViewById(R.id.editButton);
        // Requiring VISIBLE makes sure edit mode is really on before the click, so an unchanged
        // row cannot pass by accident.
        assertEquals(View.VISIBLE, button.getVisibility());
        app.click(button);
    }

    @Test
    public void myPlaylistsListsOwnFollowedAndInvitesAndEditRemovesOrUnfollows() {
        openPlaylists("alice@example.com", "alice123");
        // These scrolls first prove that every kind of row is present: the invitation with its
        // age, owned playlists and a followed one.
        scrollTo(INVITE);
        scrollTo("8 hours ago");
        scrollTo("Alice's Gig List");
        scrollTo("Weekend Plans");
        scrollTo("Best of Rock");

        // Edit switches the rows into edit mode, which is what makes their edit buttons visible.
        app.click("Edit");
        tapRowEditButton("Weekend Plans");
        tapRowEditButton("Best of Rock");
        app.idle(500);
        // Only the first row is checked on screen. Both removals are checked on the server below.
        assertNull(app.findText("Weekend Plans"));

        // The removed own playlist, pl2, now answers 404 to its profile. The unfollowed one is
        // missing from the user's social list, while the untouched playlist is still there.
        assertEquals(404, app.api(app.server.tokenFor("alice@example.com"), "GET", "playlists/pl2/profile/", null).statusCode());
        String mine = app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/social/", null);
        assertFalse(mine, mine.contains("Best of Rock"));
        assertTrue(mine, mine.contains("Alice's Gig List"));
    }

    @Test
    public void createPlaylistNeedsANameAndAddsItToMyPlaylists() {
        openPlaylists("alice@example.com", "alice123");
        app.click(app.view(R.id.addPlaylistButton));
        // With the name field empty, the create button stays disabled.
        assertFalse(app.view(R.id.createButton).isEnabled());

        app.type(R.id.nameField, "Summer Nights");
        assertTrue(app.view(R.id.createButton).isEnabled());
        app.click(app.view(R.id.createButton));
        app.waitForText("PLAYlist created");
        settle();
        // The extra idle lets the list reload after the dialog closes, before the new row is
        // searched for.
        app.idle(1000);

        scrollTo("Summer Nights");
        assertTrue(app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/social/", null).contains("Summer Nights"));

        // Closing the dialog with back while the request runs leaves the request to finish alone.
        app.click(app.view(R.id.addPlaylistButton));
        app.type(R.id.nameField, "Late Shows");
        // performClick is called on the view directly, and the back press comes right after it
        // without waiting, so the dialog closes while the request is still under way.
        app.view(R.id.createButton).performClick();
        app.fragment(CreatePlaylistDialogFragment.class).getDialog().onBackPressed();
        settle();
        // The playlist still reaches the server even though the dialog that started the request is
        // gone.
        assertTrue(app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/social/", null).contains("Late Shows"));
    }

    @Test
    public void playlistShowsItsEventsFilteredByDateAndSortedByDistanceAndItsFollowers() {
        openPlaylists("alice@example.com", "alice123");
        app.click(scrollTo("Alice's Gig List"));
        app.waitForText("ALICE'S GIG LIST");
        assertNotNull(app.findText("7 events"));
        // Position 1 is read, not position 0. With the default date sort, this venue's event comes
        // first.
        assertTrue(row(1), row(1).contains("Camden Vaults"));

        app.click(scrollTo("Sort: Date"));
        ((WheelOptionPicker) app.view(R.id.wheelPicker)).setSelectedOption(1);
        app.click("Confirm");
        app.idle(1000);
        assertNotNull(app.findText("Sort: Distance"));
        assertTrue(row(1), row(1).contains("Riverside Hall"));

        app.click(scrollTo("Date: Any"));
        // Noon UTC three days from today's UTC date. Any time-zone shift of up to twelve hours
        // still lands on the same calendar day.
        Date owlsNight = Date.from(LocalDate.now(ZoneOffset.UTC).plusDays(3).atTime(12, 0).toInstant(ZoneOffset.UTC));
        ((WheelDatePicker) app.view(R.id.datePicker)).setCurrentDate(owlsNight);
        app.click("Confirm");
        app.idle(1000);
        assertTrue(row(1), row(1).contains("The Midnight Owls Live"));
        // The filter leaves two adapter items, with the one matching event at position 1.
        assertEquals(2, lists(app.activity.getWindow().getDecorView(), new ArrayList<>()).get(0).getAdapter().getItemCount());

        // The followers count row opens the playlist's follower list.
        app.click(scrollTo("2 followers"));
        app.waitForText("Carol Chen");
        assertNotNull(app.findText("Erin Evans"));
    }

    @Test
    public void followAndUnfollowAnotherUsersPlaylist() {
        openPlaylists("alice@example.com", "alice123");
        app.click(scrollTo("Bob's Comedy Picks"));
        app.waitForText("Unfollow PLAYlist");

        app.click("Unfollow PLAYlist");
        app.waitForText("Follow PLAYlist");
        // The owner's token reads pl3's followers, and the signed-in user's name must be absent
        // after the unfollow and present again after the follow.
        assertFalse(app.apiText(app.server.tokenFor("bob@example.com"), "GET", "followers/?object_id=pl3&object_type=Playlist", null).contains("Alice"));

        app.click("Follow PLAYlist");
        app.waitForText("Unfollow PLAYlist");
        assertTrue(app.apiText(app.server.tokenFor("bob@example.com"), "GET", "followers/?object_id=pl3&object_type=Playlist", null).contains("Alice"));
    }

    @Test
    public void acceptACollaborationInvitation() {
        openPlaylists("alice@example.com", "alice123");
        // The first click opens the invitation list, which shows the age text. Clicking the
        // invitation there opens the playlist itself.
        app.click(scrollTo(INVITE));
        app.waitForText("8 hours ago");
        app.click(INVITE);
        app.waitForText("BOB'S COMEDY PICKS");

        app.click("Respond to Invite");
        // The response sheet shows the inviter's message before any choice is made.
        assertNotNull(app.findText("Help me pick the best nights?"));
        app.click("Accept");
        app.waitForText("Added to your PLAYlists");
        settle();

        // Acceptance is checked through the is_collaborating flag in the playlist's profile JSON.
        assertTrue(app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/pl3/profile/", null).contains("\"is_collaborating\":true"));
    }

    @Test
    public void declineOrIgnoreACollaborationInvitation() {
        // Another account first invites user u1 to pl4 through the API, so two invitations are
        // waiting: one to decline and one to ignore.
        app.apiText(app.server.tokenFor("carol@example.com"), "POST", "playlistcollaborationinvites/", "{\"target\":\"pl4\",\"users\":[\"u1\"]}");
        openPlaylists("alice@example.com", "alice123");
        app.click(scrollTo(INVITE));
        app.waitForText("8 hours ago");

        app.click(INVITE);
        app.waitForText("Respond to Invite");
        app.click("Respond to Invite");
        app.click("Decline");
        app.waitForText("Invitation Declined");
        settle();
        // Back returns to the invitation list before the second invitation is handled.
        app.activity.onBackPressed();
        settle();

        app.click(scrollTo("You have been invited to collaborate on the Carol's Culture PLAYlist by Carol Chen"));
        app.waitForText("Respond to Invite");
        app.click("Respond to Invite");
        app.click("Ignore");
        app.waitForText("Invitation Ignored");
        settle();

        String invites = app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlistcollaborationinvites/", null);
        // Both invitations are gone from the pending list. Declining did not make the user a
        // collaborator on pl3.
        assertFalse(invites, invites.contains("Comedy Picks") || invites.contains("Carol's Culture"));
        assertFalse(app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/pl3/profile/", null).contains("\"is_collaborating\":true"));
    }

    @Test
    public void playlistMenuRenamesMakesPrivateSetsLocationChangesSourcesSharesAndSendsFeedback() {
        // Installs a share target labelled "Chat" so the share chooser has an app to pick.
        AppDriver.installShareApp("Chat");
        openPlaylists("alice@example.com", "alice123");
        app.click(scrollTo("Alice's Gig List"));
        app.waitForText("ALICE'S GIG LIST");
        app.click(app.view(R.id.menuButton));
        app.waitForActivity(PlaylistDetailsMenuActivity.class);

        app.click("Rename");
        app.type(R.id.title_input, "Alice's Best Gigs");
        app.click("Save");
        app.waitForText("Alice's Best Gigs");

        app.click("Public");
        // Tapping the Public toggle makes the playlist private and shows a timed confirmation.
        // settle lets it pass before the label is checked.
        app.waitForText("PLAYlist is now private");
        settle();
        app.waitForText("Private");

        app.click("Set location");
        // The location sheet opens showing its radius option, and Cancel closes it without saving.
        assertNotNull(app.findText("Within 3 miles"));
        app.click("Cancel");
        settle();

        // The e-mail app is another app's activity: the intent is checked, not followed.
        app.view(R.id.feedback_button).performClick();
        // Robolectric records the started intent instead of opening another app, so the e-mail
        // request can be inspected here.
        Intent email = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getData().toString(), email.getData().toString().startsWith("mailto:issues@support.example"));

        app.click("Share");
        app.click("Chat");
        // The link handed to the chat target carries the object type and pl1's id as query
        // parameters.
        Uri link = app.sharedLink();
        assertEquals("Playlist", link.getQueryParameter("objectType"));
        assertEquals("pl1", link.getQueryParameter("objectId"));

        app.click("Change sources");
        // Change sources lists the playlist's venues. Closing it returns to the menu, shown again
        // by Rename.
        app.waitForText("Camden Vaults");
        app.click("Close");
        settle();
        app.waitForText("Rename");

        app.click("Close");
        app.waitForActivity(HomeActivity.class);
        // The details header shows the new name in upper case.
        app.waitForText("ALICE'S BEST GIGS");

        String playlist = app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/pl1/profile/", null);
        // The rename is stored in the description field, and the privacy change as public false.
        assertTrue(playlist, playlist.contains("\"description\":\"Alice's Best Gigs\"") && playlist.contains("\"public\":false"));
    }

    @Test
    public void stopCollaboratingOnAPlaylist() {
        openPlaylists("bob@example.com", "bob123");
        app.click(scrollTo("Alice's Gig List"));
        app.waitForText("ALICE'S GIG LIST");
        app.click(app.view(R.id.menuButton));
        app.waitForActivity(PlaylistDetailsMenuActivity.class);
        // A collaborator who does not own the playlist gets a menu without Rename.
        assertNull(app.findText("Rename"));

        app.click("Stop collaborating");
        app.waitForText("Stopped Collaborating");
        settle();

        assertFalse(app.apiText(app.server.tokenFor("bob@example.com"), "GET", "playlists/pl1/profile/", null).contains("\"is_collaborating\":true"));
    }

    @Test
    public void inviteAFriendToCollaborate() {
        openPlaylists("alice@example.com", "alice123");
        app.click(scrollTo("Alice's Gig List"));
        app.waitForText("ALICE'S GIG LIST");
        app.click(app.view(R.id.menuButton));
        app.waitForActivity(PlaylistDetailsMenuActivity.class);
        app.click("Invite friends");
        // Invite friends lists the user's friends as selectable rows.
        app.waitForText("Dan Dixon");

        app.click("Dan Dixon");
        // Update sends the invitations for the rows now selected.
        app.click("Update");
        app.idle(1000);
        settle();

        // The invited account now has a pending invitation for this playlist.
        assertTrue(app.apiText(app.server.tokenFor("dan@example.com"), "GET", "playlistcollaborationinvites/", null).contains("Alice's Gig List"));
        // Bob already collaborates: his row starts selected and, left selected, he stays on.
        assertTrue(app.apiText(app.server.tokenFor("bob@example.com"), "GET", "playlists/pl1/profile/?ios", null).contains("\"is_collaborating\":true"));
    }

    @Test
    public void viewAndRemoveAPlaylistsSources() {
        openPlaylists("alice@example.com", "alice123");
        app.click(scrollTo("Alice's Gig List"));
        app.waitForText("ALICE'S GIG LIST");
        // The sources count row opens the playlist's sources list.
        app.click(scrollTo("2 sources"));
        app.waitForText("Camden Vaults");

        app.click("Edit");
        tapRowEditButton("Camden Vaults");
        app.idle(500);

        String entries = app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/pl1/entries/", null);
        // The removed venue no longer appears among pl1's entries on the server.
        assertFalse(entries, entries.contains("Camden Vaults"));
    }

    @Test
    public void addAVenueToAPlaylist() {
        openPlaylists("alice@example.com", "alice123");
        app.click(scrollTo("Alice's Gig List"));
        app.waitForText("ALICE'S GIG LIST");
        app.click(scrollTo("2 sources"));
        // Opening the venue leads to its add-to-playlist action. The playlist picked next, Weekend
        // Plans, is pl2.
        app.click(scrollTo("Camden Vaults"));
        app.click(scrollTo("Add to playlist"));
        app.click(scrollTo("Weekend Plans"));
        app.waitForText("Added to PLAYlist");
        settle();

        assertTrue(app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/pl2/entries/", null).contains("Camden Vaults"));
    }

    @Test
    public void buildAPlaylistFromAnothersSources() {
        app.signIn("alice@example.com", "alice123");
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("revl://createplaylist?playlistId=pl5&sourceDescription=Artist")));
        app.waitForActivity(ChoosePlaylistSourcesActivity.class);
        app.waitForText("Select All (3 Artists)");

        app.click("Select All (3 Artists)");
        // The first create tap moves on to the naming step, which offers Back. The second tap
        // creates the playlist.
        app.click(app.view(R.id.createButton));
        assertNotNull(app.findText("Back"));
        app.type(R.id.nameField, "Rock Picks");
        app.click(app.view(R.id.createButton));
        // The closing message uses the plural of the source description passed in the link.
        app.waitForText("Nice PLAYlist.\n\nYou can add more Artists to it at any time.");
        settle();
        app.waitForActivity(HomeActivity.class);

        String mine = app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/social/", null);
        assertTrue(mine, mine.contains("Rock Picks"));
    }

    /** Signs alice in and opens Profile's scan-my-music screen. */
    private void openScanMyMusic() {
        app.signIn("alice@example.com", "alice123");
        app.clickTab("Profile");
        app.click(scrollTo("Scan my music"));
        app.waitForActivity(ScanMyMusicActivity.class);
    }

    /** Once the scan shows its artists, creates a playlist of them and checks that the server holds it. */
    private void createScannedPlaylist(String selectAll, String name) {
        // The select-all label appears once the scan has found its artists, and its count differs
        // by source. Create is tapped without changing the selection.
        app.waitForText(selectAll);
        app.click(app.view(R.id.createButton));
        app.type(R.id.nameField, name);
        app.click(app.view(R.id.createButton));
        app.waitForText("PLAYlist created");
        settle();
        app.waitForActivity(HomeActivity.class);

        String mine = app.apiText(app.server.tokenFor("alice@example.com"), "GET", "playlists/social/", null);
        assertTrue(mine, mine.contains(name));
    }

    @Test
    public void scanMyMusicOnSpotifyMakesAPlaylistOfMatchedArtists() {
        // Points the app's Spotify requests at the server's Spotify endpoint and gives them a user
        // token.
        System.setProperty("spotify.api.url", app.server.getSpotifyBaseUrl());
        System.setProperty("spotify.access.token", "spotify-user-token");
        openScanMyMusic();

        app.click("Spotify");
        app.click("Scan my music");
        // The Spotify scan here finds four artists.
        createScannedPlaylist("Select All (4 Artists)", "My Music");
    }

    @Test
    public void scanMyMusicOnTheDeviceMakesAPlaylistOfItsArtists() {
        for (String artist : new String[] {"Luna Vega", "The Midnight Owls"}) {
            // Inserts one track per artist into MediaStore through the content resolver. Two
            // distinct artists give "2 Artists".
            ContentValues track = new ContentValues();
            track.put(MediaStore.Audio.Media.ARTIST, artist);
            track.put(MediaStore.Audio.Media.TITLE, artist + " live");
            AppDriver.context().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track);
        }
        openScanMyMusic();

        // The device's music needs the storage permission first.
        app.click("Music on this device");
        app.click("Scan my music");
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        // Robolectric shows no permission dialog. The test grants the permission in the shadow,
        // then delivers the result to the activity itself.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(AppDriver.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        app.follow();
        createScannedPlaylist("Select All (2 Artists)", "On My Phone");
    }

    @Test
    public void scanMyMusicTellsWhenSpotifyRefuses() {
        // Only the URL is set and no token, so the Spotify scan is refused.
        System.setProperty("spotify.api.url", app.server.getSpotifyBaseUrl());
        openScanMyMusic();
        // The scan button stays disabled until a source is chosen.
        assertFalse(app.findText("Scan my music").isEnabled());

        app.click("Spotify");
        app.click("Scan my music");
        app.waitForText("Your top artists could not be read from Spotify. Please try again.");
    }

    @Test
    public void thePlaceholderPlaylistCannotBeRemoved() {
        openPlaylists("gina@example.com", "gina123");
        app.click("Edit");
        // In edit mode, the placeholder playlist's row does not show its edit button.
        assertFalse(AppDriver.cellOf(scrollTo("My first PLAYlist"), BaseCell.class).findViewById(R.id.editButton).isShown());
    }
}
