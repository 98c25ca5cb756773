/*
 * Holds a single connection to Google Play location services and tracks the most recent device
 * location, passing each fix to one weakly held observer. connect starts the client; once it
 * connects, onConnected takes the last known location (if the fine-location permission is granted)
 * and starts updates every 5 seconds. disconnect stops the updates before it disconnects the
 * client. Until a real fix arrives, getLastLocation returns the fixed default coordinates set in
 * the constructor.
 */
package world.revl.revl.data.managers;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;

import world.revl.revl.REVLApplication;
import world.revl.revl.helpers.PermissionHelper;

public class LocationManager implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String tag = LocationManager.class.getSimpleName();
    private static LocationManager instance;

    private final GoogleApiClient apiClient;
    private boolean locationUpdatesActive = false;

    /**
     * Held weakly so this long-lived singleton does not keep an observer alive. The caller must
     * keep its own strong reference, or updates stop reaching it. setObserver(null) sets this
     * field to null, which getObserver handles.
     */
    private WeakReference<CurrentLocationObserver> observerRef = new WeakReference<CurrentLocationObserver>(null);

    /**
     * Starts non-null with default coordinates, so callers have a location before the first fix
     * arrives.
     */
    private Location lastLocation = new Location("");

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    private LocationManager() {
        lastLocation.setLatitude(51.508);
        lastLocation.setLongitude(-0.1281);
        Context context = REVLApplication.getInstance().getApplicationContext();
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    public interface CurrentLocationObserver {

        public void onLocationUpdated(Location location);
    }

    public void setObserver(CurrentLocationObserver observer) {
        this.observerRef = (observer != null) ? new WeakReference<CurrentLocationObserver>(observer) : null;
    }

    public CurrentLocationObserver getObserver() {
        return (observerRef != null) ? observerRef.get() : null;
    }

    /**
     * Returns null when the fine-location permission is missing or the fused provider has no
     * cached fix; in that case onConnected keeps the current value.
     */
    private Location fetchLastLocation() {
        Location lastLocation =  null;
        Context context = REVLApplication.getInstance().getApplicationContext();
        if (PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }
        return lastLocation;
    }

    public void connect() {
        Log.d(tag, "connectToLocationApi");
        apiClient.connect();
    }

    public void disconnect() {
        Log.d(tag, "disconnectFromLocationApi");
        // Updates are removed first because stopLocationUpdates skips the removal once the client
        // is no longer connected.
        stopLocationUpdates();
        apiClient.disconnect();
    }

    public boolean hasLocationPermission(Context context) {
        return PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Each guard makes this a silent no-op: when the client is not yet connected, when updates are
     * already running, or when permission is missing. A call made before connection is dropped,
     * not queued, and onConnected later starts updates at 5000 ms instead. The flag is set only
     * after the request succeeds, so a SecurityException leaves it false and a later call can
     * retry.
     */
    public void startLocationUpdates(long interval) {
        Log.d(tag, "startUpdatingLocation");
        if (apiClient.isConnected()) {
            if (!locationUpdatesActive) {
                if (hasLocationPermission(REVLApplication.getInstance().getApplicationContext())) {
                    LocationRequest request = new LocationRequest();
                    request.setInterval(interval);
                    // Fixes requested by other apps may arrive as often as once a second, whatever
                    // the requested interval.
                    request.setFastestInterval(1000);
                    request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    try {
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
                    } catch (SecurityException sex) {
                        return;
                    }
                    locationUpdatesActive = true;
                }
            }
        }
    }

    public void stopLocationUpdates() {
        Log.d(tag, "stopUpdatingLocation");
        // removeLocationUpdates needs a connected client. The flag is cleared either way, so the
        // next start sends a fresh request.
        if (apiClient.isConnected() && locationUpdatesActive) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
        locationUpdatesActive = false;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    // GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(Bundle bundle) {
        //Use the last known location if there is one, then start updates
        Location lastLocation = fetchLastLocation();
        if (lastLocation != null) {
            this.lastLocation = lastLocation;
        }
        startLocationUpdates(5000);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(tag, "onConnectionSuspended");
    }

    // LocationListener
    @Override
    public void onLocationChanged(Location location) {
        Log.d(tag, "onLocationChanged");
        // The new fix is stored before the observer is notified, so an observer that calls
        // getLastLocation sees it.
        lastLocation = location;
        //Delegate location updates
        CurrentLocationObserver observer = getObserver();
        if (observer != null) {
            observer.onLocationUpdated(location);
        }
    }

    // GoogleApiClient.OnConnectionFailedListener
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(tag, "onConnectionFailed");
    }
}
