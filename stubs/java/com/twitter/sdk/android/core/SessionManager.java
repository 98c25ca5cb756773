// Stand-in for com.twitter.sdk.android.core.SessionManager (Twitter Kit for Android): holds the
// active session in memory (none at start of the process).
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        this.activeSession = session;
    }

    public void clearActiveSession() {
        this.activeSession = null;
    }
}
