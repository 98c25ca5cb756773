// Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services
// location), written for the app's callers from the public API docs. It reaches no service: the
// device is at the position set on this machine by the system property
//     stubs.location = "<latitude>,<longitude>"     (default "51.508,-0.1281", London)
// read at each call. getLastLocation returns it; requestLocationUpdates delivers it once to the
// listener, on the caller's thread, before returning. Nothing else is ever delivered.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        String setting = System.getProperty("stubs.location", "51.508,-0.1281");
        String[] parts = setting.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAccuracy(10.0f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        listener.onLocationChanged(getLastLocation(client));
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
    }
}
