// Stand-in for com.google.android.gms.maps.MapView (Google Maps Android API), written for the
// app's callers from the public API docs. A plain FrameLayout (so layouts can hold it) that draws
// nothing; getMapAsync hands its one GoogleMap to the callback on the main thread. The camera is
// kept across onSaveInstanceState/onCreate. The lifecycle calls are otherwise accepted.
// Stand-in hook (not in the real API), for tests: getMap().
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String STATE_TARGET = "com.google.android.gms.maps.MapView.target";
    private static final String STATE_ZOOM = "com.google.android.gms.maps.MapView.zoom";

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** Stand-in hook for tests: the map getMapAsync hands out. */
    public GoogleMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            LatLng target = savedInstanceState.getParcelable(STATE_TARGET);
            if (target != null) {
                map.restoreCamera(new CameraPosition(target, savedInstanceState.getFloat(STATE_ZOOM), 0.0f, 0.0f));
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putParcelable(STATE_TARGET, camera.target);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
