// Stand-in for the Facebook login screen of the Facebook SDK for Android
// (com.facebook.FacebookActivity). It shows nothing: it returns the account its intent carries
// (see login.LoginManager) as RESULT_OK, or RESULT_CANCELED when there is none, and finishes.
// Declare it in the app manifest for it to be started.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;

public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (request != null && request.hasExtra(LoginManager.EXTRA_USER_ID)) {
            setResult(RESULT_OK, new Intent().putExtras(request));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
