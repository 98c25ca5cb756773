// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Google Play services auth),
// written for the app's callers from the public API docs. It reaches no Google service.
//
// Machine settings (Java system properties, read when the sign-in intent is made): the Google
// account is there when stubs.google.id is set; the others are optional.
//     stubs.google.id, stubs.google.idToken, stubs.google.email, stubs.google.displayName,
//     stubs.google.givenName, stubs.google.familyName, stubs.google.photoUrl
// getSignInIntent starts internal.SignInHubActivity with that account (if any) as an extra; the
// activity returns it at once as RESULT_OK, or RESULT_CANCELED with none. getSignInResultFromIntent
// reads the returned intent: with an account the result succeeds, else it fails with status 12501
// (sign-in cancelled). A test may also answer the started intent itself with that same intent.
// silentSignIn is done only after a successful sign-in in this process and until signOut.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    /** The intent extra that carries the account's values. */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.account";

    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInAccount signedIn;

    public GoogleSignInApi() {
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(client.getContext(), SignInHubActivity.class);
        String id = System.getProperty("stubs.google.id");
        if (id != null && id.length() > 0) {
            Bundle values = new Bundle();
            for (String key : new String[] {"id", "idToken", "email", "displayName", "givenName", "familyName", "photoUrl"}) {
                values.putString(key, System.getProperty("stubs.google." + key));
            }
            intent.putExtra(EXTRA_ACCOUNT, values);
        }
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Bundle values = data != null ? data.getBundleExtra(EXTRA_ACCOUNT) : null;
        if (values == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, null));
        }
        signedIn = new GoogleSignInAccount(values);
        return new GoogleSignInResult(signedIn, new Status(0, null));
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(signedIn != null ? new GoogleSignInResult(signedIn, new Status(0, null)) : null);
    }

    public void signOut(GoogleApiClient client) {
        signedIn = null;
    }
}
