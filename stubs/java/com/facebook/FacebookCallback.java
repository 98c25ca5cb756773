// Stand-in for com.facebook.FacebookCallback (Facebook SDK for Android): how a Facebook login ends.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
