/*
 * Exercises the sign-in screen reached from the intro. The cases are email sign-in with its field
 * checks and server errors, the forgot-password flow opened from the error's link, Google, Twitter
 * and Facebook sign-in, and the account picker for a user with several accounts. setUp waits for
 * OnboardingActivity and taps "Sign in". The social providers take their answers from "stubs.*"
 * system properties, and tearDown clears the id properties among them. signInWithEmail submits the
 * form and waits until the sign-in fragment is gone or its error text is visible, so each caller
 * can then check whichever of the two outcomes it expects.
 */
package world.revl.revl.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.activities.OnboardingActivity;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.fragments.AccountPickerFragment;
import world.revl.revl.fragments.ForgotPasswordFragment;
import world.revl.revl.fragments.SigninFragment;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.launch();
        app.advance(2100);
        app.waitForActivity(OnboardingActivity.class);
        app.click("Sign in");
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.google.id");
        System.clearProperty("stubs.twitter.userId");
        System.clearProperty("stubs.facebook.id");
        app.stop();
    }

    private void signInWithEmail(String email, String password) {
        app.type(R.id.signin_emailTextField, email);
        app.type(R.id.signin_passwordTextField, password);
        app.click(app.view(R.id.signin_signinButton));
        // The || short-circuits, so errorText is never called once the fragment is gone; called
        // then, it would throw on the null fragment.
        app.waitFor(() -> app.fragment(SigninFragment.class) == null || errorText().getVisibility() == View.VISIBLE);
    }

    private TextView errorText() {
        // Only valid while SigninFragment is shown, since it reads that fragment's view.
        return (TextView) app.fragment(SigninFragment.class).getView().findViewById(R.id.errorTextView);
    }

    private String error() {
        return errorText().getText().toString();
    }

    /** Taps the link the error text holds, as LinkMovementMethod does. */
    private void tapErrorLink() {
        TextView errorText = errorText();
        Spanned text = (Spanned) errorText.getText();
        // Only the first ClickableSpan is used; the error text must be a Spanned that holds at
        // least one span, or the cast or the array index fails.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(errorText);
        app.follow();
        app.advance(1000);
    }

    @Test
    public void emailSignInChecksItsFieldsShowsTheServersErrorAndReachesHome() {
        app.click(app.view(R.id.signin_EmailButton));
        View signIn = app.view(R.id.signin_signinButton);
        app.type(R.id.signin_emailTextField, "alice@example");
        app.type(R.id.signin_passwordTextField, "alice123");
        assertFalse(signIn.isEnabled());
        app.type(R.id.signin_emailTextField, "alice@example.com");
        app.type(R.id.signin_passwordTextField, "");
        assertFalse(signIn.isEnabled());

        // An unknown address and a wrong password produce different server messages, checked in
        // turn.
        signInWithEmail("nobody@example.com", "secret");
        assertEquals("We couldn't find an account for that email address. Would you like to sign up here?", error());
        signInWithEmail("alice@example.com", "wrong");
        assertEquals("That password isn't right. Do you need to reset your password?", error());
        // After a failed attempt, the Facebook button is enabled again.
        assertTrue(app.view(R.id.signin_FacebookButton).isEnabled());

        signInWithEmail("alice@example.com", "alice123");
        app.waitForActivity(HomeActivity.class);
        // The current user's id confirms which account the session belongs to.
        assertEquals("u1", SettingsManager.getInstance().getCurrentUser().getString("id", null));
    }

    @Test
    public void forgotPasswordFromTheErrorsLinkSendsTheResetMail() {
        app.click(app.view(R.id.signin_EmailButton));
        signInWithEmail("alice@example.com", "wrong");
        tapErrorLink();
        assertNotNull(app.fragment(ForgotPasswordFragment.class));

        View submit = app.view(R.id.forgotpassword_submit_button);
        // An address without a domain suffix keeps submit disabled.
        app.type(R.id.forgotpassword_email, "bob@example");
        assertFalse(submit.isEnabled());
        app.type(R.id.forgotpassword_email, "nobody@example.com");
        app.click(submit);
        app.waitForText("We couldn't find an account for that email address.");

        app.type(R.id.forgotpassword_email, "alice@example.com");
        app.click(submit);
        app.waitForText("Check your inbox and follow the link to reset your password");
        // Once the mail is sent, the email field is hidden, leaving the confirmation text.
        assertEquals(View.GONE, app.fragment(ForgotPasswordFragment.class).getView().findViewById(R.id.forgotpassword_email).getVisibility());

        // Done goes back to the sign-in screen.
        app.click("Done");
        app.advance(1000);
        app.follow();
        assertNotNull(app.fragment(SigninFragment.class));
    }

    @Test
    public void googleSignInReachesHomeAfterACancelledOne() {
        // No Google account on the device: the sign-in comes back cancelled.
        app.click(app.view(R.id.signin_GoogleButton));
        assertEquals("Google sign in failed", error());
        assertTrue(app.view(R.id.signin_GoogleButton).isEnabled());

        // A Google account that no REVL account is linked to: the server's error.
        System.setProperty("stubs.google.id", "100000000000000000009");
        System.setProperty("stubs.google.idToken", "google-id-token");
        app.click(app.view(R.id.signin_GoogleButton));
        // The server's answer arrives asynchronously, so the test waits on the message's start
        // before comparing all of it.
        app.waitFor(() -> error().startsWith("There is no account"));
        assertEquals("There is no account linked to this google login. Would you like to sign up here?", error());

        System.setProperty("stubs.google.id", "100000000000000000001");
        app.click(app.view(R.id.signin_GoogleButton));
        app.waitForActivity(HomeActivity.class);
        assertEquals("u6", SettingsManager.getInstance().getCurrentUser().getString("id", null));
    }

    @Test
    public void twitterSignInReachesHomeAfterACancelledOne() {
        app.click(app.view(R.id.signin_TwitterButton));
        assertEquals("Authorization failed, request was canceled.", error());
        assertTrue(app.view(R.id.signin_TwitterButton).isEnabled());

        // The Twitter token and secret must be set along with the user id for the sign-in to reach
        // the server.
        System.setProperty("stubs.twitter.userId", "1000000001");
        System.setProperty("stubs.twitter.token", "token");
        System.setProperty("stubs.twitter.secret", "secret");
        app.click(app.view(R.id.signin_TwitterButton));
        app.waitForActivity(HomeActivity.class);
        assertEquals("u7", SettingsManager.getInstance().getCurrentUser().getString("id", null));
    }

    @Test
    public void facebookSignInReachesHomeAfterACancelledAndAnUnknownOne() {
        // No Facebook account: the login comes back cancelled and the sign-in screen is usable again.
        app.click(app.view(R.id.signin_FacebookButton));
        assertTrue(app.view(R.id.signin_FacebookButton).isEnabled());
        // A cancelled Facebook login leaves the error text empty, unlike the Google and Twitter
        // cancels.
        assertEquals("", error());

        // A Facebook account that no REVL account is linked to: the server's error, and the
        // Facebook session is signed out.
        System.setProperty("stubs.facebook.id", "10000000000000099");
        System.setProperty("stubs.facebook.token", "facebook-token");
        app.click(app.view(R.id.signin_FacebookButton));
        app.waitFor(() -> error().startsWith("There is no account"));
        assertEquals("There is no account linked to this facebook login. Would you like to sign up here?", error());
        // A null current access token shows that the Facebook session was ended after the server
        // refused the login.
        assertNull(AccessToken.getCurrentAccessToken());

        System.setProperty("stubs.facebook.id", "10000000000000001");
        app.click(app.view(R.id.signin_FacebookButton));
        app.waitForActivity(HomeActivity.class);
        assertEquals("u5", SettingsManager.getInstance().getCurrentUser().getString("id", null));
    }

    @Test
    public void accountPickerAfterSignInActsAsThePickedPage() {
        app.click(app.view(R.id.signin_EmailButton));
        signInWithEmail("dan@example.com", "dan123");
        // This user has several accounts, so a picker appears instead of the home screen.
        app.waitFor(() -> app.fragment(AccountPickerFragment.class) != null);
        app.advance(1000);
        RecyclerView accounts = ((PullToRefreshRecyclerView) app.view(R.id.recycler_view)).getRefreshableView();
        assertEquals(3, accounts.getAdapter().getItemCount());
        assertNotNull(app.findText("Dan Dixon"));

        // Scrolling to the second row makes sure it is bound before its text is looked up and
        // clicked.
        accounts.scrollToPosition(1);
        app.idle(100);
        app.click("Northern Lights Promotions {0}");
        app.waitForActivity(HomeActivity.class);
        assertEquals("o1", SettingsManager.getInstance().getAccount().getString("id", null));
        // The server's record for u4 reports acting_as o1, so the choice reached the server and
        // not only the local settings.
        assertEquals("o1", app.apiGet("users/u4/").getAsJsonObject("acting_as").get("id").getAsString());
    }
}
