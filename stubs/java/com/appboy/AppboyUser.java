// Stand-in for com.appboy.AppboyUser (Appboy Android SDK), the object Appboy.getCurrentUser()
// returns. Setters are accepted and do nothing visible.
package com.appboy;

import com.appboy.enums.NotificationSubscriptionType;

public class AppboyUser {

    AppboyUser() {
    }

    public boolean setPushNotificationSubscriptionType(NotificationSubscriptionType subscriptionType) {
        return true;
    }

    public boolean setEmailNotificationSubscriptionType(NotificationSubscriptionType subscriptionType) {
        return true;
    }
}
