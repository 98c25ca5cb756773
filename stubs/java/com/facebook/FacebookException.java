// Stand-in for com.facebook.FacebookException (Facebook SDK for Android). The stand-in's login
// ends in success or cancellation, so nothing here throws it.
package com.facebook;

public class FacebookException extends RuntimeException {
}
