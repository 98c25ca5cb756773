/*
 * Checks the lists that open from the Profile tab: follow requests, followers, following and the
 * user's own playlists. Each test signs in, opens Profile and waits for a text that shows the
 * header has loaded. It then clicks counts or rows and asserts which fragment came up. The
 * follow-request test also reads follower and request data from the server through apiGet, so
 * acting on a row is checked where it is stored, not only on screen.
 */
package world.revl.revl.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.fragments.FollowRequestsFragment;
import world.revl.revl.fragments.FollowersFragment;
import world.revl.revl.fragments.FollowingsFragment;
import world.revl.revl.fragments.PlaylistDetailsFragment;
import world.revl.revl.fragments.UserDetailsFragment;
import world.revl.revl.fragments.UserPlaylistsFragment;
import world.revl.revl.views.cells.FollowRequestDetailsCell;

/** Follow requests, followers, following and the user's playlists, opened from the Profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    /**
     * JUnit creates a new instance for each test, so each test has its own driver, and tearDown
     * stops it.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    private void openProfile(String email, String password, String loaded) {
        app.signIn(email, password);
        app.clickTab("Profile");
        // The loaded text is a count from the profile header, such as "6 followers", which shows
        // the profile data has arrived.
        app.waitForText(loaded);
    }

    private void back() {
        app.activity.onBackPressed();
        // After the back press, follow is called before the next lookup.
        app.follow();
    }

    /** The usernames in a stand-in list of users. */
    private List<String> usernames(String path) {
        List<String> names = new ArrayList<>();
        // Reads the table_data array from the JSON at the path. Rows without a username are
        // skipped, and the order is kept.
        for (JsonElement row : app.apiGet(path).getAsJsonArray("table_data")) {
            if (row.getAsJsonObject().has("username")) {
                names.add(row.getAsJsonObject().get("username").getAsString());
            }
        }
        return names;
    }

    /** A button in the follow request row of the user with this username. */
    private View requestButton(String username, int id) {
        // Finds the row by its visible username text, then the button with this id inside that
        // row's FollowRequestDetailsCell. Only rows currently on screen can be found.
        return AppDriver.cellOf(app.findText(username), FollowRequestDetailsCell.class).findViewById(id);
    }

    @Test
    public void followRequestsAreAcceptedRejectedAndFollowedBack() {
        // Carol's account is private: Bob and Frank have asked to follow her.
        openProfile("carol@example.com", "carol123", "0 followers");
        // The request summary in the profile opens the requests list.
        app.click("Frank Foster has requested to follow you");
        assertNotNull(app.fragment(FollowRequestsFragment.class));
        app.waitForText("frank");
        app.waitForText("bob");

        // Accepting reveals a follow-back button. The test waits until it shows, taps it, and
        // waits until it hides again.
        app.click(requestButton("frank", R.id.cell_item_accept_imagebutton));
        View followBack = requestButton("frank", R.id.cell_item_followback_button);
        app.waitFor(followBack::isShown);
        app.click(followBack);
        app.waitFor(() -> !followBack.isShown());

        View reject = requestButton("bob", R.id.cell_item_reject_imagebutton);
        app.click(reject);
        // A rejected row marks the reject button as selected and hides its accept button.
        app.waitFor(reject::isSelected);
        assertFalse(requestButton("bob", R.id.cell_item_accept_imagebutton).isShown());

        // Only the accepted requester follows the account now. The follow-back shows in the
        // following list, and no requests remain pending.
        assertEquals(List.of("frank"), usernames("followers/?object_id=u3&object_type=User"));
        assertTrue(usernames("followers/?following&object_id=u3&object_type=User").contains("frank"));
        JsonArray pending = app.apiGet("followrequests/").getAsJsonArray("table_data");
        assertEquals(0, pending.size());
    }

    @Test
    public void followersAndFollowingOpenTheirLists() {
        openProfile("alice@example.com", "alice123", "6 followers");

        app.click("6 followers");
        assertNotNull(app.fragment(FollowersFragment.class));
        app.waitForText("Bob Baker");
        app.waitForText("Carol Chen");
        app.click("Bob Baker");
        assertNotNull(app.fragment(UserDetailsFragment.class));
        back();
        // Two presses are needed: one leaves the user details screen, the next leaves the
        // followers list for the profile.
        back();

        app.waitForText("following 3");
        app.click("following 3");
        assertNotNull(app.fragment(FollowingsFragment.class));
        app.waitForText("Dan Dixon");
    }

    @Test
    public void myPlaylistsOpenFromTheProfile() {
        openProfile("alice@example.com", "alice123", "6 followers");

        // The playlist count opens the user's playlists, and a row there opens that playlist's
        // details.
        app.click("2 PLAYlists");
        assertNotNull(app.fragment(UserPlaylistsFragment.class));
        app.waitForText("Alice's Gig List");
        app.click("Alice's Gig List");
        assertNotNull(app.fragment(PlaylistDetailsFragment.class));
    }
}
