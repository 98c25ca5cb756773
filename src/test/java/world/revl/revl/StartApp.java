package world.revl.revl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.activities.ForwardingActivity;
import world.revl.revl.activities.SplashActivity;

/**
 * The README's start command (mvn test -Dtest=StartApp; its name keeps it out of the normal test
 * run): starts the REVL API stand-in, launches the launcher activity under Robolectric with the
 * app's API host setting pointed at the stand-in, and prints the screens it reaches. With
 * -Demail=... -Dpassword=... it then signs in through the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppDriver app = new AppDriver();
        try {
            String email = System.getProperty("email");
            if (email != null) {
                app.signIn(email, System.getProperty("password"));
                app.idle(1000);
            } else {
                app.launch();
                System.out.println("Reached: " + app.screen());
                // Splash waits at least two seconds, then checks the stored session.
                app.advance(2100);
                app.waitFor(() -> !(app.activity instanceof ForwardingActivity || app.activity instanceof SplashActivity));
            }
            System.out.println("Reached: " + app.screen());
        } finally {
            app.stop();
        }
    }
}
