// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (Firebase instance id), written
// for the app's callers from the public API docs. An android Service, so the manifest can register
// it (action com.google.firebase.INSTANCE_ID_EVENT): each intent that starts it reports a token
// refresh (onTokenRefresh on the main thread); FirebaseInstanceId.getToken() gives the token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
