// Stand-in for com.facebook.FacebookSdk (Facebook SDK for Android), written for the app's callers.
// It reaches no Facebook service: it only keeps the application context it is initialized with.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
