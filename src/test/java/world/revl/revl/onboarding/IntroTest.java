/*
 * Drives the intro pages of OnboardingActivity and its hidden developer settings screen under
 * Robolectric. setUp launches the app, advances the clock 2100 ms and waits for
 * OnboardingActivity, so each test starts on the first intro page. title reads the label inside
 * the navigation bar. arrow taps an arrow view and advances 1000 ms before the title is read. The
 * first test walks the pages and the sign-in and sign-up buttons. The second covers the ten-tap
 * gesture, switching host modes, saving a custom host, clearing the image cache and an email
 * sign-in against the host that was chosen.
 */
package world.revl.revl.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.activities.DeveloperConfigActivity;
import world.revl.revl.activities.OnboardingActivity;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.fragments.OnboardingTutorialFragment;
import world.revl.revl.fragments.SigninFragment;
import world.revl.revl.fragments.SignupFragment;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.launch();
        app.advance(2100);
        app.waitForActivity(OnboardingActivity.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String title() {
        // The cast assumes R.id.label_view is a TextView inside the navigation bar; if it is
        // missing, findViewById gives null and this throws.
        return ((TextView) app.view(R.id.navigationBar).findViewById(R.id.label_view)).getText().toString();
    }

    private void arrow(int id) {
        app.click(app.view(id));
        // Advancing 1000 ms lets the page change finish before the caller reads the title.
        app.advance(1000);
    }

    @Test
    public void arrowsTurnTheIntroPagesAndItsButtonsOpenSignInAndSignUp() {
        assertEquals("Welcome to REVL", title());
        arrow(R.id.rightImage);
        assertEquals("Endless Experiences", title());
        // These two taps pass the third page, whose title is not checked: page 1 is "Welcome",
        // page 2 is "Endless", and the fourth tap from the start lands on "Personalised for you".
        arrow(R.id.rightImage);
        arrow(R.id.rightImage);
        assertEquals("Personalised for you", title());
        // The last page has no next page; previous goes back one.
        arrow(R.id.rightImage);
        assertEquals("Personalised for you", title());
        // Going back one from the fourth page gives the third page, "Meet the Revlers".
        arrow(R.id.leftImage);
        assertEquals("Meet the Revlers", title());

        app.click("Sign in");
        assertNotNull(app.fragment(SigninFragment.class));
        // Back from SigninFragment returns to OnboardingTutorialFragment, where the get-started
        // button opens SignupFragment.
        app.activity.onBackPressed();
        app.advance(1000);
        app.follow();
        assertNotNull(app.fragment(OnboardingTutorialFragment.class));
        app.click(app.view(R.id.button_get_started));
        assertNotNull(app.fragment(SignupFragment.class));
    }

    @Test
    public void tenQuickTapsOnThePageIconOpenDeveloperSettings() {
        View icon = app.view(R.id.imageView);
        // Nine taps, then the five seconds run out: the count starts again.
        for (int i = 0; i < 9; i++) {
            app.click(icon);
        }
        app.advance(5000);
        app.click(icon);
        assertTrue(app.activity instanceof OnboardingActivity);
        for (int i = 0; i < 9; i++) {
            app.click(icon);
        }
        app.waitForActivity(DeveloperConfigActivity.class);
        app.advance(1000);

        // The stand-in's host is a custom one.
        String standIn = app.server.getBaseUrl();
        EditText host = app.view(R.id.txt_api_host);
        assertEquals(standIn, host.getText().toString());
        assertTrue(app.view(R.id.btn_custom).isSelected());
        assertTrue(host.isEnabled());
        assertNotNull(app.findText("Not registered for push"));

        // A preset mode fills the field with its own host, stores the mode name and disables the
        // field so it cannot be edited.
        app.click("Staging");
        assertEquals("https://staging.orvano.example/api", host.getText().toString());
        assertEquals("Staging", SettingsManager.getInstance().getApiHostMode());
        assertFalse(host.isEnabled());
        app.click("Production");
        assertEquals("https://platform.orvano.example/api", SettingsManager.getInstance().getApiHostUrl());
        app.click("Develop");
        assertEquals("https://develop.orvano.example/api", SettingsManager.getInstance().getApiHostUrl());

        // Custom brings back the last custom host; a new one is kept when the keyboard's Done is pressed.
        app.click("Custom");
        assertEquals(standIn, host.getText().toString());
        host.setText("http://10.0.2.2:8000/api");
        // The Done editor action saves the text as both the custom host and the active host.
        host.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("http://10.0.2.2:8000/api", SettingsManager.getInstance().getCustomApiHostUrl());
        assertEquals("http://10.0.2.2:8000/api", SettingsManager.getInstance().getApiHostUrl());
        // Putting back the server's base URL makes the sign-in at the end of the test reach
        // app.server.
        host.setText(standIn);
        host.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(standIn, SettingsManager.getInstance().getApiHostUrl());

        app.click("Clear image cache");
        // After clearing, the label shows 0.0 of 5.0 MB.
        assertNotNull(app.findText("Image Cache (0.0/5.0) MB"));

        // Back on the intro, signing in reaches the custom host.
        app.activity.onBackPressed();
        app.follow();
        app.waitForActivity(OnboardingActivity.class);
        app.click("Sign in");
        app.click(app.view(R.id.signin_EmailButton));
        app.type(R.id.signin_emailTextField, "alice@example.com");
        app.type(R.id.signin_passwordTextField, "alice123");
        app.click(app.view(R.id.signin_signinButton));
        // Reaching HomeActivity shows the sign-in request was answered by the host restored above.
        app.waitForActivity(world.revl.revl.activities.HomeActivity.class);
    }
}
