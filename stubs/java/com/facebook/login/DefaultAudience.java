// Stand-in for com.facebook.login.DefaultAudience (Facebook SDK for Android): who may see what the
// app posts.
package com.facebook.login;

public enum DefaultAudience {
    ONLY_ME
}
