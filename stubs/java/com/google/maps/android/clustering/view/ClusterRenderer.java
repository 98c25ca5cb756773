// Stand-in for com.google.maps.android.clustering.view.ClusterRenderer (Google Maps Android API
// utility library): shows a ClusterManager's clusters on the map.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);
}
