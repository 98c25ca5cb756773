/*
 * Hosts the event invite-friends fragment in a navigation container, passing it the event data
 * from the launching intent.
 */
package world.revl.revl.activities;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;

import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.fragments.EventInviteFriendsFragment;
import world.revl.revl.helpers.IntentHelper;

public class EventInviteFriendsActivity extends NavigationControllerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pending fragment is set before super.onCreate; it receives the serialized "data"
        // extra, or null when there is no intent.
        Intent intent = getIntent();
        setPendingFragment(EventInviteFriendsFragment.newInstance(intent != null ? (JsonMap) IntentHelper.getSerializable("data", intent.getExtras()) : null, null));

        super.onCreate(savedInstanceState);

        setTransitionAnimations(2131034123, 2131034124, 2131034123, 2131034124);
    }

    @Override
    protected void inflateContentView() {
        DataBindingUtil.setContentView(this, 2130968824);
    }

    @Override
    public void finish() {
        // The transition is applied after super.finish, so it replaces the default exit animation.
        super.finish();
        overridePendingTransition(2131034123, 2131034124);
    }
}
