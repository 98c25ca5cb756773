// Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter Kit for Android), written for the
// app's callers from the public API docs. Usable without initialisation; reaches no Twitter
// service (see identity.TwitterAuthClient for the machine settings).
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore instance = new TwitterCore();

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static TwitterCore getInstance() {
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session);
    }

    /** Forgets the active session. */
    public void logOut() {
        sessionManager.clearActiveSession();
    }
}
