/*
 * Shows ScanMyMusicFragment as the root of a NavigationControllerActivity, using one transition
 * pair for navigation and finish.
 */
package world.revl.revl.activities;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;

import world.revl.revl.fragments.ScanMyMusicFragment;

public class ScanMyMusicActivity extends NavigationControllerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the base class shows it as the root.
        setPendingFragment(ScanMyMusicFragment.newInstance());
        super.onCreate(savedInstanceState);
        setTransitionAnimations(2131034123, 2131034124, 2131034123, 2131034124);
    }

    @Override
    protected void inflateContentView() {
        DataBindingUtil.setContentView(this, 2130968855);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2131034123, 2131034124);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the root fragment instance created in onCreate.
        pendingFragment.onActivityResult(requestCode, resultCode, data);
    }
}
