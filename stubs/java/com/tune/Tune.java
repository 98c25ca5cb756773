// Stand-in for com.tune.Tune (TUNE Marketing Console Android SDK), written for the app's callers
// from the public docs. Usable without initialisation; calls are accepted and do nothing visible.
// There is never a deferred deep link, so the listener is not called.
package com.tune;

public class Tune {

    private static final Tune instance = new Tune();

    public static Tune getInstance() {
        return instance;
    }

    public void checkForDeferredDeeplink(TuneDeeplinkListener listener) {
    }
}
