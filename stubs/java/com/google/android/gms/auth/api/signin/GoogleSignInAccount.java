// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Play services
// auth), written for the app's callers from the public API docs. Its values come from the machine
// settings described in GoogleSignInApi.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public final class GoogleSignInAccount {

    private final Bundle values;

    GoogleSignInAccount(Bundle values) {
        this.values = values;
    }

    public String getId() {
        return values.getString("id");
    }

    public String getIdToken() {
        return values.getString("idToken");
    }

    public String getEmail() {
        return values.getString("email");
    }

    public String getDisplayName() {
        return values.getString("displayName");
    }

    public String getGivenName() {
        return values.getString("givenName");
    }

    public String getFamilyName() {
        return values.getString("familyName");
    }

    public Uri getPhotoUrl() {
        String photoUrl = values.getString("photoUrl");
        return photoUrl != null ? Uri.parse(photoUrl) : null;
    }
}
