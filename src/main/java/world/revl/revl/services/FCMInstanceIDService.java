/*
 * Handles Firebase instance ID token refreshes: the new token is logged, always stored in
 * SettingsManager, and sent for registration only when push is enabled there.
 */
package world.revl.revl.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import world.revl.revl.data.managers.SettingsManager;

public class FCMInstanceIDService extends FirebaseInstanceIdService {

    /* -------- Constants -------- */

    private static final String TAG = FCMInstanceIDService.class.getSimpleName();

    /* -------- Overrides -------- */

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "FCM received refreshed token: " + token);

        // The token is stored before the enabled check, so it is kept even while push is off.
        SettingsManager.getInstance().setDevicePushToken(token);
        if(SettingsManager.getInstance().isPushEnabled()) {
            SettingsManager.getInstance().registerPushToken();
        }
    }
}
