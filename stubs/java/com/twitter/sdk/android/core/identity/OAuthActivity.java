// Stand-in for the Twitter sign-in activity of Twitter Kit for Android
// (com.twitter.sdk.android.core.identity.OAuthActivity). It shows nothing: it returns the account
// its intent carries (see TwitterAuthClient) as RESULT_OK, or RESULT_CANCELED when there is none,
// and finishes. Declare it in the app manifest for it to be started.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class OAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (request != null && request.hasExtra(TwitterAuthClient.EXTRA_USER_ID)) {
            setResult(RESULT_OK, new Intent().putExtras(request));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
