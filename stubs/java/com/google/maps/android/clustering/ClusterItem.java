// Stand-in for com.google.maps.android.clustering.ClusterItem (Google Maps Android API utility
// library): one item a ClusterManager groups.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
