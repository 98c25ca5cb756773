/*
 * Shows search results as clustered event and venue pins on a Google map inside a parent fragment,
 * and opens a pager of result items when a pin or a tight cluster is tapped. The parent fragment
 * serves as the observer: it supplies the items, search source and query, receives the visible
 * region after each camera stop, and handles item taps. After the map is ready, loadMarkers turns
 * the parent's items into LocationMarker objects and hands them to a ClusterManager. That manager
 * groups them with CustomGridAlgorithm and draws them with LocationMarkerRenderer. Selection state
 * is kept in selectedMarker, selectedCluster and selectedMarkerId, which the click handlers, the
 * renderer and saved instance state all share.
 */
package world.revl.revl.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LongSparseArray;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.projection.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.FontManager;
import world.revl.revl.data.managers.LocationManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.PermissionHelper;
import world.revl.revl.views.MapItemsPageView;
import world.revl.revl.views.controls.MapItemsPagerView;

/**
 * Callbacks from the map, the cluster manager, LocationManager and the pager all run through this
 * fragment, so the selection fields below are changed from several of them.
 */
public class LocationMapSubFragment extends BaseFragment
    implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener,
    OnMapReadyCallback, ClusterManager.OnClusterClickListener<LocationMapSubFragment.LocationMarker>,
    ClusterManager.OnClusterItemClickListener<LocationMapSubFragment.LocationMarker>, LocationManager.CurrentLocationObserver,
    MapItemsPageView.MapItemsPageViewObserver {

  public static LocationMapSubFragment newInstance() {
    return new LocationMapSubFragment();
  }

  /**
   * Must be implemented by the parent fragment, because onAttach casts getParentFragment() to this
   * type.
   */
  public interface LocationMapSubFragmentObserver {
    /**
     * Returns 0 for event searches; any other value is logged to analytics as a venue search.
     */
    int getSearchSource(LocationMapSubFragment fragment);

    String getSearchQuery(LocationMapSubFragment fragment);

    /**
     * The radius is in metres, half the shorter of the visible map's width and height, measured
     * through the middle of the view.
     */
    void onVisibleRegionChanged(LocationMapSubFragment fragment, LatLng latLng, float radius, LatLngBounds visibleBounds);

    /**
     * Called each time loadMarkers runs; items whose id has already been placed on the map are
     * skipped.
     */
    List<JsonMap> getMapItems(LocationMapSubFragment fragment);

    void onEventClicked(JsonMap event);

    void onVenueClicked(JsonMap venue);
  }

  // Fields
  private LocationMapSubFragmentObserver observer;

  /**
   * Nulled in onDestroyView, which is why every lifecycle forwarder checks it before use.
   */
  private MapView mapView;
  private View overlayView;
  private ImageButton locateButton;
  private ObjectAnimator overlayAnimator;
  /**
   * MapView state saved in onSaveInstanceState and filled in by restoreState, then passed to
   * mapView.onCreate.
   */
  private Bundle mapState;
  /**
   * Id of the item to reselect once markers are reloaded; it is cleared as soon as a marker or
   * cluster pager is shown.
   */
  private String selectedMarkerId;
  private GoogleMap googleMap;

  private ClusterManager<LocationMarker> clusterManager;
  private LocationMarkerRenderer markerRenderer;
  private Cluster<LocationMarker> selectedCluster;
  private LocationMarker selectedMarker;
  /**
   * Ids already turned into markers since the last clearing load, used to skip duplicates between
   * loads.
   */
  private Set<String> addedMarkerIds = new HashSet<>();
  private List<LocationMarker> markers = new ArrayList<LocationMarker>();

  /**
   * Last camera position, recorded in onCameraIdle and used in onMapReady to restore the view when
   * the map is rebuilt without saved state.
   */
  private LatLng cameraTarget;
  private float cameraZoom;
  /**
   * When true, onMapReady leaves the camera where the restored map state put it.
   */
  private boolean savedStateRestored = false;

  private MapItemsPagerView pagerView;

  // View lifecycle

  public LocationMapSubFragment() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the parent fragment does not implement
    // LocationMapSubFragmentObserver, and leaves observer null if there is no parent fragment.
    observer = (LocationMapSubFragmentObserver)getParentFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    View view = DataBindingUtil.inflate(inflater, R.layout.location_map_sub_fragment, container, false).getRoot();
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    locateButton = (ImageButton)view.findViewById(R.id.locate);
    locateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        moveToCurrentLocation();
      }
    });
    // Stays disabled until onMapReady has built the cluster manager.
    locateButton.setEnabled(false);

    overlayView = view.findViewById(R.id.overlay);

    this.pagerView = (MapItemsPagerView)view.findViewById(R.id.pager);
    this.pagerView.setObserver(this);

    mapView = (MapView)view.findViewById(R.id.map_view);
    if (savedInstanceState != null) {
      this.savedStateRestored = true;
    }
    else {
      this.savedStateRestored = false;
    }
    // mapState is null on a fresh start, so the map starts with no restored state.
    mapView.onCreate(mapState);
    // The rest of the setup waits for the map to be ready and continues in onMapReady.
    mapView.getMapAsync(this);
  }

  @Override
  public void onDestroyView() {
    if (this.clusterManager != null) {
      // Drops the algorithm's items so a rebuilt view starts from an empty cluster set; the
      // markers list and id set are kept.
      this.clusterManager.clearItems();
    }
    if (mapView != null) {
      mapView.onDestroy();
      mapView = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // MapView requires each fragment lifecycle event to be passed on to it; the forwarders below
    // do this.
    if (mapView != null) mapView.onStart();
  }

  @Override
  public void onStop() {
    if (mapView != null) mapView.onStop();
    super.onStop();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mapView != null) mapView.onResume();
    // Turns the my-location layer back on when returning to the screen; it only has effect once
    // the map exists and fine location permission is granted.
    setLocationEnabled(true);
  }

  @Override
  public void onPause() {
    setLocationEnabled(false);
    if (mapView != null) mapView.onPause();
    super.onPause();
  }

  @Override
  public void onDestroy() {
    setLocationEnabled(false);
    if (mapView != null) mapView.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (mapView != null) mapView.onLowMemory();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (mapView != null) {
      // A new Bundle is taken each time so the saved map state reflects the current view.
      mapState = new Bundle();
      mapView.onSaveInstanceState(mapState);
    }
    if (mapState != null) {
      outState.putBundle("mapData", mapState);
    }
    if (selectedMarker != null && selectedMarker.data != null) {
      // An empty id is treated as absent, so the id pending from an earlier restore is kept
      // instead.
      String markerId = selectedMarker.data.getString("id", "");
      if (markerId.length() > 0) {
        this.selectedMarkerId = markerId;
      }
    }
    if (this.selectedMarkerId != null) {
      outState.putString("selectedMarkerId", this.selectedMarkerId);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void restoreState(Bundle savedInstanceState) {
    super.restoreState(savedInstanceState);

    // Both values may be null when they were not saved; loadMarkers and onViewCreated cope with
    // null.
    mapState = savedInstanceState.getBundle("mapData");
    this.selectedMarkerId = savedInstanceState.getString("selectedMarkerId");
  }

  // Google Map

  @Override
  public void onMapReady(GoogleMap googleMap) {

    // Runs once the MapView has its map. The cluster manager, renderer and locate button are only
    // set up when the fragment is still attached to an activity.
    Log.d(logTag, "onMapReady");

    // Save Google Map
    this.googleMap = googleMap;

    // Adjust map UI settings
    this.googleMap.getUiSettings().setMapToolbarEnabled(false);
    // The fragment's own locate button replaces the map's built-in one.
    this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

    // Set up callbacks
    this.googleMap.setOnCameraIdleListener(this);
    this.googleMap.setOnMapClickListener(this);

    // Enable current location
    setLocationEnabled(true);

    // Clustering
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      this.clusterManager = new ClusterManager<>(activity, this.googleMap);

      // Set custom clustering algorithm
      CustomGridAlgorithm gridAlgorithm = new CustomGridAlgorithm();
      // Cells are 50 pixels wide on the 256-pixel-tile world scale, so items closer than about one
      // cell share a cluster.
      int gridSize = 50;
      gridAlgorithm.setGridSize(gridSize);
      this.clusterManager.setAlgorithm(gridAlgorithm);

      // Custom rendering
      this.markerRenderer = new LocationMarkerRenderer(activity, this.googleMap, this.clusterManager);
      this.clusterManager.setRenderer(this.markerRenderer);

      // Set up callbacks
      this.clusterManager.setOnClusterClickListener(this);
      this.clusterManager.setOnClusterItemClickListener(this);
      // The cluster manager receives marker taps so it can route them to onClusterClick or
      // onClusterItemClick.
      this.googleMap.setOnMarkerClickListener(this.clusterManager);

      // Enable current location button
      this.locateButton.setEnabled(true);

      // Initial position
      if (!this.savedStateRestored) {
        // cameraTarget is set only if this fragment instance saw a camera stop before, for example
        // when the view was recreated while the fragment lived on.
        if (this.cameraTarget != null) {
          // Move to previous position
          this.moveToPosition(this.cameraTarget, this.cameraZoom, false);
        }
        else {
          // Move to current location
          this.moveToCurrentLocation();
        }
      }
    }
  }

  private void setLocationEnabled(boolean enabled) {
    if (googleMap != null) {
      // setMyLocationEnabled requires the location permission, so the call is skipped when the
      // permission has not been granted.
      if (PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
        googleMap.setMyLocationEnabled(enabled);
      }
    }
  }

  // Camera moved
  @Override
  public void onCameraIdle() {
    // Lets the cluster manager recluster for the new zoom before the parent is told about the
    // region.
    this.clusterManager.onCameraIdle();

    // Save last position and zoom
    this.cameraTarget = this.googleMap.getCameraPosition().target;
    this.cameraZoom = this.googleMap.getCameraPosition().zoom;

    // Measure visible bounds
    VisibleRegion visibleRegion = this.googleMap.getProjection().getVisibleRegion();
    // The four corners can form a trapezoid when the map is tilted, so edge midpoints are averaged
    // from pairs of corners.
    LatLng farRight = visibleRegion.farRight;
    LatLng farLeft = visibleRegion.farLeft;
    LatLng nearRight = visibleRegion.nearRight;
    LatLng nearLeft = visibleRegion.nearLeft;
    LatLng leftCenter = new LatLng((nearLeft.latitude + farLeft.latitude) * 0.5, (nearLeft.longitude + farLeft.longitude) * 0.5);
    LatLng rightCenter = new LatLng((farRight.latitude + nearRight.latitude) * 0.5, (farRight.longitude + nearRight.longitude) * 0.5);

    LatLng topCenter = new LatLng((farRight.latitude + farLeft.latitude) * 0.5, (farRight.longitude + farLeft.longitude) * 0.5);
    LatLng bottomCenter = new LatLng((nearLeft.latitude + nearRight.latitude) * 0.5, (nearLeft.longitude + nearRight.longitude) * 0.5);

    float visibleRadiusHorizontal[] = new float[1];
    float visibleRadiusVertical[] = new float[1];
    // Distance between the left and right edge midpoints gives the visible width; the next call
    // gives the height from the top and bottom midpoints.
    Location.distanceBetween(leftCenter.latitude, leftCenter.longitude, rightCenter.latitude, rightCenter.longitude, visibleRadiusHorizontal);
    Location.distanceBetween(topCenter.latitude, topCenter.longitude, bottomCenter.latitude, bottomCenter.longitude, visibleRadiusVertical);

    float horizontalRadius = visibleRadiusHorizontal[0];
    float verticalRadius = visibleRadiusVertical[0];
    if (horizontalRadius > 0 && verticalRadius > 0) {
      // Half the shorter side, for example a 2000 m wide by 3000 m tall view gives a 1000 m
      // radius, so the circle fits inside the view.
      float visibleRadius = Math.min(horizontalRadius, verticalRadius) / 2;

      // Map loaded
      if (observer != null) {
        observer.onVisibleRegionChanged(this, this.cameraTarget, visibleRadius, visibleRegion.latLngBounds);
      }
    }
  }

  // Map clicked
  @Override
  public void onMapClick(LatLng point) {
    // Any tap on empty map deselects and hides the pager.
    clearSelection();
  }

  /**
   * Fades the overlay view in or out over 300 ms, starting from its current alpha so an
   * interrupted fade carries on smoothly.
   */
  public void fadeOverlay(final boolean visible) {
    if (overlayView != null) {
      // Cancelling also calls the old animation's onAnimationEnd, so an interrupted fade-out first
      // makes the view INVISIBLE, and the check below then restarts from alpha 0.
      if (overlayAnimator != null && overlayAnimator.isRunning()) {
        // Stop animation
        overlayAnimator.cancel();
      }

      // A hidden view is made visible at alpha 0 first, so the fade-in is seen.
      if (overlayView.getVisibility() == View.INVISIBLE) {
        overlayView.setAlpha(0.0f);
        overlayView.setVisibility(View.VISIBLE);
      }

      float currentOpacity = overlayView.getAlpha();
      overlayAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", currentOpacity, visible ? 1.0f : 0.0f);
      overlayAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          // Only a fade-out hides the view at the end, so an invisible overlay stops taking space
          // in touch handling.
          if (!visible) {
            overlayView.setVisibility(View.INVISIBLE);
          }
        }
      });
      overlayAnimator.setDuration(300).start();
    }
  }

  /**
   * Adds the parent's current items as markers. With clear true it first forgets all earlier
   * markers and the selection, as for a new search. Without a map it does nothing.
   */
  public void loadMarkers(boolean clear) {
    if (googleMap != null) {
      // Reset markers if new search
      if (clear) {
        addedMarkerIds.clear();
        markers.clear();
        clearSelection();
        Log.d(logTag, "Removed all markers");
      }

      // Add markers to map
      if (observer != null) {
        List<JsonMap> maps = observer.getMapItems(this);
        if (maps != null) {
          int count = 0;
          for (JsonMap map : maps) {
            // Items with no id all share the key "", so only the first of them is ever added.
            String id = map.getString("id", "");
            // Only add marker if it hasn't already been added
            if (!addedMarkerIds.contains(id)) {
              LocationMarker marker = new LocationMarker();

              // Get kind of marker
              String type = map.getString("object_type", "");
              // EventVenueTime and EventVenue items are events (kind 0); every other object_type
              // becomes a venue (kind 1).
              marker.kind = type.equalsIgnoreCase("EventVenueTime") || type.equalsIgnoreCase("EventVenue") ? 0 : 1;

              // Get location info for this item
              JsonMap location = null;
              if (marker.kind == 0) {
                JsonMap venue = map.getJsonMap("venue");
                if (venue != null) {
                  location = venue.getJsonMap("location");
                }
              }
              else {
                location = map.getJsonMap("location");
              }

              // Items with no location are skipped and their id is not recorded, so a later load
              // tries them again. Missing coordinates default to 0.
              if (location != null) {
                double latitude = location.getDouble("latitude", 0);
                double longitude = location.getDouble("longitude", 0);
                marker.position = new LatLng(latitude, longitude);
                marker.data = map;

                // Add event to marker array and id set
                addedMarkerIds.add(id);
                markers.add(marker);

                count++;
              }

              // See if we need to select this marker
              if (marker.data != null && this.selectedMarkerId != null && this.selectedMarkerId.equalsIgnoreCase(id)) {
                // Select this marker
                selectMarker(marker);
              }
            }
          }

          // Add set of markers and cluster
          clusterManager.clearItems();
          clusterManager.addItems(markers);
          clusterManager.cluster();

          Log.d(logTag, String.format("Added %d new markers. Total markers %d", count, markers.size()));
        }
      }
    }
  }

  /**
   * Restores the normal icon of the selected cluster or marker and hides the pager. Icons are only
   * changed for markers that are still on the map.
   */
  private void clearSelection() {
    // Clear existing marker and cluster selection
    if (selectedCluster != null) {
      this.markerRenderer.updateClusterIcon(selectedCluster, false);
      selectedCluster = null;
    }

    if (selectedMarker != null) {
      this.markerRenderer.updateMarkerIcon(selectedMarker, false);
      selectedMarker = null;
    }

    setPagerVisible(false);
  }

  // Marker clicked
  @Override
  public boolean onClusterItemClick(LocationMarker marker) {
    // Analytics event
    int searchSource = observer.getSearchSource(this);
    String searchQuery = observer.getSearchQuery(this);
    // Logs the tapped item with the search type, query and current visible bounds before changing
    // the selection.
    AnalyticsManager.getInstance().logMapItemSelect(marker.data, (searchSource == 0) ? "Event" : "Venue", searchQuery, googleMap.getProjection().getVisibleRegion().latLngBounds);

    clearSelection();

    // Clicked on individual marker
    selectMarker(marker);

    // Returning true consumes the tap, so the map does not apply its default marker click
    // handling.
    return true;
  }

  private void selectMarker(LocationMarker marker) {
    this.markerRenderer.updateMarkerIcon(marker, true);
    showMarkerPager(marker);
  }

  /**
   * Makes this marker the only selection and shows it as a one-page pager; the pending
   * selectedMarkerId is used up here.
   */
  private void showMarkerPager(LocationMarker selectedMarker) {
    selectedCluster = null;
    this.selectedMarker = selectedMarker;
    selectedMarkerId = null;

    pagerView.setItems(Collections.singletonList(selectedMarker), 0);
    setPagerVisible(true);
  }

  // Cluster clicked
  @Override
  public boolean onClusterClick(Cluster<LocationMarker> cluster) {
    // Taps on clusters whose items all lie within 5 m of its center open a pager, since zooming
    // cannot split them. Wider clusters zoom the camera to fit them.
    if (observer != null) {
      int searchSource = observer.getSearchSource(this);
      String searchQuery = observer.getSearchQuery(this);

      if (cluster != null && cluster.getSize() > 0) {
        // For example, if the items are 2 m and 3 m from the cluster's center, maxDistance is 3,
        // so the cluster is treated as one place and its pager opens.
        float maxDistance = maxDistance(cluster);
        if (maxDistance < 5.0f) {
          Iterator<LocationMarker> iterator = cluster.getItems().iterator();
          // Only the first item of the cluster is logged to analytics.
          LocationMarker firstMarker = iterator.next();

          // Analytics event
          AnalyticsManager.getInstance().logMapItemSelect(firstMarker.data, (searchSource == 0) ? "Event" : "Venue", searchQuery, googleMap.getProjection().getVisibleRegion().latLngBounds);

          clearSelection();
          // Clicked on close together marker
          selectCluster(cluster);
        }
        else {
          clearSelection();

          // Clicked on normal cluster
          moveToRadius(cluster.getPosition(), maxDistance, true);

          return true;
        }
      }
    }

    // The tap is consumed in every case, including when the observer is missing or the cluster is
    // empty.
    return true;
  }

  private void selectCluster(Cluster<LocationMarker> cluster) {
    this.markerRenderer.updateClusterIcon(cluster, true);
    showClusterPager(cluster);
  }

  /**
   * Shows all items of the cluster in the pager, in sorted order. It keeps selectedMarker when it
   * is in the cluster; otherwise the first sorted item becomes selectedMarker.
   */
  private void showClusterPager(Cluster<LocationMarker> selectedCluster) {
    // Show pager with cluster items
    this.selectedCluster = selectedCluster;
    selectedMarkerId = null;

    List<LocationMarker> items = new ArrayList<>();
    final Collection<LocationMarker> oldMarkers = selectedCluster.getItems();
    if (oldMarkers != null) {
      items.addAll(oldMarkers);
      if (items.size() > 0) {
        // First marker contains the type of markers
        LocationMarker first = items.get(0);

        // Put events in order of date and time
        if (first.kind == 0) {
          // Events
          Collections.sort(items, new Comparator<LocationMarker>() {
            // Orders by start_date, then by start_time when the dates are equal. An item with a
            // missing value sorts before one that has it.
            @Override
            public int compare(LocationMarker lhs, LocationMarker rhs) {
              // Compare start dates
              Date lhsDate = lhs.data.getDateTime("start_date");
              Date rhsDate = rhs.data.getDateTime("start_date");
              if (lhsDate == null) {
                if (rhsDate == null) {
                  return 0;
                }
                else {
                  return -1;
                }
              }
              else {
                if (rhsDate == null) {
                  return 1;
                }
                else {
                  int value = lhsDate.compareTo(rhsDate);
                  if (value == 0) {
                    // Compare start times
                    lhsDate = lhs.data.getDate("start_time");
                    rhsDate = rhs.data.getDate("start_time");
                    if (lhsDate == null) {
                      if (rhsDate == null) {
                        return 0;
                      }
                      else {
                        return -1;
                      }
                    }
                    else {
                      if (rhsDate == null) {
                        return 1;
                      }
                      else {
                        return lhsDate.compareTo(rhsDate);
                      }
                    }
                  }
                  else {
                    return value;
                  }
                }
              }
            }
          });
        }
        else {
          // Venues, compare descriptions
          Collections.sort(items, new Comparator<LocationMarker>() {
            // Venues are ordered by description, with a missing description counted as an empty
            // string, so those sort first.
            @Override
            public int compare(LocationMarker lhs, LocationMarker rhs) {
              // Compare descriptions
              String lhsTitle = lhs.data.getString("description", "");
              String rhsTitle = rhs.data.getString("description", "");
              return lhsTitle.compareTo(rhsTitle);
            }
          });
        }

        int initialItem = 0;
        // If selectedMarker is not in this cluster, indexOf gives -1 and the pager starts at 0.
        // selectedMarker itself still stays set.
        if (selectedMarker != null) {
          initialItem = items.indexOf(selectedMarker);
          if (initialItem == -1) {
            initialItem = 0;
          }
        }
        else {
          // From a click, clearSelection has already nulled selectedMarker, so the first sorted
          // item becomes the selection that the renderer will highlight on later reclustering.
          this.selectedMarker = items.get(0);
        }

        pagerView.setItems(items, initialItem);
        setPagerVisible(true);
      }
    }
  }

  /**
   * Returns, in metres, the largest distance from the cluster's position to any of its items, or 0
   * for an empty cluster. With CustomGridAlgorithm that position is the items' average.
   */
  private float maxDistance(Cluster<LocationMarker> cluster) {
    LatLng mottCenter = cluster.getPosition();
    Collection<LocationMarker> items = cluster.getItems();
    float maxDistance = 0;
    for (LocationMarker marker : items) {
      LatLng targetCenter = marker.getPosition();
      float distanceResults[] = new float[1];
      Location.distanceBetween(targetCenter.latitude, targetCenter.longitude, mottCenter.latitude, mottCenter.longitude, distanceResults);
      maxDistance = distanceResults[0] > maxDistance ? distanceResults[0] : maxDistance;
    }
    return maxDistance;
  }

  /**
   * Frames about 250 m around the last known location without animation; with no fix yet the
   * camera stays put.
   */
  private void moveToCurrentLocation() {
    Location mCurrentLocation = LocationManager.getInstance().getLastLocation();
    if (mCurrentLocation != null) {
      // Move to current location
      moveToRadius(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), 250, false);
    }
  }

  private void moveToRadius(LatLng center, double radiusInMeters, boolean animate) {
    if (googleMap != null) {
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      // Offsets north, east, south and west by the radius build a box about twice the radius
      // across. The camera then fits it with no padding.
      builder.include(SphericalUtil.computeOffset(center, radiusInMeters, 0));
      builder.include(SphericalUtil.computeOffset(center, radiusInMeters, 90));
      builder.include(SphericalUtil.computeOffset(center, radiusInMeters, 180));
      builder.include(SphericalUtil.computeOffset(center, radiusInMeters, 270));
      LatLngBounds bounds = builder.build();
      CameraUpdate movement = CameraUpdateFactory.newLatLngBounds(bounds, 0);
      if (animate) {
        this.googleMap.animateCamera(movement);
      }
      else {
        this.googleMap.moveCamera(movement);
      }
    }
  }

  private void moveToPosition(LatLng center, float zoom, boolean animate) {
    // Tilt and bearing are reset to 0, so a restored view is always flat and north-up.
    CameraPosition position = CameraPosition.builder().target(center).zoom(zoom).tilt(0).bearing(0).build();
    if (animate) {
      this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
    }
    else {
      this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
    }
  }

  // Location updated
  @Override
  public void onLocationUpdated(Location location) {
    if (location != null) {
      // Clears LocationManager's observer once the first non-null fix arrives, so later updates no
      // longer move the camera.
      LocationManager.getInstance().setObserver(null);

      // Now move to location
      moveToCurrentLocation();
    }
  }

  private void setPagerVisible(boolean visible) {
    if (visible) {
      pagerView.setVisibility(View.VISIBLE);
    }
    else {
      // INVISIBLE keeps the pager's layout space while hiding it.
      pagerView.setVisibility(View.INVISIBLE);
    }
  }

  // MapItemsPageViewObserver
  @Override
  public void onMapItemClick(LocationMarker item) {
    // Routes the pager tap by kind: 0 goes to onEventClicked, any other kind to onVenueClicked.
    if (item.kind == 0) {
      observer.onEventClicked(item.data);
    }
    else {
      observer.onVenueClicked(item.data);
    }
  }

  // LocationMarker - represent an item in the cluster
  public class LocationMarker implements ClusterItem {
    /**
     * Set once in loadMarkers from the item's location or its venue's location.
     */
    public LatLng position;

    public int kind; // 0 for events, 1 for venues
    /**
     * The raw item from the parent. loadMarkers only puts markers with non-null data on the map,
     * which the sort comparators rely on.
     */
    public JsonMap data;

    @Override
    public LatLng getPosition() {
      return position;
    }
  }

  // LocationMarkerRenderer - handles custom marker / cluster icons
  private class LocationMarkerRenderer extends DefaultClusterRenderer<LocationMarker> {
    /**
     * Draws pins and numbered cluster badges for events and venues in normal and selected forms,
     * and remembers which map Marker shows each cluster so its icon can be swapped later.
     */
    private final Context context;
    /**
     * Filled by overlayBadge and then reused by drawCount, so counts are centered on the badge
     * placed by the last overlayBadge call, the one for the selected venue pin.
     */
    private final RectF labelBounds = new RectF();
    private final TextPaint labelPaint = new TextPaint();
    /**
     * Maps each rendered cluster to its map Marker for updateClusterIcon. It is emptied on every
     * cluster change, so entries from an older clustering are never used.
     */
    private Map<Cluster<LocationMarker>, Marker> clusterMarkers = new HashMap<>();

    private Bitmap eventPin;
    private Bitmap selectedEventPin;
    private Bitmap eventCluster;
    private Bitmap selectedEventCluster;

    private Bitmap venuePin;
    private Bitmap selectedVenuePin;
    private Bitmap venueCluster;
    private Bitmap selectedVenueCluster;

    private LocationMarkerRenderer(Context context, GoogleMap googleMap, ClusterManager<LocationMarker> clusterManager) {
      super(context, googleMap, clusterManager);
      this.context = context;

      Resources res = this.context.getResources();
      if (res != null) {
        // Set up label paint
        this.labelPaint.setAntiAlias(true);
        // Cluster counts are drawn in 7sp white text, centered horizontally on the badge.
        this.labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7, res.getDisplayMetrics()));
        this.labelPaint.setTypeface(FontManager.getInstance().getTypeface("Sanchez-Regular"));
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setColor(Color.WHITE);

        // Images
        Bitmap labelLayer = BitmapFactory.decodeResource(res, R.drawable.ic_marker_label);
        // The badge is shifted 10dp right and down from the pin's center.
        float labelOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());

        this.eventPin = BitmapFactory.decodeResource(res, R.drawable.ic_marker_event);
        this.selectedEventPin = BitmapFactory.decodeResource(res, R.drawable.ic_marker_event_selected);
        this.eventCluster = overlayBadge(this.eventPin, labelLayer, labelOffset);
        this.selectedEventCluster = overlayBadge(this.selectedEventPin, labelLayer, labelOffset);

        this.venuePin = BitmapFactory.decodeResource(res, R.drawable.ic_marker_venue);
        this.selectedVenuePin = BitmapFactory.decodeResource(res, R.drawable.ic_marker_venue_selected);
        this.venueCluster = overlayBadge(this.venuePin, labelLayer, labelOffset);
        this.selectedVenueCluster = overlayBadge(this.selectedVenuePin, labelLayer, labelOffset);
        // The badge bitmap is only needed to build the four cluster images, so it is freed once
        // they exist.
        labelLayer.recycle();
      }
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<LocationMarker>> clusters) {
      super.onClustersChanged(clusters);
      // Old cluster objects become stale after a recluster; onClusterRendered adds the new ones as
      // they are drawn.
      this.clusterMarkers.clear();
    }

    @Override
    protected void onBeforeClusterItemRendered(LocationMarker item, MarkerOptions markerOptions) {
      boolean selected = false;

      if (selectedMarker != null) {
        // Compared by reference, so only the very LocationMarker instance held in selectedMarker
        // is drawn as selected.
        if (item == selectedMarker) {
          selected = true;
          // Reopens the single-item pager when the selected marker is drawn again after a
          // recluster.
          showMarkerPager(selectedMarker);
        }
      }

      // Individual marker
      Bitmap icon = pickMarkerBitmap(item, selected);
      markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)); // Set marker icon
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<LocationMarker> cluster, MarkerOptions markerOptions) {
      Collection<LocationMarker> children = cluster.getItems();
      if (children != null) {
        boolean selected = false;

        if (selectedMarker != null) {
          // When the selection has been merged into a cluster, that cluster is drawn selected and
          // its pager reopens with the same item in view.
          if (children.contains(selectedMarker)) {
            selected = true;
            showClusterPager(cluster);
          }
        }

        Bitmap icon = pickClusterBitmap(cluster, selected);
        if (icon != null) {
          markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        }
      }
    }

    @Override
    protected void onClusterRendered(Cluster<LocationMarker> cluster, Marker marker) {
      super.onClusterRendered(cluster, marker);

      clusterMarkers.put(cluster, marker);
    }

    // Only render clusters that have at least two items
    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
      // Any group of two or more items is drawn as a numbered cluster; single items stay plain
      // pins.
      return cluster.getSize() > 1;
    }

    // Helper functions
    private Bitmap overlayBadge(Bitmap pin, Bitmap badge, float offset) {
      labelBounds.left = (pin.getWidth() * 0.5f) - (badge.getWidth() * 0.5f) + offset;
      labelBounds.top = (pin.getHeight() * 0.5f) - (badge.getHeight() * 0.5f) + offset;
      labelBounds.right = labelBounds.left + badge.getWidth();
      labelBounds.bottom = labelBounds.top + badge.getHeight();

      // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
      int dstWidth = (int)(Math.max((float)pin.getWidth(), labelBounds.right) + 0.5f);
      int dstHeight = (int)(Math.max((float)pin.getHeight(), labelBounds.bottom) + 0.5f);
      Bitmap result = Bitmap.createBitmap(dstWidth, dstHeight, pin.getConfig());
      Canvas ctx = new Canvas(result);
      ctx.drawBitmap(pin, 0, 0, null);
      ctx.drawBitmap(badge, labelBounds.left, labelBounds.top, null);

      return result;
    }

    private Bitmap drawCount(Bitmap bitmap, int number) {
      // Works on a mutable copy, so the shared cluster bitmaps are never drawn on.
      Bitmap labeledBitmap = bitmap.copy(bitmap.getConfig(), true);
      Canvas ctx = new Canvas(labeledBitmap);

      // ascent is negative and descent positive, so subtracting their midpoint puts the text's
      // visual center on the badge center.
      float centerOffset = (labelPaint.ascent() + labelPaint.descent()) * 0.5f;
      ctx.drawText(String.format("%d", number), labelBounds.left + labelBounds.width() * 0.5f, labelBounds.top + labelBounds.height() * 0.5f - centerOffset, labelPaint);
      return labeledBitmap;
    }

    /**
     * Picks the event or venue cluster image from the kind of the first item, and returns a new
     * bitmap with the item count drawn on it.
     */
    private Bitmap pickClusterBitmap(Cluster<LocationMarker> cluster, boolean selected) {
      Bitmap icon = null;

      Collection<LocationMarker> children = cluster.getItems();
      if (children != null) {
        Iterator<LocationMarker> iterator = children.iterator();
        LocationMarker firstMarker = iterator.next();
        if (firstMarker != null) {
          if (selected) {
            if (firstMarker.kind == 0) {
              // Events
              icon = selectedEventCluster;
            }
            else {
              // Venues
              icon = selectedVenueCluster;
            }
          }
          else {
            if (firstMarker.kind == 0) {
              // Events
              icon = eventCluster;
            }
            else {
              // Venues
              icon = venueCluster;
            }
          }
          // A new bitmap is made on every call, including each selection change.
          icon = drawCount(icon, cluster.getSize());
        }
      }
      return icon;
    }

    private Bitmap pickMarkerBitmap(LocationMarker marker, boolean selected) {
      Bitmap icon = null;
      if (selected) {
        if (marker.kind == 0) {
          // Event
          icon = selectedEventPin;
        }
        else {
          // Venue
          icon = selectedVenuePin;
        }
      }
      else {
        if (marker.kind == 0) {
          // Event
          icon = eventPin;
        }
        else {
          // Venue
          icon = venuePin;
        }
      }
      return icon;
    }

    // Update cluster icon
    private void updateClusterIcon(Cluster<LocationMarker> cluster, boolean selected) {
      // Clusters not drawn since the last recluster have no entry, so their icon is left
      // unchanged.
      Marker marker = this.clusterMarkers.get(cluster);
      if (marker != null) {
        Bitmap icon = pickClusterBitmap(cluster, selected);
        if (icon != null) {
          marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
        }
      }
    }

    // Update marker icon
    private void updateMarkerIcon(LocationMarker item, boolean selected) {
      // getMarker returns null for items currently drawn inside a cluster, so only free-standing
      // pins are updated.
      Marker marker = getMarker(item);
      if (marker != null) {
        Bitmap icon = pickMarkerBitmap(item, selected);
        if (icon != null) {
          marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
        }
      }
    }
  }

  // CustomGridAlgorithm - grid clustering algorithm that places each cluster
  // at the average position of its items
  private static class CustomGridAlgorithm<T extends ClusterItem> implements Algorithm<T> {
    /**
     * Cell width in pixels at the 256-pixel world scale; smaller values give smaller cells and
     * more clusters.
     */
    private int gridSize = 50;

    /**
     * Until updateCenter runs, getPosition() returns null; getClusters always calls updateCenter before
     * handing clusters out.
     */
    private static class CustomStaticCluster<T extends ClusterItem> extends StaticCluster<T> {

      /**
       * This class's own field; getPosition returns it instead of the cell-center position passed
       * to the parent constructor.
       */
      private LatLng center;

      public CustomStaticCluster(LatLng center) {
        super(center);
      }

      public void updateCenter() {
        Collection<T> itemList = this.getItems();
        double avgLat = 0;
        double avgLng = 0;
        for (T item : itemList) {
          LatLng latLng = item.getPosition();
          avgLat += latLng.latitude;
          avgLng += latLng.longitude;
        }

        // Each cluster is created only while adding an item, so the size is at least 1 and the
        // division is never by zero.
        avgLat /= itemList.size();
        avgLng /= itemList.size();
        this.center = new LatLng(avgLat, avgLng);
      }

      @Override
      public LatLng getPosition() {
        return this.center;
      }
    }

    private final Set<T> items;

    CustomGridAlgorithm() {
      // A synchronized set, since the cluster manager can cluster on a background thread while
      // items are added or cleared.
      this.items = Collections.synchronizedSet(new HashSet<T>());
    }

    /**
     * Adds items to the algorithm
     *
     * @param items items to add to algorithm
     */
    @Override
    public void addItems(Collection<T> items) {
      this.items.addAll(items);
    }

    /**
     * Clears all the items from the algorithm
     */
    @Override
    public void clearItems() {
      this.items.clear();
    }

    /**
     * Sets the clustering radius
     *
     * @param gridSize grid size for algorithm
     */
    public void setGridSize(int gridSize) {
      this.gridSize = gridSize;
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(double zoom) {
      // World width in cells at this zoom. For example, zoom 10 with gridSize 50 gives ceil(262144
      // / 50) = 5243 cells, and fractional zooms give fractional cell counts before rounding up.
      long numCells = (long)Math.ceil(256 * Math.pow(2, zoom) / this.gridSize);

      // Projecting onto a world numCells wide makes each whole-number x and y step one grid cell.
      SphericalMercatorProjection projection = new SphericalMercatorProjection(numCells);

      HashSet<CustomStaticCluster<T>> clusters = new HashSet<>();
      LongSparseArray<CustomStaticCluster<T>> sparseArray = new LongSparseArray<>();

      // Iterating a synchronizedSet needs a lock on the set itself; addItems and clearItems()
      // may run on another thread.
      synchronized (items) {
        for (T item : items) {
          Point coord = projection.toPoint(item.getPosition());

          long key = computeCellKey(numCells, coord.x, coord.y);

          CustomStaticCluster<T> cluster = sparseArray.get(key);
          if (cluster == null) {
            // The cell center passed here is only a placeholder; updateCenter below replaces it
            // with the average of the items.
            cluster = new CustomStaticCluster<>(projection.toLatLng(new Point(Math.floor(coord.x) + 0.5, Math.floor(coord.y) + 0.5)));
            sparseArray.put(key, cluster);
            clusters.add(cluster);
          }
          cluster.add(item);
        }
      }

      // Centers are computed after every item has been placed, so each average covers the whole
      // cell.
      for (CustomStaticCluster<T> cluster : clusters) {
        cluster.updateCenter();
      }

      return clusters;
    }

    @Override
    public Collection<T> getItems() {
      // Returns the live synchronized set itself, not a copy.
      return items;
    }

    /**
     * Gives a distinct key per cell: y lies in 0 to numCells, so x times numCells plus y cannot
     * collide. For example, with 10 cells, cell (3, 7) has key 37.
     */
    private static long computeCellKey(long numCells, double x, double y) {
      double floorX = Math.floor(x);
      double floorY = Math.floor(y);
      return ((long)(numCells * floorX + floorY));
    }
  }
}
