/*
 * Turns incoming Firebase messages into a system notification: onMessageReceived logs the data
 * payload, and only a message carrying a notification part goes on to handleNotification and then
 * showNotification, which builds a notification whose tap starts ForwardingActivity. Data-only
 * messages are logged and nothing else happens.
 */
package world.revl.revl.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import world.revl.revl.R;
import world.revl.revl.activities.ForwardingActivity;

public class FCMMessagingService extends FirebaseMessagingService {

    /* -------- Constants -------- */

    private static final String TAG = FCMMessagingService.class.getSimpleName();

    /* -------- Overrides -------- */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        Log.d(TAG, String.format("FCM received push message: %s", data));

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        if (notification != null) {
            handleNotification(notification);
        }
    }

    private void handleNotification(RemoteMessage.Notification notification) {
        if(notification != null) {
            showNotification(notification.getTitle(), notification.getBody());
        }
    }

    private void showNotification(String title, String body) {
        Context context = getBaseContext();

        Intent resultIntent = new Intent(this, ForwardingActivity.class);

        // Request code and flags are both 0, and an equal intent with the same request code makes
        // Android hand back the existing PendingIntent rather than a new one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // The fixed id means each new notification replaces the one shown before instead of
        // stacking.
        notificationManager.notify(435345, mBuilder.build());
    }
}
