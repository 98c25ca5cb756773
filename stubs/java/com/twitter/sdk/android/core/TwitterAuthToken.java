// Stand-in for com.twitter.sdk.android.core.TwitterAuthToken (Twitter Kit for Android): an OAuth
// 1.0a user token and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
