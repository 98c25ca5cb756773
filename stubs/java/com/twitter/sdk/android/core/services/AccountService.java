// Stand-in for com.twitter.sdk.android.core.services.AccountService (Twitter Kit for Android),
// written from its public docs. verifyCredentials is answered locally, never by Twitter: the user
// is the session's id and screen name with the name and profile image URL set on this machine
// (system properties stubs.twitter.name and stubs.twitter.imageUrl; both may be unset). enqueue
// delivers it on the main thread, as retrofit does on Android.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {

    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus) {
        return new UserCall(session);
    }

    private static final class UserCall implements Call<User> {
        private final TwitterSession session;
        private boolean executed = false;
        private boolean canceled = false;

        UserCall(TwitterSession session) {
            this.session = session;
        }

        private User user() {
            return new User(session.getUserId(), System.getProperty("stubs.twitter.name"), session.getUserName(),
                    System.getProperty("stubs.twitter.imageUrl"));
        }

        @Override
        public Response<User> execute() {
            executed = true;
            return Response.success(user());
        }

        @Override
        public void enqueue(final Callback<User> callback) {
            executed = true;
            final Call<User> call = this;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!canceled) {
                        callback.onResponse(call, Response.success(user()));
                    }
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new UserCall(session);
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
        }
    }
}
