/*
 * Wraps the private "settings" SharedPreferences as an app-wide store for the API host choices,
 * push state, the session token, the cached user and account records, and per-user flags and
 * counters. Maps and lists are written as JSON strings and parsed back on read, and the current
 * user and account are also cached in fields that load lazily from preferences. User-scoped keys
 * take the form "<user id>-<key>", so those settings depend on a current user being stored first.
 * Some state, such as push subscription and prompt suppression, lives only in memory and resets
 * when the process restarts.
 */
package world.revl.revl.data.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appboy.Appboy;
import com.appboy.enums.NotificationSubscriptionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import world.revl.revl.REVLApplication;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.JsonHelper;

public class SettingsManager {

    private static final String tag = SettingsManager.class.getSimpleName();
    private static SettingsManager instance;

    private static final String HOST_MODE = "https://platform.app.example/api";
    private static final String CUSTOM_HOST_MODE = "https://custom.app.example/api";

    private final SharedPreferences preferences;
    private JsonMap currentUser;
    private JsonMap account;
    private List<JsonMap> accounts;
    /**
     * Held in memory only, so the first setCurrentUser after a process restart, or after
     * clearUserData, identifies the user to analytics again.
     */
    private boolean userAnalyticsSent = false;
    /**
     * Held only in memory, so suppression lasts until the process ends.
     */
    private boolean suppressPrompts = false;
    private boolean pushSubscribed = false;

    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SettingsManager() {
        preferences = REVLApplication.getInstance().getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The flag is written in the same edit as the tutorial defaults, so they are seeded only
        // while DefaultsSet is absent and later changes are not overwritten.
        if (!loadBoolean("DefaultsSet", false)) {
            setDefaultSettings();
        }
    }

    /**
     * Each tutorial key holds 1, the threshold that getRawCounter reads and isCounterReached
     * compares against.
     */
    private void setDefaultSettings() {
        //Default tutorial versions
        preferences.edit()
            .putInt("AlertsToPeopleTutorial", 1)
            .putInt("AlertsToEventsTutorial", 1)
            .putInt("CalendarToInviteTutorial", 1)
            .putInt("EventVenueDetailsToInviteTutorial", 1)
            .putInt("EventVenueTimeDetailsToInviteTutorial", 1)
            .putInt("FindToTutorial", 1)
            .putInt("InspireMeToTutorial", 1)
            .putInt("NewsToActivityTutorial", 1)
            .putInt("NewsToAlertsTutorial", 1)
            .putInt("PlaylistsToTutorial", 1)
            .putInt("PlaylistsToInviteTutorial", 1)
            .putInt("PlaylistDetailsToOptionsTutorial", 1)
            .putInt("ProfileToTutorial", 1)
            .putInt("SearchToTutorial", 1)
            .putInt("UserDetailsToFollowTutorial", 1)
            .putInt("BuyTicketsToTutorial", 1)
            .putBoolean("DefaultsSet", true)
            .apply();
    }

    /**
     * All writes use apply, which updates the in-memory preferences at once and writes to disk in
     * the background, so a read right after a save sees the new value.
     */
    private void saveString(String key, String value) {
        preferences.edit()
                .putString(key, value)
                .apply();
    }

    private String loadString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void saveBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private boolean loadBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    private void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private int loadInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private void saveJsonMap(String key, JsonMap map) {
        String json = JsonHelper.toJson(map);
        saveString(key, json);
    }

    /**
     * Returns null when the key is absent, so callers can tell "never stored" from an empty map.
     */
    private JsonMap loadJsonMap(String key) {
        JsonMap map = null;
        String json = loadString(key, null);
        if (json != null) {
            map = JsonHelper.parseJsonMap(json);
        }
        return map;
    }

    private <T> void saveList(String key, List<T> list) {
        String json = JsonHelper.toJsonList(list);
        saveString(key, json);
    }

    private <T> List<T> loadList(String key) {
        List<T> list = null;
        String json = loadString(key, null);
        if (json != null) {
            list = JsonHelper.parseJsonList(json);
        }
        return list;
    }

