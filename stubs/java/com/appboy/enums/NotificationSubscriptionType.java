// Stand-in for com.appboy.enums.NotificationSubscriptionType (Appboy Android SDK): a user's push or
// email subscription state.
package com.appboy.enums;

public enum NotificationSubscriptionType {
    OPTED_IN,
    SUBSCRIBED,
    UNSUBSCRIBED
}
