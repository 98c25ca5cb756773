// Stand-in for com.google.android.gms.location.LocationServices (Google Play services location):
// the API token and the fused provider (see FusedLocationProviderApi for the machine setting).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api<Void> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
