// Stand-in for com.google.maps.android.projection.SphericalMercatorProjection (Google Maps Android
// API utility library), written from its public docs: Web Mercator onto a square world of the
// given width, x growing east from longitude -180 and y growing south from the top edge.
package com.google.maps.android.projection;

import com.google.android.gms.maps.model.LatLng;

public class SphericalMercatorProjection {

    private final double worldWidth;

    public SphericalMercatorProjection(double worldWidth) {
        this.worldWidth = worldWidth;
    }

    public Point toPoint(LatLng latLng) {
        double x = (latLng.longitude + 180.0) / 360.0;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
        return new Point(x * worldWidth, y * worldWidth);
    }

    public LatLng toLatLng(Point point) {
        double longitude = point.x / worldWidth * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * point.y / worldWidth))));
        return new LatLng(latitude, longitude);
    }
}
