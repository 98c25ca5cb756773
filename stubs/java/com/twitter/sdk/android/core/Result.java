// Stand-in for com.twitter.sdk.android.core.Result (Twitter Kit for Android): the value a Callback
// succeeds with, and the HTTP response it came in (null for sign-in).
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
