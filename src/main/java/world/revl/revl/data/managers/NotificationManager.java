/*
 * Broadcasts app-wide events, identified by integer constants, to any number of registered
 * observers, with an optional Bundle of extra data. Observers are kept in a weak-keyed set, so
 * registering does not keep an observer alive, and collected observers drop out without being
 * removed. Each notify method builds its payload and passes it to notifyObservers, which logs the
 * event and calls each observer synchronously on the calling thread.
 */
package world.revl.revl.data.managers;

import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import world.revl.revl.helpers.StringHelper;

public class NotificationManager {

    private static final String tag = NotificationManager.class.getSimpleName();
    private static NotificationManager instance;

    private Set<NotificationManagerObserver> observers = Collections.newSetFromMap(new WeakHashMap<NotificationManagerObserver, Boolean>());

    public static NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public NotificationManager() {
    }

    //Event types
    public static final int UPDATE_BADGES = 0;
    public static final int SELECT_TAB = 1;
    public static final int CHECK_BOOT_PARAMS = 2;
    public static final int DISMISS_MODALS = 3;
    public static final int CURRENT_ACCOUNT_CHANGED = 4;

    /**
     * Used only for log output. An unknown type yields an empty string.
     */
    private static String eventName(int eventType) {
        String name = "";
        switch (eventType) {
            case UPDATE_BADGES:
                name = "UPDATE_BADGES";
                break;
            case SELECT_TAB:
                name = "SELECT_TAB";
                break;
            case CHECK_BOOT_PARAMS:
                name = "CHECK_BOOT_PARAMS";
                break;
            case DISMISS_MODALS:
                name = "DISMISS_MODALS";
                break;
            case CURRENT_ACCOUNT_CHANGED:
                name = "CURRENT_ACCOUNT_CHANGED";
                break;
        }
        return name;
    }

    public interface NotificationManagerObserver {

        public void onNotification(int eventType, Bundle userInfo);
    }

    public void addObserver(NotificationManagerObserver observer) {
        // Membership follows the observer's own equals and hashCode, so an equal object already in
        // the set is not added again.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(NotificationManagerObserver observer) {
        observers.remove(observer);
    }

    //region Notifications & Observation

    public void notifyUpdateBadges() {
        notifyObservers(UPDATE_BADGES, null);
    }

    public void notifySelectTab(String name) {
        Bundle userInfo = new Bundle();
        // Observers read the tab name from the "tabName" key.
        userInfo.putString("tabName", name);
        notifyObservers(SELECT_TAB, userInfo);
    }

    public void notifyCheckBootParams() {
        notifyObservers(CHECK_BOOT_PARAMS, null);
    }

    public void notifyCurrentAccountChanged() {
        notifyObservers(CURRENT_ACCOUNT_CHANGED, null);
    }

    //endregion

    private void notifyObservers(int eventType, Bundle userInfo) {
        Log.d(tag, String.format("notifyObservers %s %s", eventName(eventType), StringHelper.bundleToString(userInfo)));
        // The loop runs over a snapshot, so observers may add or remove observers during the
        // callback without disturbing it. If weakly held entries are collected between size() and
        // toArray, the array has spare slots and toArray sets the one after the last element to
        // null, hence the null check.
        NotificationManagerObserver[] toNotify = observers.toArray(new NotificationManagerObserver[observers.size()]);
        for(NotificationManagerObserver observer : toNotify) {
            if (observer != null) {
                observer.onNotification(eventType, userInfo);
            }
        }
    }
}
