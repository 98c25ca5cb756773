/*
 * Drives the app from sign-in to the Profile tab and checks where the invite and help rows lead.
 * The invite test checks the link handed to a share target, and the help test checks the address
 * each help page opens and the mail that each report row starts. Each test gets its own driver,
 * which is stopped after the test, and reaches the profile through openProfile before clicking any
 * row.
 */
package world.revl.revl.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.activities.WebViewActivity;
import world.revl.revl.fragments.FAQFragment;
import world.revl.revl.fragments.ReportIssueFragment;

/** Inviting friends and the help pages, opened from the Profile tab. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * JUnit makes a new instance for each test method, so every test drives its own app.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the driver is stopped after each test.
        app.stop();
    }

    private void openProfile() {
        app.signIn("alice@example.com", "alice123");
        app.clickTab("Profile");
        // The follower count only shows once the profile has loaded, so clicks that follow find
        // its rows.
        app.waitForText("6 followers");
    }

    @Test
    public void inviteFriendsSendsALinkWithTheUser() {
        // Registered before the share sheet opens, so "Chat" can be offered as a target to click.
        AppDriver.installShareApp("Chat");
        openProfile();
        app.click("Invite friends");
        app.click("Chat");
        // The shared link must carry the app's own scheme and both the user's id and name as query
        // parameters.
        Uri link = app.sharedLink();
        assertEquals("revl", link.getScheme());
        assertEquals("u1", link.getQueryParameter("userId"));
        assertEquals("alice", link.getQueryParameter("userName"));
    }

    /** Opens a help row's web page, checks its address and dismisses it. */
    private void openPage(String row, String url) {
        app.click(row);
        app.waitForActivity(WebViewActivity.class);
        assertEquals(url, app.activity.getIntent().getStringExtra("url"));
        // Dismissing returns to the help list, so the next openPage call can click the next row.
        app.click("Dismiss");
    }

    @Test
    public void helpPagesAndReportingAnIssueByEmail() {
        openProfile();
        app.click("Help & feedback");
        app.waitForText("Report an issue");

        app.click("FAQ");
        assertNotNull(app.fragment(FAQFragment.class));
        openPage("The Basics", "https://production.service.example/pages/faq/basics/");
        // Back leaves the FAQ list, whose rows would otherwise cover the remaining help rows.
        app.activity.onBackPressed();
        app.follow();
        openPage("Terms & Conditions", "https://app.example/pages/terms/");
        openPage("Privacy", "https://app.example/pages/privacy/");

        app.click("Report an issue");
        assertNotNull(app.fragment(ReportIssueFragment.class));
        app.click("Something's not working");
        Intent mail = app.lastOtherApp();
        // ACTION_SENDTO with a mailto address leaves the choice to mail apps.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Uri.encode turns each space into %20, so the subject reads "Bug%20Report%20from%20"
        // followed by the user name.
        assertEquals("mailto:issues@support.example?subject=" + Uri.encode("Bug Report from alice"), mail.getDataString());
        app.click("General feedback");
        mail = app.lastOtherApp();
        assertEquals("mailto:feedback@support.example?subject=" + Uri.encode("General Feedback from alice"), mail.getDataString());
    }
}
