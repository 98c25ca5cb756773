/*
 * Shows nearby events or venues in two child views, a map and a list, switched with toggle
 * buttons, and both read one shared result list kept here. The map child reports its visible
 * region through onVisibleRegionChanged, which stores the center, radius and bounds and starts
 * fetchResults. Each page of results is merged by id into results, sorted by distance from the map
 * center and pushed to both children, and further pages are requested until the server's reported
 * total is reached. The events and venues buttons and the category picker rebuild filterParams and
 * restart the search from offset zero. Results, categories, the selection and the map region are
 * saved in the bundle and restored, and suppressMapUpdate makes the next region callback redraw
 * markers instead of fetching.
 */
package world.revl.revl.fragments;

import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.OptionPickerDialogFragment;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.views.controls.OptionPickerView;

public class LocationFragment extends BaseFragment implements OptionPickerDialogFragment.OptionPickerDialogFragmentObserver, LocationListSubFragment.LocationListSubFragmentObserver, LocationMapSubFragment.LocationMapSubFragmentObserver, OptionPickerView.OptionPickerViewObserver {

    private LocationMapSubFragment mapSubFragment;
    private LocationListSubFragment listSubFragment;
    /**
     * The child last passed to showFragment. It is compared by identity with mapSubFragment to
     * pick the visible toggle button and to save showingMapSubFragment.
     */
    private Fragment currentFragment;

    private ImageButton showMapButton;
    private ImageButton showListButton;
    private Button eventsButton;
    private Button venuesButton;
    private OptionPickerView categoryPicker;

    /**
     * Loaded from the server's table_data. Picker option 0 is "All", so option n stands for
     * categories.get(n - 1).
     */
    private List<JsonMap> categories;
    /**
     * Null means no category filter is sent; selecting option 0 sets it back to null.
     */
    private String categoryId;
    private String categoryName;
    private int categoryIndex = 0;

    /**
     * The last visible region reported by the map, null until the first callback. While it is
     * null, distance sorting is skipped and getListItems returns nothing because mapBounds is also
     * null.
     */
    private LatLng mapCenter;
    private LatLngBounds mapBounds;
    private float mapRadius;

    /**
     * The search in flight; fetchResults cancels it before starting a new one.
     */
    private RestMethod currentRequest;
    /**
     * Ids already in results. An item is appended only when its id is new, so overlapping pages
     * and refetches after a region change do not add duplicates.
     */
    private List<JsonMap> results = new ArrayList<>();
    private Set<String> resultIds = new HashSet<>();
    /**
     * The result_count of the latest response, compared with offset + limit to decide whether
     * another page is requested.
     */
    private int totalResultCount = 0;

    /**
     * 0 selects events, and any other value is treated as venues by setFilterType,
     * updateFilterParams and getSearchSource.
     */
    private int filterType = 0;
    /**
     * When set, the next onVisibleRegionChanged skips fetching and only redraws markers from the kept
     * results. It is cleared after that one callback.
     */
    private boolean suppressMapUpdate = false;

    private RestMethod.RestMethodFilterParams filterParams = new RestMethod.RestMethodFilterParams();
    private RestMethod.RestMethodPaginationParams paginationParams = new RestMethod.RestMethodPaginationParams();

    public LocationFragment() {
        // Each page asks for 25 items, and the offset advances by this amount per page.
        paginationParams.limit = 25L;
    }

