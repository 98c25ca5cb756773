// Stand-in for com.facebook.login.LoginManager (Facebook SDK for Android), written for the app's
// callers. It reaches no Facebook service.
//
// Machine settings (Java system properties, read when the login starts): the Facebook account is
// there when stubs.facebook.id is set, with its token in stubs.facebook.token (see GraphRequest
// for the profile and friends). logInWithReadPermissions starts com.facebook.FacebookActivity for
// result with that account, if any; the activity returns it at once as RESULT_OK, or
// RESULT_CANCELED with none. The host fragment passes the result to the CallbackManager, which
// makes the account's token current and calls onSuccess, or calls onCancel when none came back.
// logOut clears the current token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 1900;
    public static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    static final String EXTRA_TOKEN = "com.facebook.login.token";

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    /** Who may see what the app posts to Facebook; the stand-in posts nothing. */
    public void setDefaultAudience(DefaultAudience defaultAudience) {
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(fragment.getActivity(), FacebookActivity.class);
        String id = System.getProperty("stubs.facebook.id");
        if (id != null && id.length() > 0) {
            intent.putExtra(EXTRA_USER_ID, id);
            intent.putExtra(EXTRA_TOKEN, System.getProperty("stubs.facebook.token", ""));
        }
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_USER_ID)) {
            AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID));
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        } else {
            callback.onCancel();
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
