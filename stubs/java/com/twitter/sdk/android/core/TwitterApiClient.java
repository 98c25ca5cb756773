// Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter Kit for Android): the REST
// services for one session. Only the account service, answered locally (see AccountService).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {

    private final AccountService accountService;

    public TwitterApiClient(TwitterSession session) {
        this.accountService = new AccountService(session);
    }

    public AccountService getAccountService() {
        return accountService;
    }
}
