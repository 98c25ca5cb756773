// Stand-in for com.appboy.Appboy (Appboy Android SDK), written for the app's callers from the
// public docs. Calls are accepted and do nothing visible; nothing is sent anywhere.
package com.appboy;

import android.content.Context;

public class Appboy {

    private static Appboy instance;

    private final AppboyUser currentUser = new AppboyUser();

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public void registerAppboyPushMessages(String registrationId) {
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }
}
