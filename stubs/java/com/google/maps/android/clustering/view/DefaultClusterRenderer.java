// Stand-in for com.google.maps.android.clustering.view.DefaultClusterRenderer (Google Maps Android
// API utility library), written from its public docs. Each onClustersChanged posts one redraw on
// the main thread: the old markers are removed, then every cluster that shouldRenderAsCluster gets
// one marker at its position and every other cluster one marker per item, each through the
// onBefore...Rendered / on...Rendered hooks. There is no animation.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    /** Clusters of more than this many items are drawn as one marker. */
    private static final int MIN_CLUSTER_SIZE = 4;

    private final GoogleMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();
    private final Map<Cluster<T>, Marker> clusterMarkers = new HashMap<>();
    private final Map<Marker, Cluster<T>> markerClusters = new HashMap<>();

    /**
     * The context and cluster manager are ignored here, unlike the library, whose renderer uses
     * them to build cluster icons and to add markers through the manager's marker collections
     * rather than straight onto the map.
     */
    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        final Set<? extends Cluster<T>> toRender = clusters;
        handler.post(new Runnable() {
            @Override
            public void run() {
                render(toRender);
            }
        });
    }

    private void render(Set<? extends Cluster<T>> clusters) {
        for (Marker marker : new ArrayList<>(markerItems.keySet())) {
            marker.remove();
        }
        for (Marker marker : new ArrayList<>(markerClusters.keySet())) {
            marker.remove();
        }
        itemMarkers.clear();
        markerItems.clear();
        clusterMarkers.clear();
        markerClusters.clear();

        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                Marker marker = map.addMarker(options);
                clusterMarkers.put(cluster, marker);
                markerClusters.put(marker, cluster);
                onClusterRendered(cluster, marker);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    Marker marker = map.addMarker(options);
                    itemMarkers.put(item, marker);
                    markerItems.put(marker, item);
                    onClusterItemRendered(item, marker);
                }
            }
        }
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > MIN_CLUSTER_SIZE;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * Empty in this stub, so cluster markers get the plain default pin, while the library's
     * default sets an icon that shows the cluster's size.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {
    }

    public Marker getMarker(T clusterItem) {
        return itemMarkers.get(clusterItem);
    }

    public Marker getMarker(Cluster<T> cluster) {
        return clusterMarkers.get(cluster);
    }

    public T getClusterItem(Marker marker) {
        return markerItems.get(marker);
    }

    public Cluster<T> getCluster(Marker marker) {
        return markerClusters.get(marker);
    }
}
