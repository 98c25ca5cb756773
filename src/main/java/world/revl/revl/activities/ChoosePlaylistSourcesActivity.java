/*
 * Hosts ChoosePlaylistSourcesFragment inside a NavigationControllerActivity and passes the
 * launching intent's extras to it. It forwards activity results to the active fragment and returns
 * RESULT_OK once sources are chosen.
 */
package world.revl.revl.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import world.revl.revl.R;
import world.revl.revl.fragments.BaseFragment;
import world.revl.revl.fragments.ChoosePlaylistSourcesFragment;

public class ChoosePlaylistSourcesActivity extends NavigationControllerActivity implements ChoosePlaylistSourcesFragment.ChoosePlaylistSourcesFragmentObserver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras are null when there is no intent or when it carries none.
        Bundle extras = intent != null ? intent.getExtras() : null;
        BaseFragment fragment = ChoosePlaylistSourcesFragment.newInstance(extras, null);
        // The fragment is handed over before super.onCreate runs.
        setPendingFragment(fragment);

        super.onCreate(savedInstanceState);

        setTransitionAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }

    @Override
    protected void inflateContentView() {
        DataBindingUtil.setContentView(this, R.layout.choose_playlist_sources_activity);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish, including the one after sources are chosen.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded unconditionally, so activeFragment must be set by the time any result arrives.
        activeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSourcesChosen(ChoosePlaylistSourcesFragment fragment) {
        setResult(RESULT_OK);
        finish();
    }
}
