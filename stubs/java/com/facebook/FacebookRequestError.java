// Stand-in for com.facebook.FacebookRequestError (Facebook SDK for Android): why a Graph request
// failed (see GraphRequest).
package com.facebook;

public final class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