    public static LocationFragment newInstance() {
        LocationFragment fragment = new LocationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return DataBindingUtil.inflate(inflater, 2130968760, container, false).getRoot();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showMapButton = (ImageButton) view.findViewById(R.id.showMapButton);
        showMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMapToggleClicked();
            }
        });

        showListButton = (ImageButton) view.findViewById(R.id.showListButton);
        showListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListToggleClicked();
            }
        });

        eventsButton = (Button) view.findViewById(R.id.showEventsButton);
        eventsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilterType(0, true);
            }
        });

        venuesButton = (Button) view.findViewById(R.id.showVenuesButton);
        venuesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilterType(1, true);
            }
        });

        ColorStateList tintColor = ContextCompat.getColorStateList(getActivity(), 2131558652);

        // Each button's left drawable is wrapped and mutated before tinting, so the tint applies
        // to this button's copy and not to a drawable shared through the same resource.
        for (Button button : new Button[]{ eventsButton, venuesButton }) {
            Drawable d = DrawableCompat.wrap(button.getCompoundDrawables()[0]).mutate();
            DrawableCompat.setTintList(d, tintColor);
            button.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            button.setSelected(false);
        }

        categoryPicker = (OptionPickerView) view.findViewById(R.id.categoryPicker);
        categoryPicker.setPickerTitle("Choose a category");
        categoryPicker.setOptionType("Category");
        categoryPicker.setObserver(this);

        // The map is shown first when no child exists yet. A kept child with no saved state means
        // the view was rebuilt around it, so the next region callback only redraws markers.
        if (currentFragment == null) {
            showMapFragment();
        } else {
            if (savedInstanceState == null) suppressMapUpdate = true;
            if (!currentFragment.isAdded())
                showFragment(currentFragment);
        }

        // A kept list is reused only if it has more than one category; otherwise the picker offers
        // just "All" until fetchCategories replaces it.
        if (categories != null && categories.size() > 1) {
            categoryPicker.setOptions(buildCategoryOptions());
        } else {
            categoryPicker.setOptions(Collections.singletonList("All"));
            fetchCategories();
        }
        // The kept index and filter type are applied with fetching off, so this setup sends no
        // request.
        categoryPicker.setSelectedOption(categoryIndex);
        selectCategory(categoryPicker.getSelectedOption(), false);
        updateFilterParams();
        setFilterType(filterType, false);

        updateToggleButtons();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pending transactions run first so that a newly added child already belongs to this
        // manager when the check below compares managers.
        FragmentManager fm = getChildFragmentManager();
        fm.executePendingTransactions();
        if (mapSubFragment != null && mapSubFragment.getFragmentManager() == fm) {
            fm.putFragment(outState, "mapSubFragment", mapSubFragment);
        }
        if (listSubFragment != null && listSubFragment.getFragmentManager() == fm) {
            fm.putFragment(outState, "listSubFragment", listSubFragment);
        }

        outState.putBoolean("showingMapSubFragment", currentFragment == mapSubFragment);
        outState.putInt("filterType", filterType);
        outState.putInt("categorySelectedIndex", categoryIndex);
        // Stored through IntentHelper under keys that restoreState reads back; the map values are
        // written only once a region is known.
        if (categories != null) IntentHelper.putSerializableWrapper("categoryList", outState, (ArrayList) categories);
        if (mapCenter != null) {
            outState.putParcelable("mapCenter", mapCenter);
            outState.putParcelable("mapBounds", mapBounds);
            outState.putFloat("mapRadius", mapRadius);
        }
        IntentHelper.putSerializableWrapper("data", outState, (ArrayList) results);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads back the keys written by onSaveInstanceState. Saved results go through addResults, so
     * they are deduplicated, sorted and pushed to the children as new data. The saved child is
     * shown at once with commitNow, and suppressMapUpdate is set so the first region callback does
     * not clear and refetch what was restored.
     */
    @Override
    protected void restoreState(Bundle state) {
        super.restoreState(state);

        filterType = state.getInt("filterType", 0);
        mapCenter = state.getParcelable("mapCenter");
        mapBounds = state.getParcelable("mapBounds");
        mapRadius = state.getFloat("mapRadius", 0f);

        categoryIndex = state.getInt("categorySelectedIndex", 0);
        categories = (List<JsonMap>) IntentHelper.getSerializableWrapper("categoryList", state);

        List<JsonMap> objects = (List<JsonMap>) IntentHelper.getSerializableWrapper("data", state);
        if (objects != null) {
            addResults(objects);

            // Paging resumes after the restored items; for example, 50 restored results give
            // offset 50.
            if (paginationParams != null)
                paginationParams.offset = objects.size();
        }

        suppressMapUpdate = true;
        FragmentManager fm = getChildFragmentManager();
        mapSubFragment = (LocationMapSubFragment) fm.getFragment(state, "mapSubFragment");
        listSubFragment = (LocationListSubFragment) fm.getFragment(state, "listSubFragment");

        // A missing key reads as false and selects the list. If the list was never created,
        // currentFragment stays null and onViewCreated later shows the map.
        if (state.getBoolean("showingMapSubFragment")) {
            currentFragment = mapSubFragment;
        } else {
            currentFragment = listSubFragment;
        }

        if (currentFragment != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(2131034136, 0);
            transaction.show(currentFragment);
            transaction.commitNow();
        }
    }

    /**
     * Requests the category list. Only a non-null result replaces categories, rebuilds the options
     * and resets the picker to option 0; otherwise the picker keeps its single "All" option.
     */
    private void fetchCategories() {
        REVLService.getInstance().fetchCategories(null, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap result, Throwable error, RestMethod request) {
                if (result != null) {
                    categories = result.getList("table_data");
                    categoryPicker.setOptions(buildCategoryOptions());
                    categoryPicker.setSelectedOption(0);
                }
            }
        });
    }

    /**
     * Returns "All" followed by one description per category in list order, which keeps option n
     * aligned with category n - 1.
     */
    private List<String> buildCategoryOptions() {
        List<String> options = new ArrayList<>();
        options.add("All");

        if (categories != null) {
            for (JsonMap category : categories) {
                options.add(category.getString("description", ""));
            }
        }
        return options;
    }

    /**
     * Each child is created once and reused, so switching views keeps its state.
     */
    private void showMapFragment() {
        if (mapSubFragment == null) {
            mapSubFragment = LocationMapSubFragment.newInstance();
        }
        showFragment(mapSubFragment);
        updateToggleButtons();
    }

    private void showListFragment() {
        if (listSubFragment == null) {
            listSubFragment = LocationListSubFragment.newInstance();
        }
        showFragment(listSubFragment);
        updateToggleButtons();
    }

    /**
     * Hides the current child rather than removing it. A fragment that already belongs to the
     * child manager is shown again; any other fragment is added to the container. The commit is
     * asynchronous, but currentFragment changes at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(2131034136, 0);

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.getFragmentManager() == getChildFragmentManager()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.subfragmentContainer, fragment);
        }
        transaction.commit();

        currentFragment = fragment;
    }

    /**
     * Shows the button for the view not on screen; nothing changes while no child is set.
     */
    private void updateToggleButtons() {
        if (currentFragment != null) {
            if (currentFragment == mapSubFragment) {
                showMapButton.setVisibility(View.GONE);
                showListButton.setVisibility(View.VISIBLE);
            } else {
                showListButton.setVisibility(View.GONE);
                showMapButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Zero selects events, and any other value selects venues. With performFetch, results are
     * cleared and fetched again from offset 0.
     */
    private void setFilterType(int newFilterType, boolean performFetch) {
        filterType = newFilterType;
        if (newFilterType == 0) {
            eventsButton.setSelected(true);
            venuesButton.setSelected(false);
        } else {
            eventsButton.setSelected(false);
            venuesButton.setSelected(true);
        }
        updateFilterParams();

        if (performFetch) {
            fetchResults(true, true);
        }
    }

    @Override
    public void onOptionPicked(OptionPickerDialogFragment optionPicker, int position, int selectedIndex) {
        categoryPicker.setSelectedOption(selectedIndex);
        selectCategory(selectedIndex, true);
    }

    @Override
    public void showFragment(OptionPickerView optionPicker, DialogFragment fragment, String tag) {
        showDialog(fragment, tag);
    }

    /**
     * Stores the index first. Index 0 clears the category filter. An index past the loaded
     * categories returns before filters or fetching change, keeping the previous categoryId; for
     * example, index 3 with five categories uses categories.get(2).
     */
    private void selectCategory(int selectedIndex, boolean performFetch) {
        categoryIndex = selectedIndex;
        if (selectedIndex > 0) {
            // Option 0 is "All", so option n maps to category n - 1
            if (categories != null && selectedIndex <= categories.size()) {
                JsonMap category = categories.get(selectedIndex - 1);
                categoryId = category.getString("id", "");
                categoryName = category.getString("description", "");
            } else {
                return;
            }
        } else {
            categoryId = null;
            categoryName = "All";
        }
        updateFilterParams();

        if (performFetch) fetchResults(true, true);
    }

    /**
     * Both children reload from this fragment's lists; fade is passed through to them.
     */
    private void refreshSubFragments(boolean fade) {
        if (mapSubFragment != null)
            mapSubFragment.loadMarkers(fade);

        if (listSubFragment != null)
            listSubFragment.loadTableData(fade);
    }

    private void clearResults() {
        resultIds.clear();
        results.clear();
        refreshSubFragments(true);

        Log.d(logTag, "Cleared all data and views");
    }

    /**
     * With reset, results are cleared and the offset goes back to 0. With showLoading alone,
     * results are kept and the offset goes back to 0, so the new items are merged by id. Each
     * later page calls this again with both flags false, keeping the offset it just advanced. The
     * map overlay fades in before each page.
     */
    private void fetchResults(boolean reset, boolean showLoading) {
        if (currentRequest != null) {
            currentRequest.cancel();
        }

        if (mapSubFragment != null) {
            mapSubFragment.fadeOverlay(true);
        }

        if (reset) {
            clearResults();
        }

        if (reset || showLoading) {
            paginationParams.offset = 0;
        }

        Log.d(logTag, "Performing fetch");
        currentRequest = REVLService.getInstance().searchNearby(mapCenter, mapRadius, filterParams, paginationParams, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap result, Throwable error, RestMethod request) {
                // A failed response adds nothing and leaves totalResultCount unchanged, and the
                // paging check below then stops.
                if (error == null) {
                    totalResultCount = result.getInt("result_count", 0);

                    List<JsonMap> items = result.getList("table_data");
                    if (items != null && items.size() > 0) {
                        addResults(items);
                    }
                }

                // Results are merged before this check, so a page that arrives after the view
                // closes is still kept, but no further page is requested and the overlay is not
                // faded out.
                if (getView() == null) {
                    Log.d(logTag, "Aborted fetching as view closed");
                    return;
                }

                // For example, offset 25, limit 25 and 60 results gives 50 < 60, so the next page
                // at offset 50 is requested. The overlay fades out after the last page or a failed
                // one.
                if (error == null && (paginationParams.offset + paginationParams.limit) < totalResultCount) {
                    paginationParams.offset += paginationParams.limit;
                    Log.d(logTag, "Fetching next page of data");
                    fetchResults(false, false);
                } else {
                    if (mapSubFragment != null)
                        mapSubFragment.fadeOverlay(false);
                    Log.d(logTag, "Fetching of pages completed");
                }
            }
        });
    }

    /**
     * Keeps only items whose id is not yet known, then re-sorts and refreshes the children without
     * fading, even when nothing new was added.
     */
    private void addResults(List<JsonMap> items) {
        int added = 0;
        for (JsonMap item : items) {
            String itemId = item.getString("id", "");

            if (!resultIds.contains(itemId)) {
                resultIds.add(itemId);
                results.add(item);
                ++added;
            }
        }

        sortResultsByDistance();

        refreshSubFragments(false);
        Log.d(logTag, String.format("Added %d new objects and refreshed views", added));
    }

    /**
     * With no map center yet, results keep their arrival order.
     */
    private void sortResultsByDistance() {
        if (mapCenter == null) return;

        Collections.sort(results, new Comparator() {//sort so results closest to the center of the map appear higher in list
            @Override
            public int compare(Object object1, Object object2) {
                return compareByDistance((JsonMap) object1, (JsonMap) object2);
            }

            // Distances are measured in metres from the map center with Location.distanceBetween
            // into a one-element array. An item without coordinates compares lower than one with
            // coordinates, so such items come first, and two such items compare equal.
            public int compareByDistance(JsonMap item1, JsonMap item2) {
                LatLng latLng1 = item1.getLatLng();
                LatLng latLng2 = item2.getLatLng();

                int result = 0;

                if (latLng1 != null && latLng2 != null) {
                    float[] distance1 = new float[1];
                    float[] distance2 = new float[1];

                    Location.distanceBetween(mapCenter.latitude, mapCenter.longitude, latLng1.latitude, latLng1.longitude, distance1);
                    Location.distanceBetween(mapCenter.latitude, mapCenter.longitude, latLng2.latitude, latLng2.longitude, distance2);

                    if (distance1[0] < distance2[0]) {
                        result = -1;
                    } else if (distance1[0] > distance2[0]) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } else if (latLng1 != null) {
                    result = 1;
                } else if (latLng2 != null) {
                    result = -1;
                }
                return result;
            }
        });
    }

    /**
     * Each toggle also logs which view was chosen.
     */
    private void onMapToggleClicked() {
        showMapFragment();

        AnalyticsManager.getInstance().logMapViewToggle("map");
    }

    private void onListToggleClicked() {
        showListFragment();

        AnalyticsManager.getInstance().logMapViewToggle("list");
    }

    /**
     * Always sends an object_type filter of Event or Venue, plus a category filter when categoryId
     * is set. The list is replaced, not appended to, so earlier filters do not accumulate.
     */
    private void updateFilterParams() {
        List<JsonMap> filters = new ArrayList<>();

        JsonMap typeFilter = new JsonMap();
        typeFilter.put("filter_type", "object_type");
        typeFilter.put("filter_value", (filterType == 0? "Event" : "Venue"));
        filters.add(typeFilter);

        if (categoryId != null) {
            JsonMap categoryFilter = new JsonMap();
            categoryFilter.put("filter_type", "category");
            categoryFilter.put("filter_value", categoryId);
            filters.add(categoryFilter);
        }
        filterParams.filters = filters;
    }

    /**
     * Returns the live results list itself, so the map sees later merges and sorts.
     */
    @Override
    public List<JsonMap> getMapItems(LocationMapSubFragment fragment) {
        return results;
    }

    /**
     * 0 for events and 1 for venues, matching filterType.
     */
    @Override
    public int getSearchSource(LocationMapSubFragment fragment) {
        return (filterType == 0) ? 0 : 1;
    }

    /**
     * "All" when no category is selected.
     */
    @Override
    public String getSearchQuery(LocationMapSubFragment fragment) {
        return categoryName;
    }

    /**
     * A normal region change stores the new region and fetches from offset 0 without clearing, so
     * new items merge with old ones. A suppressed call clears the flag and only redraws markers,
     * leaving the stored region and results unchanged.
     */
    @Override
    public void onVisibleRegionChanged(LocationMapSubFragment fragment, LatLng center, float radius, LatLngBounds bounds) {
        if (!suppressMapUpdate) {
            mapCenter = center;
            mapRadius = radius;
            mapBounds = bounds;

            paginationParams.offset = 0;
            Log.d(logTag, "Map region changed paging reset");

            fetchResults(false, true);
        } else {
            suppressMapUpdate = false;

            mapSubFragment.loadMarkers(false);
        }
    }

    /**
     * Builds a new list of the results inside the current map bounds, in the distance order of
     * results. The list is empty until bounds are known, and items without coordinates are left
     * out.
     */
    @Override
    public List<JsonMap> getListItems(LocationListSubFragment listSubFragment) {
        List<JsonMap> items = new ArrayList<>();

        if (results != null && mapBounds != null) {
            for (JsonMap item : results) {
                LatLng latLng = item.getLatLng();
                if (latLng != null && mapBounds.contains(latLng))
                    items.add(item);
            }
        }
        return items;
    }

    @Override
    public void onEventClicked(JsonMap event) {
        addFragment(EventDetailsFragment.newInstance(event), true);
    }

    /**
     * Both event-venue variants open the same details screen; every detail screen is pushed with
     * animation.
     */
    @Override
    public void onEventVenueClicked(JsonMap event) {
        addFragment(EventVenueDetailsFragment.newInstance(event), true);
    }

    @Override
    public void onEventVenueTimeClicked(JsonMap event) {
        addFragment(EventVenueDetailsFragment.newInstance(event), true);
    }

    @Override
    public void onVenueClicked(JsonMap venue) {
        addFragment(VenueDetailsFragment.newInstance(venue), true);
    }
}
