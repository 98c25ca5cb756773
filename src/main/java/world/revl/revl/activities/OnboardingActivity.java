package world.revl.revl.activities;

import android.content.Intent;
import android.os.Bundle;

import world.revl.revl.fragments.OnboardingTutorialFragment;

/**
 * Hosts the signed-out screens: it opens on the intro tutorial, from which sign-in, sign-up and the
 * steps after sign-up are pushed, sliding between its two containers.
 */
public class OnboardingActivity extends SlidingNavigationControllerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, which shows the pending fragment.
        setPendingFragment(OnboardingTutorialFragment.newInstance());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of activities a fragment started reach that fragment through super. Results of
        // activities started with this activity (such as a social sign-in) go to the active
        // fragment.
        if ((requestCode >> 16) == 0 && activeFragment != null) {
            activeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
