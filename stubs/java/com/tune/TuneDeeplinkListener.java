// Stand-in for com.tune.TuneDeeplinkListener (TUNE Marketing Console Android SDK).
package com.tune;

public interface TuneDeeplinkListener {
    void didReceiveDeeplink(String deeplink);

    void didFailDeeplink(String error);
}
