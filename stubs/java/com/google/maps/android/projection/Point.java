// Stand-in for com.google.maps.android.projection.Point (Google Maps Android API utility library):
// a point on the projected plane.
package com.google.maps.android.projection;

public class Point {

    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{x=" + x + ", y=" + y + "}";
    }
}