    private void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }

    //region Push/Android device registration
    public void registerPushToken() {
        String token = getDevicePushToken();
        // An empty stored token, which is the default, means nothing is registered, and the
        // subscribed flag is left unchanged.
        if (token != null && !token.isEmpty()) {
            Context context = REVLApplication.getInstance().getApplicationContext();
            Appboy.getInstance(context).registerAppboyPushMessages(token);
            if (getCurrentUser() != null) {
                // Registering the device with the server needs a logged-in user. The result is
                // only logged, so a failure does not undo the local subscription.
                REVLService.getInstance().addDevice(new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int i, JsonMap resp, Throwable throwable, RestMethod restMethod) {
                        if (throwable != null) {
                            Log.d(tag, throwable.getLocalizedMessage());
                        }
                    }
                });
            }
            pushSubscribed = true;
        }
    }

    public void unsubscribePush() {
        Appboy.getInstance(REVLApplication.getInstance().getApplicationContext()).getCurrentUser()
                .setPushNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED);
        pushSubscribed = false;
    }

    public boolean isPushSubscribed() {
        return pushSubscribed;
    }
    //endregion

    public String getUserScopedKey(String key) {
        // For example, for a user whose id is "42", the key "FirstLogin" becomes "42-FirstLogin",
        // and a user without an id gives "-FirstLogin". Returns null when no user is stored, which
        // makes every scoped getter return its default and every scoped setter do nothing.
        String scopedKey = null;
        JsonMap user = getCurrentUser();
        if (user != null) {
            scopedKey = String.format("%s-%s", user.getString("id", ""), key);
        }

        return scopedKey;
    }

    //region Settings
    public void setApiHostMode(String mode) {
        saveString("ApiHostMode", mode);
    }

    public String getApiHostMode() {
        return loadString("ApiHostMode", HOST_MODE);
    }

    /**
     * Also updates the live service, so requests switch host at once; the stored value is used on
     * later reads.
     */
    public void setApiHostUrl(String url) {
        saveString("ApiHostUrl", url);
        REVLService.getInstance().setBaseUrl(url);
    }

    public String getApiHostUrl() {
        return loadString("ApiHostUrl", HOST_MODE);
    }

    public void setCustomApiHostUrl(String url) {
        saveString("CustomApiHostUrl", url);
    }

    public String getCustomApiHostUrl() {
        return loadString("CustomApiHostUrl", CUSTOM_HOST_MODE);
    }

    public String getDevicePushToken() {
        return loadString("DevicePushToken", "");
    }

    public void setDevicePushToken(String token) {
        saveString("DevicePushToken", token);
    }

    public boolean isPushEnabled() {
        return loadBoolean("PushEnabled", false);
    }

    public void setPushEnabled(boolean enabled) {
        saveBoolean("PushEnabled", enabled);
    }
    //endregion

    public void clearSessionToken() {
        removeKey("SessionToken");
    }

    public String getSessionToken() {
        return loadString("SessionToken", null);
    }

    public void setSessionToken(String sessionToken) {
        saveString("SessionToken", sessionToken);
    }

    /**
     * Clears the session and the cached user records but keeps user-scoped settings, which
     * clearUserSettings removes separately.
     */
    public void logout() {
        clearSessionToken();
        clearUserData();
    }

    public void clearBootParameters() {
        removeKey("BootParameters");
    }

    public JsonMap getBootParameters() {
        return loadJsonMap("BootParameters");
    }

    public void setBootParameters(JSONObject bootParameters) {
        // Stored as the object's JSON text and read back by getBootParameters as a JsonMap.
        saveString("BootParameters", bootParameters.toString());
    }

    public void clearUserSettings() {
        // Removes every key that contains a hyphen, which matches the user-scoped format from
        // getUserScopedKey. The fixed keys in this class contain no hyphen.
        for (String key : preferences.getAll().keySet()) {
            if (key.contains("-")) {
                preferences.edit().remove(key).apply();
            }
        }
    }

    public void clearUserData() {
        // Both the fields and the stored copies are cleared; otherwise the lazy getters would
        // reload the old user from preferences.
        currentUser = null;
        account = null;
        accounts = null;
        userAnalyticsSent = false;
        removeKey("CurrentUser");
        removeKey("Account");
        removeKey("Accounts");
        AnalyticsManager.getInstance().flush();
    }

    public void setCurrentUser(JsonMap currentUser) {
        this.currentUser = currentUser;
        saveJsonMap("CurrentUser", currentUser);
        // Identifies the user to analytics at most once until clearUserData resets the flag, even
        // if the user record is saved many times.
        if (!userAnalyticsSent) {
            userAnalyticsSent = true;
            AnalyticsManager.getInstance().identifyUser(currentUser);
        }
    }

    public JsonMap getCurrentUser() {
        if (currentUser == null) {
            currentUser = loadJsonMap("CurrentUser");
        }
        return currentUser;
    }

    public void setAccount(JsonMap account) {
        this.account = account;
        saveJsonMap("Account", account);
        // The account is saved before observers are notified, so those that call getAccount
        // receive the new one.
        NotificationManager.getInstance().notifyCurrentAccountChanged();
    }

    public JsonMap getAccount() {
        if (account == null) {
            account = loadJsonMap("Account");
        }
        return account;
    }

    public void setAccounts(List<JsonMap> accounts) {
        this.accounts = accounts;
        saveList("Accounts", accounts);
    }

    public JsonMap getActiveAccount() {
        // Falls back to the current user when no separate account is set.
        return (getAccount() != null) ? getAccount() : getCurrentUser();
    }

    public List<Object> getRecentSearches() {
        List<Object> recentSearches = null;

        String key = getUserScopedKey("RecentSearches");
        if (key != null) {
            recentSearches = loadList(key);
        }

        return recentSearches;
    }

    private void saveRecentSearches(List<Object> recentSearches) {
        String key = getUserScopedKey("RecentSearches");
        if (key != null) {
            saveList(key, recentSearches);
        }
    }

    /**
     * Works on a copy, removes any entry whose description matches case-insensitively, then puts
     * the new entry first. For example, ["Jazz", "rock"] plus "ROCK" becomes ["ROCK", "Jazz"].
     * Without a current user the list starts empty and saving is skipped.
     */
    public void addRecentSearch(String searchString) {
        List<Object> recentSearches = getRecentSearches();
        List<Object> searches = (recentSearches != null) ? new ArrayList<Object>(recentSearches) : new ArrayList<Object>();

        //Remove search with same description
        for (int i = searches.size() - 1; i >= 0; i--) {
            // Removing inside this loop is safe because it counts down, so the indexes still to be
            // checked do not shift.
            JsonMap search = (JsonMap) searches.get(i);
            if (search.getString("description", "").equalsIgnoreCase(searchString)) {
                searches.remove(i);
            }
        }

        //Create search entry and add it at the front
        JsonMap search = new JsonMap();
        search.put("description", searchString);
        searches.add(0, search);

        saveRecentSearches(searches);
    }

    //region Settings you want user scoped
    public boolean isPostLoginSetupRun() {
        boolean postLoginSetupRun = false;

        String key = getUserScopedKey("PostLoginSetupRun");
        if (key != null) {
            postLoginSetupRun = loadBoolean(key, false);
        }

        return postLoginSetupRun;
    }

    public void setPostLoginSetupRun(boolean run) {
        String key = getUserScopedKey("PostLoginSetupRun");
        if (key != null) {
            saveBoolean(key, run);
        }
    }

    public boolean isFirstLogin() {
        boolean firstLogin = false;

        String key = getUserScopedKey("FirstLogin");
        if (key != null) {
            // Defaults to true for a user who has never stored the flag, but the method reports
            // false when there is no current user.
            firstLogin = loadBoolean(key, true);
        }

        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        String key = getUserScopedKey("FirstLogin");
        if (key != null) {
            saveBoolean(key, firstLogin);
        }
    }
    //endregion

    //region Global settings
    public boolean isFirstLaunch() {
        return loadBoolean("FirstLaunch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        saveBoolean("FirstLaunch", firstLaunch);
    }

    public boolean isFindLocationPermissionRequested() {
        return loadBoolean("FindLocationPermissionRequested", false);
    }

    public void setFindLocationPermissionRequested(boolean requested) {
        saveBoolean("FindLocationPermissionRequested", requested);
    }

    public boolean isLoggedIn() {
        return loadBoolean("LoggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        saveBoolean("LoggedIn", loggedIn);
    }
    //endregion

    //region Prompts and counters
    public boolean isSuppressPrompts() {
        return suppressPrompts;
    }

    public void setSuppressPrompts(boolean suppress) {
        suppressPrompts = suppress;
    }

    /**
     * Passes the unscoped key to getCounter because getCounter scopes it itself. Without a current
     * user nothing is stored.
     */
    public void incrementCounter(String key) {
        String counterKey = getUserScopedKey(key);
        if (counterKey != null) {
            int counterValue = getCounter(key) + 1;
            saveInt(counterKey, counterValue);
        }
    }

    public int getCounter(String key) {
        int value = 0;
        String counterKey = getUserScopedKey(key);
        if (counterKey != null) {
            value = loadInt(counterKey, 0);
        }
        return value;
    }

    /**
     * Reads the key exactly as given, without user scoping, which is where the tutorial thresholds
     * from setDefaultSettings are stored.
     */
    public int getRawCounter(String key) {
        return loadInt(key, 0);
    }

    /**
     * Compares the user's scoped count with the shared threshold. For example, "FindToTutorial"
     * has threshold 1, so a user at 0 gets false and, after one incrementCounter, gets true. A key
     * with no stored threshold reads 0 and is reached at once. With no current user the count is
     * 0, so a threshold of 1 is never reached.
     */
    public boolean isCounterReached(String key) {
        return (getCounter(key) >= getRawCounter(key));
    }
    //endregion
}
