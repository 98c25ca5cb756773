// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase instance id), written for the
// app's callers from the public API docs. It reaches no service: the token is the one set on this
// machine by the system property stubs.firebase.token (null, as before registration, when unset).
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return System.getProperty("stubs.firebase.token");
    }
}
