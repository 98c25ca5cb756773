// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps Android API), written for the
// app's callers from the public API docs. Nothing is drawn: the map keeps its markers and camera,
// reports a visible region from the camera and the MapView's size (the screen's before layout; see
// Projection), fits newLatLngBounds to that size, and after each camera move posts one camera-idle
// callback on the main thread.
// Stand-in hooks (not in the real API), for tests: getMarkers(), performMarkerClick(Marker) and
// performMapClick(LatLng), which fire the listeners the app set, as a tap would.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId = 0;
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0.0f, 0.0f);
    private boolean idlePending = false;

    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        float density = metrics.density > 0 ? metrics.density : 1.0f;
        return new Projection(camera, widthPx() / density, heightPx() / density);
    }

    /** Accepted; the stand-in draws no location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Accepted; the stand-in projection ignores padding. */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** Ends where moveCamera would; there is no animation. */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + (nextMarkerId++), options, markers);
        markers.add(marker);
        return marker;
    }

    /** Takes every marker off the map. */
    public void clear() {
        markers.clear();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    // Stand-in hooks for tests

    /** The markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * A tap on the marker: the marker-click listener runs, and unless it returns true the camera
     * centres on the marker, as the real map's default does. Returns what the listener returned.
     */
    public boolean performMarkerClick(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            apply(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing)));
        }
        return consumed;
    }

    /** A tap on the map away from markers. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    // Camera

    void restoreCamera(CameraPosition position) {
        this.camera = position;
    }

    private void apply(CameraUpdate update) {
        if (update.position != null) {
            CameraPosition p = update.position;
            camera = new CameraPosition(p.target, clampZoom(p.zoom), p.tilt, p.bearing);
        } else {
            camera = new CameraPosition(centerOf(update.bounds), zoomToFit(update.bounds, update.padding), 0.0f, 0.0f);
        }
        if (!idlePending) {
            idlePending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    idlePending = false;
                    if (onCameraIdleListener != null) {
                        onCameraIdleListener.onCameraIdle();
                    }
                }
            });
        }
    }

    private float zoomToFit(LatLngBounds bounds, int padding) {
        float density = mapView.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1.0f;
        }
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        if (west > east) {
            east += 360.0;
        }
        double spanX = (east - west) / 360.0;
        double spanY = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double width = widthPx() - 2.0 * padding;
        double height = heightPx() - 2.0 * padding;
        if (width <= 0 || height <= 0) {
            return MIN_ZOOM;
        }
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, log2(width / (256.0 * density * spanX)));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, log2(height / (256.0 * density * spanY)));
        }
        return clampZoom((float) zoom);
    }

    private static LatLng centerOf(LatLngBounds bounds) {
        double y = (mercatorY(bounds.southwest.latitude) + mercatorY(bounds.northeast.latitude)) / 2.0;
        return new LatLng(latitudeOf(y), bounds.getCenter().longitude);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private int widthPx() {
        int width = mapView.getWidth();
        return width > 0 ? width : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    private int heightPx() {
        int height = mapView.getHeight();
        return height > 0 ? height : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    // Web Mercator on a unit square: x grows east from -180, y grows south from the top edge.

    static double worldSizeDp(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
