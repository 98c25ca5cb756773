/*
 * Runs a map screen with a search box and three shortcut buttons, and opens further screens on top
 * of it through addFragment. onCreateView wires the listeners and creates the MapView from any
 * saved mapState, and getMapAsync later calls onMapReady. onMapReady centres the camera on the
 * last known location and registers for location updates, and the first non-null update
 * unregisters and recentres once. Each lifecycle callback is forwarded to the MapView. onResume
 * posts handleDeepLink, which reads boot parameters from SettingsManager, opens the matching
 * screen or search, and clears the parameters when it acts, otherwise showing the tutorial while
 * started.
 */
package world.revl.revl.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.LocationManager;
import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.PermissionHelper;
import world.revl.revl.helpers.ViewHelper;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.cells.RecentSearchCell;
import world.revl.revl.views.controls.RecentSearchRecyclerView;

/**
 * Fragment that shows a map and is used for search and discovery
 */
public class FindFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback,
        OnMapReadyCallback,
        LocationManager.CurrentLocationObserver,
        NotificationManager.NotificationManagerObserver
{
    /**
     * Set in onCreateView and nulled in onDestroyView, so each lifecycle callback null-checks it
     * before forwarding.
     */
    private MapView mapView;
    /**
     * Null until onMapReady runs; setLocationEnabled and moveMapToArea do nothing while it is
     * null.
     */
    private GoogleMap map;

    /**
     * Shown while the search field has focus; consumesBack uses its visibility to tell whether the
     * search box is open.
     */
    private RecentSearchRecyclerView recentSearchRecyclerView;
    /**
     * Visible only while the search field has focus; it empties the field and drops focus, which
     * closes the recent-search list.
     */
    private Button clearButton;

    /**
     * Source of typed search terms; deep-link searches also write their query here before
     * searching.
     */
    private EditText searchEditText;

    /**
     * Overlay shown while a deep-linked object is being fetched; it stays null until onCreateView
     * runs.
     */
    private LoadingView loadingView;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, and
     * onResume posts deep-link handling through it.
     */
    private Handler handler = new Handler();

    /**
     * State handed to MapView.onCreate; it is null on a first creation and is filled by
     * restoreState or onSaveInstanceState under the key "mapData".
     */
    private Bundle mapState;

    /* new page view ----------------------------------------------------------------------------*/

    public static FindFragment newInstance()
    {
        // Takes no arguments, so nothing is placed in the fragment before use.
        FindFragment fragment = new FindFragment();
        return fragment;
    }

    /* fragment life cycle ----------------------------------------------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Only defers to the base class; the views and the map are built in onCreateView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated through data binding, but only the root is kept and each child is looked up by
        // id below.
        View view = DataBindingUtil.inflate(inflater, R.layout.find_fragment, container, false).getRoot();

        loadingView = (LoadingView) view.findViewById(R.id.loading_view);

        view.findViewById(R.id.inspireMeButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openInspireMe();
            }
        });

        view.findViewById(R.id.categoriesButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openCategories();
            }
        });

        view.findViewById(R.id.locationButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openByLocation();
            }
        });

        recentSearchRecyclerView = (RecentSearchRecyclerView) view.findViewById(R.id.recent_search_recycler_view);

        clearButton = (Button) view.findViewById(R.id.clearButton);

        searchEditText = (EditText) view.findViewById(R.id.searchEditText);
        // With saving disabled the framework does not restore the field's text when the view is
        // recreated, so the box starts empty.
        searchEditText.setSaveEnabled(false);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // A soft-keyboard action arrives with a null event, while a hardware Enter arrives
                // as ACTION_DOWN then ACTION_UP; accepting only null or UP runs one search per
                // press, not two. Empty text is ignored, and true is returned in every case so the
                // action is always consumed.
                if ((event == null || event.getAction() == KeyEvent.ACTION_UP) && searchEditText.getText().toString().length() > 0)
                {
                    ViewHelper.hideKeyboard(getActivity(), searchEditText);

                    performSearch(searchEditText.getText().toString());
                }

                return true;
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Gaining focus shows the clear button and fades the recent list in; losing focus
                // starts the fade-out first and then hides the clear button.
                if (hasFocus)
                {
                    clearButton.setVisibility(View.VISIBLE);

                    animateRecentSearches(true);
                } else
                {
                    animateRecentSearches(false);

                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing the text and then the focus fires the focus listener with false, which
                // fades out the recent list and hides this button.
                searchEditText.setText("");
                searchEditText.clearFocus();

                ViewHelper.hideKeyboard(getActivity(), searchEditText);
            }
        });

        recentSearchRecyclerView.setObserver(new RecentSearchRecyclerView.RecentSearchRecyclerViewObserver()
        {
            @Override
            public void onSearchClicked(RecentSearchCell cell)
            {
                // The term comes from the cell's "description" entry, defaulting to an empty
                // string; unlike the keyboard path, this path has no empty-term check.
                String term = cell.getData().getString("description", "");

                ViewHelper.hideKeyboard(getActivity(), searchEditText);

                performSearch(term);
            }
        });

        mapView = (MapView) view.findViewById(R.id.map_view);
        // mapState is null on a first creation and holds the bundle saved by onSaveInstanceState
        // after recreation.
        mapView.onCreate(mapState);
        // The map arrives asynchronously in onMapReady; until then map stays null.
        mapView.getMapAsync(this);

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // mapView is null once onDestroyView has run.
        if (mapView != null)
        {
            mapView.onStart();
        }
    }

    @Override
    public void onStop()
    {
        // The MapView is stopped before the base class stops.
        if (mapView != null)
        {
            mapView.onStop();
        }
        super.onStop();

        // remove ourself as the location observer
        LocationManager.getInstance().setObserver(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Re-enables the my-location layer that onPause turned off; it does nothing until the map
        // is ready and the permission is held.
        setLocationEnabled(true);

        if (mapView != null)
        {
            mapView.onResume();
        }

        // process the pending app actions once the current work on the looper is done
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                handleDeepLink();
            }
        });
    }

    @Override
    public void onPause()
    {
        // Turns off the my-location layer while paused, before the map itself pauses.
        setLocationEnabled(false);

        if (mapView != null)
        {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // Also turns the location layer off, because the fragment can be destroyed without passing
        // through onPause again.
        setLocationEnabled(false);

        if (mapView != null)
        {
            // This is normally skipped because onDestroyView has already destroyed the MapView and
            // nulled the field, so the MapView is not destroyed twice.
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // The MapView belongs to the view hierarchy, so it is destroyed together with the view
        // rather than with the fragment.
        if (mapView != null)
        {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        // Passes the low-memory signal to the map only while the view exists.
        if (mapView != null)
        {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (mapView != null)
        {
            // A fresh bundle is captured each time the view exists; without a view, the last
            // restored or saved mapState is written out again.
            mapState = new Bundle();
            mapView.onSaveInstanceState(mapState);
        }
        if (mapState != null)
        {
            // The key "mapData" must match the one read in restoreState.
            outState.putBundle("mapData", mapState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreState(Bundle state)
    {
        super.restoreState(state);
        // Reads the key written in onSaveInstanceState; it may be null, in which case the map
        // starts from default state.
        mapState = state.getBundle("mapData");
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Called once the async map from getMapAsync is available.
        Log.d(logTag, "onMapReady");

        // set the map
        map = googleMap;

        // Hides the map toolbar so its buttons do not appear on the map.
        map.getUiSettings().setMapToolbarEnabled(false);

        // enable the user location
        setLocationEnabled(true);

        // Centres the map right away on the last known position, if there is one; the observer
        // registered next covers the case where there is not.
        moveToCurrentLocation();

        // Registered only after the first camera move, so onLocationUpdated can recentre once a
        // fix arrives.
        LocationManager.getInstance().setObserver(this);
    }

    private void setLocationEnabled(boolean locationEnabled)
    {
        // setMyLocationEnabled needs the fine-location permission, so the layer is changed only
        // when the map exists and that permission is granted.
        if (map != null && PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))
        {
            map.setMyLocationEnabled(locationEnabled);
        }
    }

    /* map location -----------------------------------------------------------------------------*/

    private void moveToCurrentLocation()
    {
        // Returns null when no position is known yet; the camera then stays where it is until
        // onLocationUpdated.
        Location location = LocationManager.getInstance().getLastLocation();
        if (location != null)
        {
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // A radius of 100 metres gives a box about 200 metres across around the user, applied
            // without animation.
            moveMapToArea(ll, 100, false);
        }
    }

    private void moveMapToArea(LatLng latLng, double distance, boolean animated)
    {
        if (map != null)
        {
            // computeOffset moves the given distance in metres along headings 0, 90, 180 and 270
            // degrees, so the bounds hold points due north, east, south and west of the centre.
            // With distance 100, the box spans about 200 metres each way.
            LatLngBounds bounds = new LatLngBounds.Builder().include(SphericalUtil.computeOffset(latLng, distance, 0)).include(SphericalUtil.computeOffset(latLng, distance, 90)).include(SphericalUtil.computeOffset(latLng, distance, 180)).include(SphericalUtil.computeOffset(latLng, distance, 270)).build();

            // A padding of 0 lets the bounds fill the map view edge to edge.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);

            // The only caller passes false, so the camera currently jumps instead of animating.
            if (animated)
            {
                map.animateCamera(update);
            } else
            {
                map.moveCamera(update);
            }
        }
    }

    /* perform search ---------------------------------------------------------------------------*/

    private void performSearch(String term)
    {
        // The term goes to the front of the recent-search list before the results screen is added
        // on top.
        recentSearchRecyclerView.addSearch(term);

        // Typed terms, recent-search taps and deep-link searches all end here, so each search is
        // recorded in the recent list before its results open.
        addFragment(SearchResultsFragment.newInstance(term, null), true);
    }

    /* callback methods -------------------------------------------------------------------------*/

    @Override
    public void onLocationUpdated(Location location)
    {
        // Only a non-null fix counts; unregistering at once makes this a one-time recentre, so
        // later updates do not move a camera the user may have panned.
        if (location != null)
        {
            LocationManager.getInstance().setObserver(null);

            moveToCurrentLocation();
        }
    }

    @Override
    public void onNotification(int id, Bundle params)
    {
        switch (id)
        {
            // Only CHECK_BOOT_PARAMS reruns deep-link handling. Other notifications are ignored.
            case NotificationManager.CHECK_BOOT_PARAMS:
            {
                // Lets boot parameters that arrive while this screen exists be handled without
                // waiting for the next onResume.
                handleDeepLink();
                break;
            }
        }
    }

    /* click events -----------------------------------------------------------------------------*/

    private void openCategories()
    {
        // Each shortcut logs its section name before navigating.
        AnalyticsManager.getInstance().logFindSectionSelect("Categories");

        showCategories();
    }

    private void openInspireMe()
    {
        AnalyticsManager.getInstance().logFindSectionSelect("InspireMe");

        showInspireMe();
    }

    private void openByLocation()
    {
        AnalyticsManager.getInstance().logFindSectionSelect("ByLocation");

        // Permission is requested only when it is missing and has not been requested from this
        // screen before. Otherwise the location screen opens directly, even without the permission
        // once a request has been made. Request code 1 is matched in onRequestPermissionsResult.
        if (!LocationManager.getInstance().hasLocationPermission(getActivity()) && !SettingsManager.getInstance().isFindLocationPermissionRequested())
        {
            // ask for permission
            PermissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 1);
        } else
        {
            // show the detail
            showLocation();
        }
    }

    /* app actions ------------------------------------------------------------------------------*/

    private void handleDeepLink()
    {
        // Becomes true only for a recognised action; it decides both whether the parameters are
        // cleared and whether the tutorial is shown.
        boolean handled = false;

        // check if we have boot parameters
        JsonMap params = SettingsManager.getInstance().getBootParameters();
        // With no boot parameters, nothing is dispatched and control falls through to the tutorial
        // check.
        if (params != null)
        {
            // Missing keys default to an empty string, so they simply fail every comparison;
            // matching ignores case, so "OPEN" and "open" behave the same.
            String action = params.getString("action", "");
            if (action.equalsIgnoreCase("open"))
            {
                String type = params.getString("type", "");
                if (type.equalsIgnoreCase("object"))
                {
                    final String objectId = params.getString("objectId", "");
                    final String objectType = params.getString("objectType", "");

                    // Both an id and a type are needed to fetch anything; an unrecognised
                    // objectType matches no branch and starts no request.
                    if (objectId.length() > 0 && objectType.length() > 0)
                    {
                        if (objectType.equalsIgnoreCase("Playlist"))
                        {
                            // Every object branch follows the same pattern: show the loader, fetch
                            // by id, hide the loader whatever the outcome, and open the detail
                            // screen only when there is no error and a response. Failures show
                            // nothing further.
                            showLoading(true);

                            // download the playlist details
                            REVLService.getInstance().fetchPlaylists(objectId, null, null, new RestClient.RestMethodCompletionHandler()
                            {
                                @Override
                                public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod request)
                                {
                                    // hide the loading
                                    showLoading(false);

                                    if (error == null && response != null)
                                    {
                                        // show the playlist details
                                        showPlaylistDetails(response);
                                    }
                                }
                            });
                        } else if (objectType.equalsIgnoreCase("Venue"))
                        {
                            showLoading(true);

                            // download the venue details
                            REVLService.getInstance().fetchVenues(objectId, new RestClient.RestMethodCompletionHandler()
                            {
                                @Override
                                public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod request)
                                {
                                    // hide the loading
                                    showLoading(false);

                                    if (error == null && response != null)
                                    {
                                        // show the venue details
                                        showVenueDetails(response);
                                    }
                                }
                            });
                        } else if (objectType.equalsIgnoreCase("Organisation"))
                        {
                            showLoading(true);

                            // download the organisation details
                            REVLService.getInstance().fetchOrganisations(objectId, new RestClient.RestMethodCompletionHandler()
                            {
                                @Override
                                public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod request)
                                {
                                    // hide the loading
                                    showLoading(false);

                                    if (error == null && response != null)
                                    {
                                        // show the organisation details
                                        showOrganisationDetails(response);
                                    }
                                }
                            });
                        } else if (objectType.equalsIgnoreCase("FamousEntity"))
                        {
                            showLoading(true);

                            // download the famous entity details
                            REVLService.getInstance().fetchFamousEntities(objectId, new RestClient.RestMethodCompletionHandler()
                            {
                                @Override
                                public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod request)
                                {
                                    // hide the loading
                                    showLoading(false);

                                    if (error == null && response != null)
                                    {
                                        // show the famous entity details
                                        showFamousEntityDetails(response);
                                    }
                                }
                            });
                        } else if (objectType.equalsIgnoreCase("User"))
                        {
                            showLoading(true);

                            // download the user details
                            REVLService.getInstance().fetchUser(objectId, new RestClient.RestMethodCompletionHandler()
                            {
                                @Override
                                public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod request)
                                {
                                    // hide the loading
                                    showLoading(false);

                                    if (error == null && response != null)
                                    {
                                        // show the user details
                                        showUserDetails(response);
                                    }
                                }
                            });
                        } else if (objectType.equalsIgnoreCase("Event"))
                        {
                            showLoading(true);

                            // download the event details
                            REVLService.getInstance().fetchEvents(objectId, null, new RestClient.RestMethodCompletionHandler()
                            {
                                @Override
                                public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod request)
                                {
                                    // hide the loading
                                    showLoading(false);

                                    if (error == null && response != null)
                                    {
                                        // show the event details
                                        showEventDetails(response);
                                    }
                                }
                            });
                        } else if (objectType.equalsIgnoreCase("EventVenueTime"))
                        {
                            showLoading(true);

                            // download the event venue time details
                            REVLService.getInstance().fetchEvents(objectId, new RestClient.RestMethodCompletionHandler()
                            {
                                @Override
                                public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod request)
                                {
                                    // hide the loading
                                    showLoading(false);

                                    if (error == null && response != null)
                                    {
                                        // show the event venue details
                                        showEventVenueDetails(response);
                                    }
                                }
                            });
                        } else if (objectType.equalsIgnoreCase("EventVenue"))
                        {
                            showLoading(true);

                            // download the event venue details
                            REVLService.getInstance().getEventSeriesVenue(objectId, null, new RestClient.RestMethodCompletionHandler()
                            {
                                @Override
                                public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod request)
                                {
                                    // hide the loading
                                    showLoading(false);

                                    if (error == null && response != null)
                                    {
                                        // show the event venue details
                                        showEventVenueDetails(response);
                                    }
                                }
                            });
                        }
                    }
                }

                // Any "open" action counts as handled, even when the type is not "object", an id
                // is empty, or no fetch started, so those parameters are still cleared and no
                // tutorial is shown.
                handled = true;
            } else if (action.equalsIgnoreCase("search"))
            {
                // The query defaults to an empty string; it is written into the field first so the
                // box shows the term, then searched, with no empty check.
                String term = params.getString("query", "");

                searchEditText.setText(term);

                // perform the search
                performSearch(term);

                handled = true;
            } else if (action.equalsIgnoreCase("inspireme"))
            {
                // show the inspire me screen
                showInspireMe();

                handled = true;
            } else if (action.equalsIgnoreCase("interests"))
            {
                // show the categories screen
                showCategories();

                handled = true;
            } else if (action.equalsIgnoreCase("aroundme"))
            {
                // show the location screen
                showLocation();

                handled = true;
            }

            // clear the boot parameters
            if (handled)
            {
                // Clearing means the same deep link is not replayed on the next onResume or
                // CHECK_BOOT_PARAMS notification; unrecognised actions leave the parameters
                // stored.
                SettingsManager.getInstance().clearBootParameters();
            }
        }

        // if no action was handled and the current fragment is active, show the tutorial
        if (!handled && isStarted())
        {
            // isStarted comes from the base class, so the tutorial is shown only when no deep link
            // was acted on and the fragment is started.
            showTutorial("FindToTutorial");
        }
    }

    @Override
    protected void notifyAnimationStart(boolean forward)
    {
        // Both animation hooks only pass through to the base class.
        super.notifyAnimationStart(forward);
    }

    @Override
    protected void notifyAnimationEnd(boolean forward)
    {
        super.notifyAnimationEnd(forward);
    }

    /* permissions results ----------------------------------------------------------------------*/

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Only request code 1, sent from openByLocation, is handled here.
        switch (requestCode)
        {
            case 1:
            {
                // Recording the request means openByLocation never asks again and goes straight to
                // the location screen afterwards.
                SettingsManager.getInstance().setFindLocationPermissionRequested(true);

                // Updates start and the location screen opens whatever grantResults holds, because
                // the result array is not inspected; 5000 is passed to LocationManager as its
                // update interval.
                LocationManager.getInstance().startLocationUpdates(5000);
                showLocation();
                break;
            }
        }
    }

    /* back button handling ---------------------------------------------------------------------*/

    @Override
    public boolean consumesBack()
    {
        // do we have a search box open or not?
        if (recentSearchRecyclerView.getVisibility() == View.VISIBLE)
        {
            // Clearing the text and focus triggers the focus listener, which fades the list out;
            // returning true stops the base class from handling this back press. The list stays
            // VISIBLE during the 200 ms fade, so a second back press in that window is consumed
            // the same way.
            searchEditText.setText("");
            searchEditText.clearFocus();

            ViewHelper.hideKeyboard(getActivity(), searchEditText);

            return true;
        } else
        {
            // With the search box closed, the base class decides whether back is consumed.
            return super.consumesBack();
        }
    }

    /* animate recent search visibility ---------------------------------------------------------*/

    private void animateRecentSearches(boolean show)
    {
        // Called from the focus listener: true when the field gains focus, false when it loses it.
        if (show)
        {
            // show the recent searches
            recentSearchRecyclerView.setAlpha(0f);
            // Alpha is set to 0 before the list becomes visible, so it never appears for a frame
            // at full opacity before fading in.
            recentSearchRecyclerView.setVisibility(View.VISIBLE);

            // reload the searches
            recentSearchRecyclerView.reloadSearches();

            // animate in
            ObjectAnimator animator = ObjectAnimator.ofFloat(recentSearchRecyclerView, "alpha", 0f, 1f);
            // Fade-in and fade-out both last 200 ms.
            animator.setDuration(200);
            animator.start();

        } else
        {
            // animate out
            ObjectAnimator animator = ObjectAnimator.ofFloat(recentSearchRecyclerView, "alpha", recentSearchRecyclerView.getAlpha(), 0f);
            // The fade-out starts from the current alpha, so hiding in the middle of a fade-in
            // reverses smoothly; for example, at alpha 0.4 it fades from 0.4 to 0.
            animator.setDuration(200);
            animator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);

                    // Once faded, the list is removed from layout and its alpha reset to 1, so the
                    // view is not left at alpha 0 while hidden.
                    recentSearchRecyclerView.setVisibility(View.GONE);
                    recentSearchRecyclerView.setAlpha(1f);
                }
            });
            animator.start();
        }
    }

    private void showLoading(boolean visible)
    {
        // The null check covers calls made before onCreateView has assigned the view.
        if (loadingView != null)
        {
            if (visible)
            {
                loadingView.show();
            } else
            {
                loadingView.hide();
            }
        }
    }

    /* show detail screens ---------------------------------------------------------------------*/

    private void showInspireMe()
    {
        // Each show method pushes a new screen through the base class's addFragment with true as
        // the second argument; the detail variants pass the fetched JsonMap to the new screen.
        addFragment(InspireMeFragment.newInstance(), true);
    }

    private void showCategories()
    {
        addFragment(CategoriesFragment.newInstance(), true);
    }

    private void showLocation()
    {
        // Opened from the location shortcut, the permission result and the "aroundme" deep link.
        addFragment(LocationFragment.newInstance(), true);
    }

    private void showEventDetails(JsonMap event)
    {
        addFragment(EventDetailsFragment.newInstance(event), true);
    }

    private void showEventVenueDetails(JsonMap eventVenue)
    {
        // Used by both the EventVenueTime and EventVenue deep-link branches.
        addFragment(EventVenueDetailsFragment.newInstance(eventVenue), true);
    }

    private void showPlaylistDetails(JsonMap playlist)
    {
        addFragment(PlaylistDetailsFragment.newInstance(playlist), true);
    }

    private void showVenueDetails(JsonMap venue)
    {
        addFragment(VenueDetailsFragment.newInstance(venue), true);
    }

    private void showOrganisationDetails(JsonMap organisation)
    {
        addFragment(OrganisationDetailsFragment.newInstance(organisation), true);
    }

    private void showFamousEntityDetails(JsonMap famousEntity)
    {
        addFragment(FamousEntityDetailsFragment.newInstance(famousEntity), true);
    }

    private void showUserDetails(JsonMap user)
    {
        addFragment(UserDetailsFragment.newInstance(user), true);
    }
}
