/*
 * Lists every item of one section, fetched from the section's "section_all_results" URL, with
 * optional date, list-filter and sort pickers described by the section's "filter" and "sort" maps.
 * newInstance stores the section map in the arguments, and onCreate reads it back. onViewCreated
 * then sets up the pickers and calls updateFilters, which turns the section's defaults (or
 * restored choices) into filterParams and sortParams before the first load. Picker choices made in
 * the dialogs rewrite those parameters and reload, and loadData passes them to every request.
 * Tapping a row logs search analytics when the section has a search query or category id, then
 * opens a details screen chosen by the cell's class.
 */
package world.revl.revl.fragments;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.DatePickerDialogFragment;
import world.revl.revl.dialogfragments.OptionPickerDialogFragment;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshBase;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventCell;
import world.revl.revl.views.cells.EventVenueCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.FamousEntityCell;
import world.revl.revl.views.cells.OrganisationCell;
import world.revl.revl.views.cells.PlaylistCell;
import world.revl.revl.views.cells.UserCell;
import world.revl.revl.views.cells.VenueCell;
import world.revl.revl.views.controls.DatePickerView;
import world.revl.revl.views.controls.OptionPickerView;

public class ShowAllFragment extends BaseTableViewFragment implements DatePickerDialogFragment.DatePickerDialogFragmentObserver, OptionPickerDialogFragment.OptionPickerDialogFragmentObserver, DatePickerView.DatePickerViewObserver, OptionPickerView.OptionPickerViewObserver {

    // Views
    private View filterContainer;
    private DatePickerView datePicker;
    private OptionPickerView filterPicker;
    private OptionPickerView sortPicker;
    private Space filterSpacer;
    private Space sortSpacer;

    // Data
    private JsonMap sectionData;
    /**
     * Chosen date filter. It is saved across recreation and is null when no date is set.
     */
    private Date selectedDate;
    private List<String> filterTypes;
    private List<String> sortTypes;
    /**
     * Position in filterTypes. Zero means no filter.
     */
    private int selectedFilterIndex;
    private int selectedSortIndex;
    private boolean showFilters;
    /**
     * False until choices are restored or first applied. While false, updateFilters takes the date
     * and indices from the section's defaults. Afterwards it keeps the current values.
     */
    private boolean choicesApplied;

    // Construction
    public static ShowAllFragment newInstance(JsonMap sectionData, boolean showFilters) {
        ShowAllFragment fragment = new ShowAllFragment();

        Bundle args = new Bundle();
        // Kept in the arguments Bundle so the section survives recreation. onCreate reads it back
        // under the same keys.
        IntentHelper.putSerializable("sectionData", args, sectionData);
        args.putBoolean("showFilters", showFilters);
        fragment.setArguments(args);

        return fragment;
    }

