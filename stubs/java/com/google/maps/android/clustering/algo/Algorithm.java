// Stand-in for com.google.maps.android.clustering.algo.Algorithm (Google Maps Android API utility
// library): how a ClusterManager groups its items at a zoom level.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;

public interface Algorithm<T extends ClusterItem> {
    void addItems(Collection<T> items);

    void clearItems();

    Set<? extends Cluster<T>> getClusters(double zoom);

    Collection<T> getItems();
}
