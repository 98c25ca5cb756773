// Stand-in for com.google.maps.android.clustering.ClusterManager (Google Maps Android API utility
// library), written from its public docs. It holds the items in its Algorithm (the app sets one),
// and cluster() groups them at the map's current zoom and hands the groups to its renderer (by
// default a DefaultClusterRenderer). Added to the map as its camera-idle listener it reclusters
// when the zoom changed; added as its marker-click listener it turns a click on a marker the
// DefaultClusterRenderer drew into onClusterClick / onClusterItemClick.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.Collection;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private Algorithm<T> algorithm;
    private ClusterRenderer<T> renderer;
    private CameraPosition previousCameraPosition;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setAlgorithm(Algorithm<T> algorithm) {
        this.algorithm = algorithm;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        this.onClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        this.onClusterItemClickListener = listener;
    }

    public void clearItems() {
        if (algorithm != null) {
            algorithm.clearItems();
        }
    }

    public void addItems(Collection<T> items) {
        if (algorithm != null) {
            algorithm.addItems(items);
        }
    }

    /** Regroups the items at the map's current zoom and redraws. */
    public void cluster() {
        if (algorithm != null && renderer != null) {
            renderer.onClustersChanged(algorithm.getClusters(map.getCameraPosition().zoom));
        }
    }

    @Override
    public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();
        if (previousCameraPosition == null || previousCameraPosition.zoom != position.zoom) {
            previousCameraPosition = position;
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (renderer instanceof DefaultClusterRenderer) {
            DefaultClusterRenderer<T> view = (DefaultClusterRenderer<T>) renderer;
            Cluster<T> cluster = view.getCluster(marker);
            if (cluster != null) {
                return onClusterClickListener != null && onClusterClickListener.onClusterClick(cluster);
            }
            T item = view.getClusterItem(marker);
            if (item != null) {
                return onClusterItemClickListener != null && onClusterItemClickListener.onClusterItemClick(item);
            }
        }
        return false;
    }
}
