// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter Kit for Android),
// written for the app's callers from the public API docs. It reaches no Twitter service.
//
// Machine settings (Java system properties, read when authorize is called): the Twitter account is
// there when stubs.twitter.userId (a number) is set; stubs.twitter.screenName, stubs.twitter.token
// and stubs.twitter.secret are optional (stubs.twitter.name and stubs.twitter.imageUrl: see
// services.AccountService).
// authorize starts identity.OAuthActivity for result (request code 140) with that account, if any,
// as extras; the activity returns them at once as RESULT_OK, or RESULT_CANCELED with none. The
// host activity passes the result to onActivityResult, which makes the session active and calls
// success, or calls failure when no account came back. A test may also answer the started intent
// itself with that same intent.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    static final int REQUEST_CODE = 140;
    static final String EXTRA_USER_ID = "com.twitter.sdk.android.core.identity.user_id";
    static final String EXTRA_SCREEN_NAME = "com.twitter.sdk.android.core.identity.screen_name";
    static final String EXTRA_TOKEN = "com.twitter.sdk.android.core.identity.token";
    static final String EXTRA_SECRET = "com.twitter.sdk.android.core.identity.secret";

    private Callback<TwitterSession> callback;

    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        Intent intent = new Intent(activity, OAuthActivity.class);
        String userId = System.getProperty("stubs.twitter.userId");
        if (userId != null && userId.length() > 0) {
            intent.putExtra(EXTRA_USER_ID, Long.parseLong(userId.trim()));
            intent.putExtra(EXTRA_SCREEN_NAME, System.getProperty("stubs.twitter.screenName"));
            intent.putExtra(EXTRA_TOKEN, System.getProperty("stubs.twitter.token", ""));
            intent.putExtra(EXTRA_SECRET, System.getProperty("stubs.twitter.secret", ""));
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback<TwitterSession> pending = callback;
        callback = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_USER_ID)) {
            TwitterSession session = new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_SECRET)),
                    data.getLongExtra(EXTRA_USER_ID, 0L), data.getStringExtra(EXTRA_SCREEN_NAME));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            pending.success(new Result<>(session, null));
        } else {
            pending.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }
}