    public ShowAllFragment() {
        // Every request carries pagination parameters, and the table is shown as one flat list.
        this.paginationParams = new RestMethod.RestMethodPaginationParams();
        this.isSectioned = false;
    }

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parse arguments
        Bundle args = getArguments();
        if (args != null) {
            this.sectionData = (JsonMap) IntentHelper.getSerializable("sectionData", args);
            this.showFilters = args.getBoolean("showFilters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = DataBindingUtil.inflate(inflater, world.revl.revl.R.layout.show_all_fragment, container, false).getRoot();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup views
        NavigationBarView navBar = (NavigationBarView) view.findViewById(world.revl.revl.R.id.navigationBar);
        // Uses the section's own see-all title when present. Otherwise it builds one from the
        // header, for example "Events" gives "All Events", and a missing header gives "All Items".
        String title = sectionData.getString("section_see_all_title", "");
        if (title != null)
            navBar.setText(title.length() == 0 ? String.format("All %s", sectionData.getString("section_header", "Items")) : title);

        filterContainer = view.findViewById(R.id.contentLayout);
        datePicker = (DatePickerView) filterContainer.findViewById(R.id.datePicker);
        filterPicker = (OptionPickerView) filterContainer.findViewById(R.id.firstOptionPicker);
        sortPicker = (OptionPickerView) filterContainer.findViewById(R.id.secondOptionPicker);
        filterSpacer = (Space) view.findViewById(R.id.startSpace);
        sortSpacer = (Space) view.findViewById(R.id.endSpace);

        // Setup pickers
        datePicker.setObserver(this);

        filterPicker.setPickerTitle("Choose a filter");
        filterPicker.setOptionType("Filter");
        filterPicker.setObserver(this);

        sortPicker.setPickerTitle("Choose a sort");
        sortPicker.setOptionType("Sort");
        sortPicker.setObserver(this);

        // The bar starts collapsed with all pickers hidden. updateFilters reveals only the pickers
        // the section describes.
        setFiltersVisible(false);
        this.datePicker.setVisibility(View.GONE);
        this.filterPicker.setVisibility(View.GONE);
        this.sortPicker.setVisibility(View.GONE);

        // Show fitlers (if needed)
        updateFilters();

        // Setup RefreshView
        this.refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Reaching the last row asks for more data with loadTableData(false).
                loadTableData(false);
            }
        });

        // Data load
        if (savedInstanceState == null && !hasFetched)
            reload();
    }


    // State
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The date is saved as epoch milliseconds and omitted when unset, so a date before 1970
        // is restored too.
        if (selectedDate != null)
            outState.putLong("selectedDateIndex", selectedDate.getTime());

        // Both indices are always saved, so restoreState can read them even when they are zero.
        outState.putInt("selectedFilterIndex", selectedFilterIndex);
        outState.putInt("selectedSortIndex", selectedSortIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Restore selected date, filter and sort
        if (savedInstanceState.containsKey("selectedDateIndex"))
            selectedDate = new Date(savedInstanceState.getLong("selectedDateIndex"));

        // A missing key falls back to index 0.
        selectedFilterIndex = savedInstanceState.getInt("selectedFilterIndex", 0);
        selectedSortIndex = savedInstanceState.getInt("selectedSortIndex", 0);
        // Marks the restored values as applied, so the next updateFilters keeps them instead of
        // the section defaults.
        choicesApplied = true;
    }


    // Data
    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler responseHandler) {

        // Request data
        String showAllUrl = sectionData.getString("section_all_results", "");
        // Requests go only to the section's URL with the current pagination, sort and filter
        // parameters. The result is passed unchanged to the base class handler.
        if (showAllUrl != null)
            REVLService.getInstance().fetchObjects(showAllUrl, paginationParams, sortParams, filterParams, new RestClient.RestMethodCompletionHandler() {

                @Override
                public void onCompleted(int statusCode, JsonMap responseData, Throwable errorException, RestMethod restMethod) {
                    responseHandler.onCompleted(statusCode, responseData, errorException, restMethod);
                }
            });
    }

    @Override
    protected void updateTableState(boolean reload) {
        super.updateTableState(reload);
    }


    // Layout
    private void updateFilters() {
        // With no section data, or with neither map present, the bar stays collapsed and no filter
        // or sort parameters are created.
        if (sectionData == null)
            return;

        JsonMap filter = sectionData.getJsonMap("filter");
        JsonMap sort = sectionData.getJsonMap("sort");

        if (filter == null && sort == null)
            return;

        // Filter
        if (filter != null) {
            // A new filterParams is made on every call, so any filters built earlier are dropped.
            this.filterParams = new RestMethod.RestMethodFilterParams();
            String filterType = filter.getString("filter_type", "");

            // Only one filter kind applies per section: a date picker for "date" or an option
            // picker for "list". Any other type shows neither but still leaves an empty
            // filterParams.
            if (filterType.equalsIgnoreCase("date")) {
                this.datePicker.setVisibility(View.VISIBLE);
                this.filterTypes = Collections.singletonList("date");
                String filterDate = filter.getString("selected_filter_date", "");

                // The section's preset date is shown in the picker every time, but it becomes
                // selectedDate only on the first application. A parse failure is logged and leaves
                // the date unset.
                if (filterDate.length() > 0) {
                    try {
                        Date tempDate = DateHelper.parseDate(filterDate);
                        if (tempDate != null) {
                            this.datePicker.setDate(tempDate);
                            if (!choicesApplied)
                                this.selectedDate = tempDate;
                        }
                    } catch (ParseException error) {
                        Log.d(logTag, error.getLocalizedMessage());
                    }
                }
            } else if (filterType.equalsIgnoreCase("list")) {
                this.filterPicker.setVisibility(View.VISIBLE);
                // filter_types and filter_names are read index by index, so position i of each
                // describes the same option.
                this.filterTypes = filter.getList("filter_types");

                if (filterTypes != null) {
                    this.filterPicker.setOptions(filter.getList("filter_names"));
                    int selectedIndex = filter.getInt("selected_filter_index", 0);
                    if (!choicesApplied)
                        this.selectedFilterIndex = selectedIndex;
                    this.filterPicker.setSelectedOption(selectedIndex);

                    // Index 0 means no filter. For example, with types [a, b, c], index 2 sends
                    // filter_type c with an empty value, while index 0 or 3 leaves filters null.
                    if (selectedIndex != 0 && selectedIndex < filterTypes.size())
                        this.filterParams.filters = Collections.singletonList(new JsonMap(new String[]{"filter_type", "filter_value"}, new String[]{filterTypes.get(selectedIndex), ""}));
                    else
                        this.filterParams.filters = null;
                }
            }

        }

        // Sort
        if (sort != null) {
            this.sortParams = new RestMethod.RestMethodSortParams();
            this.sortTypes = sort.getList("sort_types");

            if (sortTypes != null) {
                this.sortPicker.setOptions(sort.getList("sort_names"));
                this.sortPicker.setVisibility(View.VISIBLE);
                int selectedIndex = sort.getInt("selected_sort_index", 0);
                // An out-of-range default index leaves sortBy null and the picker's selection
                // untouched.
                if (selectedIndex < sortTypes.size()) {
                    if (!choicesApplied)
                        this.selectedSortIndex = selectedIndex;
                    this.sortPicker.setSelectedOption(selectedIndex);
                    this.sortParams.sortBy = sortTypes.get(selectedIndex);
                }
            }
        }

        // Set picker visibility
        if (this.datePicker.getVisibility() == View.VISIBLE && (this.filterPicker.getVisibility() == View.VISIBLE || this.sortPicker.getVisibility() == View.VISIBLE))
            this.filterSpacer.setVisibility(View.VISIBLE);
        else
            this.filterSpacer.setVisibility(View.GONE);

        // The start spacer shows only when the date picker is visible alongside another picker.
        // The end spacer shows only when both option pickers are visible.
        if (this.filterPicker.getVisibility() == View.VISIBLE && this.sortPicker.getVisibility() == View.VISIBLE)
            this.sortSpacer.setVisibility(View.VISIBLE);
        else
            this.sortSpacer.setVisibility(View.GONE);

        // Update pickers
        this.datePicker.setDate(selectedDate);
        // The pickers now show the chosen values: the defaults above on the first run, or the
        // restored values after recreation.
        this.filterPicker.setSelectedOption(selectedFilterIndex);
        this.sortPicker.setSelectedOption(selectedSortIndex);

        // Retain selected filter and sort
        setFilterDate(this.datePicker.getDate());
        // setFilterDate runs first because it overwrites filterParams.filters whenever
        // filterParams exists. The list-filter call after it then restores the list filter. Sort
        // is applied unconditionally because setFilterOption ignores a missing sortParams.
        if (this.filterPicker.getVisibility() == View.VISIBLE)
            setFilterOption(this.filterPicker, this.filterPicker.getSelectedOption());
        setFilterOption(this.sortPicker, this.sortPicker.getSelectedOption());
        this.choicesApplied = true;

        // Show picker
        setFiltersVisible(true);
    }

    /**
     * Expands the bar to 44dp (88 pixels at density 2) or collapses it to height 0. If no
     * resources are available, the height is left as it was and only the visibility changes.
     */
    private void setFiltersVisible(boolean visible) {

        // Expand or collapse the filter bar
        ViewGroup.LayoutParams filterContainerParams = this.filterContainer.getLayoutParams();
        Resources resources = ResourceHelper.getResourcesFromFragment(this);
        if (resources != null) {
            if (visible)
                filterContainerParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, resources.getDisplayMetrics());
            else
                filterContainerParams.height = 0;
        }

        filterContainer.setLayoutParams(filterContainerParams);
        this.filterContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624553;
    }


    // Date and option picker
    @Override
    public void onShowFragment(DatePickerView datePickerView, DialogFragment fragmentManager, String tag) {
        // Both picker views hand their dialog to this fragment, which shows it through showDialog.
        showDialog(fragmentManager, tag);
    }

    @Override
    public void showFragment(OptionPickerView optionPickerView, DialogFragment fragmentManager, String tag) {
        showDialog(fragmentManager, tag);
    }

    @Override
    public void onDateSelected(DatePickerDialogFragment datePickerDialogFragment, int code, Date selectedDate) {
        // Updates the picker and the date filter, then reloads with the new filter.
        this.datePicker.setDate(selectedDate);
        setFilterDate(selectedDate);

        // Reload data
        reload();
    }

    @Override
    public void onOptionPicked(OptionPickerDialogFragment optionPickerDialogFragment, int code, int index) {

        // The dialog's code is matched against each picker's view id to find which picker opened
        // it. An unmatched code changes nothing but still reloads.
        if (code == this.sortPicker.getId()) {
            this.sortPicker.setSelectedOption(index);
            setFilterOption(this.sortPicker, index);
        } else if (code == this.filterPicker.getId()) {
            this.filterPicker.setSelectedOption(index);
            setFilterOption(this.filterPicker, index);
        }

        reload();
    }

    /**
     * Replaces the whole filters list with a single date filter formatted for the API, or clears
     * the list for a null date. selectedDate is recorded even when no filterParams exist.
     */
    private void setFilterDate(Date date) {
        this.selectedDate = date;

        // Remove all filter date filters and apply new one
        if (this.filterParams != null) {
            if (date != null) {
                JsonMap filter = new JsonMap();
                filter.put("filter_type", "date");
                filter.put("filter_value", DateHelper.formatApiDate(date));

                this.filterParams.filters = Collections.singletonList(filter);
            } else {
                this.filterParams.filters = null;
            }
        }
    }

    private void setFilterOption(OptionPickerView optionPicker, int index) {
        if (optionPicker == this.filterPicker) {
            if (this.filterParams != null) {
                // Only a valid, non-zero index is sent. Index 0 or an unknown list resets the
                // recorded index and clears the filter.
                if (index > 0 && this.filterTypes != null && index < this.filterTypes.size()) {
                    this.selectedFilterIndex = index;
                    JsonMap filter = new JsonMap();
                    filter.put("filter_type", this.filterTypes.get(index));
                    filter.put("filter_value", "");

                    this.filterParams.filters = Collections.singletonList(filter);
                } else {
                    this.selectedFilterIndex = 0;
                    this.filterParams.filters = null;
                }
            }
        } else if (optionPicker == this.sortPicker) {
            if (this.sortParams != null) {
                // An out-of-range sort index clears sortBy but keeps the previous
                // selectedSortIndex.
                if (index >= 0 && this.sortTypes != null && index < this.sortTypes.size()) {
                    this.selectedSortIndex = index;
                    this.sortParams.sortBy = this.sortTypes.get(index);
                } else {
                    this.sortParams.sortBy = null;
                }
            }
        }
    }


    // Tap handler
    @Override
    public void onCellTapped(BaseCell cell) {

        // Send analytics
        if (this.sectionData != null) {
            // Analytics are sent only when the section carries a search query or a search category
            // id.
            String searchCategoryId = sectionData.getString("search_category_id_key", null);
            String search = sectionData.getString("search_query_key", null);

            if (search != null || searchCategoryId != null) {
                JsonMap cellData = cell.getData();

                if (cellData != null) {
                    String searchObjectType = sectionData.getString("section_object_type", "");
                    String objectType = cellData.getString("object_type", "");
                    String sortBy = "";
                    String filterBy = "";

                    // An unset sort or filter is logged as an empty string. Filters are logged as
                    // the list's string form.
                    if (this.sortParams != null && this.sortParams.sortBy != null)
                        sortBy = this.sortParams.sortBy;

                    if (this.filterParams != null && this.filterParams.filters != null)
                        filterBy = this.filterParams.filters.toString();

                    // A category id selects the category-search event; otherwise the plain search
                    // event is logged.
                    if (searchCategoryId == null)
                        AnalyticsManager.getInstance().logSearchResultSelect(cellData, objectType, cell.getIndex(), search, searchObjectType, sortBy, filterBy);
                    else
                        AnalyticsManager.getInstance().logCategorySearchResultSelect(cellData, objectType, cell.getIndex(), searchCategoryId, search, searchObjectType, sortBy, filterBy);
                }
            }
        }

        // Parse cell
        Class cellType = cell.getClass();

        // Matching is by exact class, so a subclass of these cells opens nothing, and other cell
        // types are ignored.
        if (cellType == PlaylistCell.class)
            openPlaylistDetails(cell.getData());
        else if (cellType == EventCell.class)
            openEventDetails(cell.getData());
        else if (cellType == EventVenueCell.class)
            openEventVenueDetails(cell.getData());
        else if (cellType == EventVenueTimeCell.class)
            openEventVenueTimeDetails(cell.getData());
        else if (cellType == VenueCell.class)
            openVenueDetails(cell.getData());
        else if (cellType == OrganisationCell.class)
            openOrganisationDetails(cell.getData());
        else if (cellType == FamousEntityCell.class)
            openFamousEntityDetails(cell.getData());
        else if (cellType == UserCell.class)
            openUserDetails(cell.getData());
    }


    private void openEventDetails(JsonMap eventData) {
        EventDetailsFragment eventDetailsFragment = EventDetailsFragment.newInstance(eventData);
        addFragment(eventDetailsFragment, true);
    }

    private void openEventVenueDetails(JsonMap eventVenueData) {
        EventVenueDetailsFragment eventVenueDetailsFragment = EventVenueDetailsFragment.newInstance(eventVenueData);
        addFragment(eventVenueDetailsFragment, true);
    }

    private void openEventVenueTimeDetails(JsonMap eventVenueTimeData) {
        // Event venue time rows open the same venue details screen as event venue rows, passing
        // their own data.
        EventVenueDetailsFragment eventVenueDetailsFragment = EventVenueDetailsFragment.newInstance(eventVenueTimeData);
        addFragment(eventVenueDetailsFragment, true);
    }

    private void openPlaylistDetails(JsonMap playlistData) {
        PlaylistDetailsFragment playlistDetailsFragment = PlaylistDetailsFragment.newInstance(playlistData);
        addFragment(playlistDetailsFragment, true);
    }

    private void openVenueDetails(JsonMap venueData) {
        VenueDetailsFragment venueDetailsFragment = VenueDetailsFragment.newInstance(venueData);
        addFragment(venueDetailsFragment, true);
    }

    private void openOrganisationDetails(JsonMap organisationData) {
        OrganisationDetailsFragment organisationDetailsFragment = OrganisationDetailsFragment.newInstance(organisationData);
        addFragment(organisationDetailsFragment, true);
    }

    private void openFamousEntityDetails(JsonMap famousEntityData) {
        FamousEntityDetailsFragment famousEntityDetailsFragment = FamousEntityDetailsFragment.newInstance(famousEntityData);
        addFragment(famousEntityDetailsFragment, true);
    }

    private void openUserDetails(JsonMap userData) {
        UserDetailsFragment userDetailsFragment = UserDetailsFragment.newInstance(userData);
        addFragment(userDetailsFragment, true);
    }

}
