// Stand-in for com.google.android.gms.maps.Projection (Google Maps Android API): the visible
// region of a flat Web Mercator map (256 dp world at zoom 0, no tilt or bearing) of the map view's
// size, centred on the camera target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition camera;
    private final float widthDp;
    private final float heightDp;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        this.camera = camera;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public VisibleRegion getVisibleRegion() {
        double worldSize = GoogleMap.worldSizeDp(camera.zoom);
        double centerX = GoogleMap.mercatorX(camera.target.longitude) * worldSize;
        double centerY = GoogleMap.mercatorY(camera.target.latitude) * worldSize;
        double halfWidth = widthDp / 2.0;
        double halfHeight = heightDp / 2.0;

        double north = GoogleMap.latitudeOf(Math.max(0.0, centerY - halfHeight) / worldSize);
        double south = GoogleMap.latitudeOf(Math.min(worldSize, centerY + halfHeight) / worldSize);
        double west;
        double east;
        if (2.0 * halfWidth >= worldSize) {
            // The whole world fits across the view.
            west = -180.0;
            east = 179.999999;
        } else {
            west = GoogleMap.longitudeOf((centerX - halfWidth) / worldSize);
            east = GoogleMap.longitudeOf((centerX + halfWidth) / worldSize);
        }

        LatLng nearLeft = new LatLng(south, west);
        LatLng nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west);
        LatLng farRight = new LatLng(north, east);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
