// Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Maps Android API), written
// for the app's callers from the public API docs: the four corners of the map view ("near" is the
// bottom edge, "far" the top) and the bounds holding them.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }
}
