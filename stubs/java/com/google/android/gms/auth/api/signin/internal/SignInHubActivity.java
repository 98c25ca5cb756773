// Stand-in for the Google sign-in activity of Google Play services auth
// (com.google.android.gms.auth.api.signin.internal.SignInHubActivity). It shows nothing: it
// returns the account its intent carries (see GoogleSignInApi) as RESULT_OK, or RESULT_CANCELED
// when there is none, and finishes. Declare it in the app manifest for it to be started.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (request != null && request.hasExtra(GoogleSignInApi.EXTRA_ACCOUNT)) {
            setResult(RESULT_OK, new Intent().putExtras(request));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
