/*
 * Shows PlaylistDetailsMenuFragment, built from the JsonMap under the "data" extra, as the root of
 * a NavigationControllerActivity. The activity closes when the fragment's observer callback asks
 * for it.
 */
package world.revl.revl.activities;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;

import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.fragments.PlaylistDetailsMenuFragment;
import world.revl.revl.helpers.IntentHelper;

public class PlaylistDetailsMenuActivity extends NavigationControllerActivity implements
        PlaylistDetailsMenuFragment.PlaylistDetailsMenuFragmentObserver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        JsonMap data = intent != null
                ? (JsonMap) IntentHelper.getSerializable("data", intent.getExtras())
                : null;

        // Must come before super.onCreate, which shows the pending fragment. Without an intent,
        // data is null.
        setPendingFragment(PlaylistDetailsMenuFragment.newInstance(data, null));

        super.onCreate(savedInstanceState);
        // One transition pair serves pushes, pops and finish.
        setTransitionAnimations(2131034123, 2131034124, 2131034123, 2131034124);
    }

    @Override
    protected void inflateContentView() {
        DataBindingUtil.setContentView(this, 2130968824);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2131034123, 2131034124);
    }

    @Override
    public void onPlaylistDetailsMenuRequest(PlaylistDetailsMenuFragment fragment) {
        finish();
    }
}
