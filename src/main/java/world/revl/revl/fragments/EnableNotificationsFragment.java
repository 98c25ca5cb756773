/*
 * Onboarding step that asks whether to turn on push notifications and then moves on. Each button
 * stores the choice locally, logs it to analytics, sends a "GLOBAL" notification setting to the
 * server and opens the next step. Only the enable path also registers the push token. The next
 * screen depends on the signed-in user: a Facebook login with prompts suppressed goes to following
 * Facebook friends, and every other case goes to adding playlists.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;

public class EnableNotificationsFragment extends BaseFragment implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Takes no arguments, so no bundle is attached and nothing has to be restored on recreation.
     */
    public static EnableNotificationsFragment newInstance() {
        EnableNotificationsFragment fragment = new EnableNotificationsFragment();

        return fragment;
    }

    public EnableNotificationsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.enable_notifications_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((Button)view.findViewById(R.id.enable_notifications_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableNotifications();
            }
        });

        ((Button)view.findViewById(R.id.disable_notifications_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableNotifications();
            }
        });
    }

    private void enableNotifications() {
        // The local push flag and the token registration come before the server request. The
        // request's completion handler does nothing, so the next step opens straight away without
        // waiting for the reply.
        SettingsManager.getInstance().setPushEnabled(true);
        SettingsManager.getInstance().registerPushToken();
        AnalyticsManager.getInstance().logNotificationRequest(true);
        JsonMap data = new JsonMap();
        data.put("GLOBAL", true);
        REVLService.getInstance().updateNotificationSettings(data, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap data, Throwable error, RestMethod method) {

            }
        });

        openNextOnboardingStep();
    }

    private void disableNotifications() {
        // Mirrors enableNotifications without registering a token. The same "GLOBAL" key is sent,
        // with false.
        SettingsManager.getInstance().setPushEnabled(false);
        AnalyticsManager.getInstance().logNotificationRequest(false);
        JsonMap data = new JsonMap();
        data.put("GLOBAL", false);
        REVLService.getInstance().updateNotificationSettings(data, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap data, Throwable error, RestMethod method) {

            }
        });

        openNextOnboardingStep();
    }

    private void openNextOnboardingStep() {
        // getString with a "" default keeps a missing login_type from being null before
        // equalsIgnoreCase. Example: login_type "FACEBOOK" with suppressed prompts leads to the
        // friends screen. A null user, any other login type, or prompts not suppressed all lead to
        // the playlists screen.
        JsonMap user = SettingsManager.getInstance().getCurrentUser();
        if (user != null && user.getString("login_type", "").equalsIgnoreCase("facebook") && SettingsManager.getInstance().isSuppressPrompts()) {
            showFollowFacebookFriends();
        }
        else {
            showAddPlaylists();
        }
    }

    private void showAddPlaylists() {
        addFragment(OnboardingAddPlaylistsFragment.newInstance(), true);
    }

    private void showFollowFacebookFriends() {
        addFragment(FollowFacebookFriendsFragment.newInstance(), true);
    }
}
