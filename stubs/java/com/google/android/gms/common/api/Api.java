// Stand-in for com.google.android.gms.common.api.Api (Google Play services): the token naming an
// API that GoogleApiClient.Builder.addApi takes (LocationServices.API, Auth.GOOGLE_SIGN_IN_API).
// O is the type of the options it is added with.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
