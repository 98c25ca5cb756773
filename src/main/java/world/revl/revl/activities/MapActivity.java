/*
 * Shows a map whose camera center, zoom, marker location and marker title come from intent extras.
 * The MapView receives each activity lifecycle call, and its saved state travels in a nested
 * "mapData" bundle from onSaveInstanceState back to onCreate. Once getMapAsync delivers the map,
 * onMapReady configures it, moves the camera and adds the marker. The my-location layer is
 * switched on while resumed and off on pause or destroy, but only once the map exists and location
 * permission is reported.
 */
package world.revl.revl.activities;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import world.revl.revl.R;
import world.revl.revl.helpers.PermissionHelper;
import world.revl.revl.helpers.UnitHelper;

public class MapActivity extends BaseActivity implements OnMapReadyCallback {
    private String markerTitle;
    private GoogleMap googleMap;
    private LatLng mapCenter;
    private float mapZoom;
    private LatLng markerLocation;
    private MapView mapView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, 2130968763);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mapCenter = extras.getParcelable("mapCenter");
            // getFloat yields 0 when "mapZoom" is absent, and onMapReady treats 0 as meaning no
            // camera move.
            mapZoom = extras.getFloat("mapZoom");
            markerLocation = extras.getParcelable("markerLocation");
            markerTitle = extras.getString("markerTitle");
        }
        mapView = (MapView)findViewById(R.id.map_view);
        // Restores only the map's own bundle saved under "mapData". It is null on a fresh start.
        Bundle mapViewSaveState = savedInstanceState != null
                ? savedInstanceState.getBundle("mapData")
                : null;
        ImageButton backButton = (ImageButton) findViewById(R.id.mapBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mapView.onCreate must run before getMapAsync, which later calls onMapReady on this
        // activity.
        mapView.onCreate(mapViewSaveState);
        mapView.getMapAsync(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // MapView lifecycle calls follow the activity's: they come after super when starting or
        // resuming, and before super when stopping, pausing, being destroyed or running low on
        // memory.
        if (mapView != null) {
            mapView.onStart();
        }
    }
    @Override
    protected void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This does nothing until onMapReady has stored the map, and onMapReady repeats the call
        // at that point.
        setMyLocationEnabled(true);

        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        setMyLocationEnabled(false);

        if (mapView != null) {
            mapView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        setMyLocationEnabled(false);

        if (mapView != null) {
            mapView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }

        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map keeps its state in its own bundle under "mapData", which onCreate reads back.
        if (mapView != null) {
            Bundle mapViewSaveState = new Bundle();
            mapView.onSaveInstanceState(mapViewSaveState);
            outState.putBundle("mapData", mapViewSaveState);
        }

        super.onSaveInstanceState(outState);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(tag, "onMapReady");

        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setMapToolbarEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // A top padding of UnitHelper.toPixels(this, 42f) shifts the map's built-in controls down
        // by that amount.
        this.googleMap.setPadding(0, (int) UnitHelper.toPixels(this, 42f), 0, 0);
        setMyLocationEnabled(true);

        // The camera moves only when both a center and a positive zoom were passed, and it jumps
        // without animation.
        if (mapCenter != null && mapZoom > 0f) {
            moveCamera(mapCenter, mapZoom, false);
        }

        if (markerLocation != null) {
            addMarker(markerLocation, markerTitle);
        }
    }

    private void setMyLocationEnabled(boolean enabled) {
        // Requires a loaded map and a positive ACCESS_FINE_LOCATION check from PermissionHelper.
        // Otherwise the request is ignored.
        if (this.googleMap != null && PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            this.googleMap.setMyLocationEnabled(enabled);
        }
    }

    /**
     * Builds a flat, north-up position with tilt and bearing 0, and either animates to it or jumps
     * there. googleMap must already be set.
     */
    private void moveCamera(LatLng latLng, float zoomLevel, boolean animate) {
        CameraPosition.Builder cbuilder = CameraPosition.builder();
        CameraPosition cameraPosition = cbuilder.target(latLng)
                .zoom(zoomLevel)
                .tilt(0f)
                .bearing(0f)
                .build();

        if (animate) {
            this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    private void addMarker(LatLng location, String title) {
        if (this.googleMap != null) {
            this.googleMap.addMarker(new MarkerOptions().position(location)
                    .title(title)
                    .icon(BitmapDescriptorFactory.fromResource(2130837704)));
        }
    }
    @Override
    public void finish() {
        super.finish();
        // The same transition pair applies on every finish, including the back button and system
        // back, which both call finish.
        overridePendingTransition(2131034123, 2131034124);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
