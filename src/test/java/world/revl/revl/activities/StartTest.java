package world.revl.revl.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void launcherReachesSplashThenOnboardingWithoutSession() {
        app.launch();
        assertTrue(app.activity instanceof SplashActivity);
        assertNotNull(app.activity.findViewById(R.id.splash_root_layout));

        // The minimum splash time passes; with no stored session the app goes to onboarding.
        app.advance(2100);
        app.waitForActivity(OnboardingActivity.class);
    }
}
