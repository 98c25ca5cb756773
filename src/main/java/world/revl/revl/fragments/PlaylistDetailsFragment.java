/*
 * Shows one playlist as a sectioned list whose rows are fetched with a date filter and a sort
 * order chosen in the header. selectedDate and selectedSort hold the choice; setSelectedDate and
 * setSortOption turn it into playlistFilterParams and playlistSortParams, which loadData sends
 * with the playlist id, and every picker change then calls reload. Both values are saved in
 * onSaveInstanceState, read back in restoreState, and pushed into the pickers in onViewCreated.
 * Header page callbacks, cell taps, the menu activity and the invite dialog open other fragments
 * or reload.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.activities.PlaylistDetailsMenuActivity;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.DatePickerDialogFragment;
import world.revl.revl.dialogfragments.OptionPickerDialogFragment;
import world.revl.revl.dialogfragments.RespondToPlaylistInviteDialogFragment;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.views.PlaylistDetailsHeaderView;
import world.revl.revl.views.PlaylistDetailsPageView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventVenueCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.controls.DatePickerView;
import world.revl.revl.views.controls.OptionPickerView;
import world.revl.revl.views.controls.PlaylistDetailsPagerView;

public class PlaylistDetailsFragment extends BaseTableViewFragment
    implements DatePickerDialogFragment.DatePickerDialogFragmentObserver,
        OptionPickerDialogFragment.OptionPickerDialogFragmentObserver,
        RespondToPlaylistInviteDialogFragment.RespondToPlaylistInviteDialogObserver,
        PlaylistDetailsPageView.PlaylistDetailsPageViewObserver,
        DatePickerView.DatePickerViewObserver,
        OptionPickerView.OptionPickerViewObserver {

    private PlaylistDetailsHeaderView headerView;
    private PlaylistDetailsPagerView pagerView;

    private DatePickerView datePicker;
    private OptionPickerView sortPicker;

    /**
     * Created once in onCreate and then changed in place, so loadData always sends the current
     * choice.
     */
    private RestMethod.RestMethodFilterParams playlistFilterParams;
    private RestMethod.RestMethodSortParams playlistSortParams;

    private Drawable placeholderDrawable;

    /**
     * Null means no date filter; the filter list is then null as well.
     */
    private Date selectedDate;
    /**
     * Index into the sort options: 0 for date, 1 for distance.
     */
    private int selectedSort = 0;

    public static PlaylistDetailsFragment newInstance(JsonMap data) {
        return newInstance(data, null);
    }

    public static PlaylistDetailsFragment newInstance(JsonMap data, Drawable placeholderDrawable) {
        PlaylistDetailsFragment fragment = new PlaylistDetailsFragment();
        Bundle bundle = new Bundle();
        IntentHelper.putSerializable("data", bundle, data);
        fragment.setArguments(bundle);
        fragment.setPlaceholderDrawable(placeholderDrawable);
        return fragment;
    }

    public PlaylistDetailsFragment() {
        setTitle("playlist_details_page_view1_shared_element");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null && tableData == null) {
            tableData = (JsonMap) IntentHelper.getSerializable("data", arguments);
        }

        // Defaults to sorting by date with no filters until onViewCreated applies the picker
        // state.
        playlistFilterParams = new RestMethod.RestMethodFilterParams();
        playlistSortParams = new RestMethod.RestMethodSortParams();
        playlistSortParams.sortBy = "date";

        isSectioned = true;
        emptySectionEnabled = true;
    }

    @Override
    protected int getEmptyCellLayoutId() {
        return 2130968696;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                2130968822, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Opens the menu activity with the current tableData; its result leads to a reload in
        // onActivityResult.
        ImageButton menuButton = (ImageButton)view.findViewById(R.id.menuButton);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenuActivity(tableData);
            }
        });

        RecyclerView recyclerView = refreshView.getRefreshableView();

        headerView = PlaylistDetailsHeaderView.inflate(recyclerView);

        pagerView = (PlaylistDetailsPagerView)headerView.findViewById(R.id.pagerView);
        pagerView.setObserver(this);
        pagerView.setPlaceholderDrawable(placeholderDrawable);

        datePicker = (DatePickerView)headerView.findViewById(R.id.datePicker);
        sortPicker = (OptionPickerView)headerView.findViewById(R.id.sortPicker);
        sortPicker.setObserver(this);
        sortPicker.setPickerTitle("Choose a sort");
        sortPicker.setOptionType("Sort");
        // The order of this list must match the indexes in setSortOption: position 0 is "Date" and
        // 1 is "Distance".
        sortPicker.setOptions(Arrays.asList("Date", "Distance"));

        datePicker.setObserver(this);

        headerView.setData(tableData);
        adapter.setHeaderView(headerView);

        // Pushes the restored state into the pickers, then reads it back from them. This way the
        // request parameters match what the pickers actually show.
        datePicker.setDate(selectedDate);
        sortPicker.setSelectedOption(selectedSort);

        setSelectedDate(datePicker.getDate());
        setSortOption(sortPicker.getSelectedOption());

        // With hasFetched false, refreshViews skips the analytics log and reload starts the first
        // fetch; otherwise the existing data is reused.
        refreshViews(hasFetched);

        if (!hasFetched) {
            reload();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The date is stored as milliseconds, and only when one is set, which lets restoreState
        // tell "no date" apart by the missing key.
        if (selectedDate != null)
            outState.putLong("selectedDateIndex", selectedDate.getTime());
        outState.putInt("selectedSortIndex", selectedSort);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreState(Bundle inState) {
        super.restoreState(inState);

        // The key is missing when no date was picked; any saved date, before 1970 too, is restored.
        if (inState.containsKey("selectedDateIndex"))
            selectedDate = new Date(inState.getLong("selectedDateIndex"));

        // A missing key gives 0, so the sort falls back to date.
        selectedSort = inState.getInt("selectedSortIndex", 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        showTutorial("PlaylistDetailsToOptionsTutorial");
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624324;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // Sends the playlist id ("" if missing) with the shared sort and filter objects, and
        // passes the result through to the base handler unchanged.
        REVLService.getInstance().fetchPlaylists(tableData.getString("id", ""), playlistSortParams, playlistFilterParams, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap responseData, Throwable serviceError, RestMethod serviceMethod) {
                handler.onCompleted(statusCode, responseData, serviceError, serviceMethod);
            }
        });
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
    }

    /**
     * Reads tableData without a null check, so it must be set before the view is built. The view
     * is logged to analytics only when didFetch is true.
     */
    private void refreshViews(boolean didFetch) {
        if (didFetch)
            AnalyticsManager.getInstance().logPlaylistView(tableData, getPreviousTag());

        setTitleText(tableData.getString("description", "").toUpperCase());

        headerView.setData(tableData);
        pagerView.setData(tableData);

        pagerView.bindPages(didFetch);
    }

    @Override
    public void updateTableState(boolean didFetch) {
        // Always repaints as fetched, before the base class updates the table.
        refreshViews(true);
        super.updateTableState(didFetch);
    }

    @Override
    public void onShowFragment(DatePickerView datePicker, DialogFragment fragment, String tag) {
        showDialog(fragment, tag);
    }

    @Override
    public void showFragment(OptionPickerView optionPicker, DialogFragment fragment, String tag) {
        showDialog(fragment, tag);
    }

    /**
     * Updates the picker, then the filter, then reloads, so the new request carries the new date.
     */
    @Override
    public void onDateSelected(DatePickerDialogFragment fragment, int position, Date selectedDate) {
        datePicker.setDate(selectedDate);
        setSelectedDate(selectedDate);
        reload();
    }

    /**
     * Same order as for the date: picker, then sort parameters, then reload.
     */
    @Override
    public void onOptionPicked(OptionPickerDialogFragment fragment, int position, int selectedOption) {
        sortPicker.setSelectedOption(selectedOption);
        setSortOption(selectedOption);
        reload();
    }

    /**
     * A non-null date becomes a single filter with type "date" and the API-formatted date as its
     * value; null clears the filters.
     */
    private void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;

        if (selectedDate != null) {
            JsonMap filterType = new JsonMap();
            filterType.put("filter_type", "date");
            filterType.put("filter_value", DateHelper.formatApiDate(selectedDate));
            playlistFilterParams.filters = Collections.singletonList(filterType);
        } else {
            playlistFilterParams.filters = null;
        }
    }

    /**
     * Any other position is still stored in selectedSort but leaves sortBy unchanged: for example,
     * 2 keeps the previous sort.
     */
    private void setSortOption(int position) {
        selectedSort = position;

        switch (position) {
            case 0: playlistSortParams.sortBy = "date"; break;
            case 1: playlistSortParams.sortBy = "distance"; break;
        }
    }

    /**
     * Adds filter and sort settings to the section's data before opening the show-all list. The
     * date is read from the picker and stored as null when none is picked. The sort names and
     * types are listed in the same order as the header picker.
     */
    @Override
    public void onFooterClick(SectionFooterCell cell) {
        JsonMap sectionData = cell.getData();

        JsonMap filterData = new JsonMap();
        JsonMap sortData = new JsonMap();

        Date selectedDate = datePicker.getDate();

        filterData.put("filter_type", "date");
        filterData.put("selected_filter_date", selectedDate != null ? DateHelper.formatApiDate(selectedDate) : null);

        sortData.put("sort_names", Arrays.asList("Date", "Distance"));
        sortData.put("sort_types", Arrays.asList("date", "distance"));

        sectionData.put("filter", filterData);
        sectionData.put("sort", sortData);

        showAll(sectionData);
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        Class cellClass = cell.getClass();

        if (cellClass == EventVenueCell.class)
            openEventVenue(cell.getData());
        else if (cellClass == EventVenueTimeCell.class)
            openEventVenueTime(cell.getData());
    }

    private void openEventVenue(JsonMap data) {
        addFragment(EventVenueDetailsFragment.newInstance(data), true);
    }

    private void openEventVenueTime(JsonMap data) {
        addFragment(EventVenueDetailsFragment.newInstance(data), true);
    }

    private void showAll(JsonMap sectionData) {
        addFragment(ShowAllFragment.newInstance(sectionData, true), true);
    }

    /**
     * Does nothing when the fragment has no activity. Request code 1 is the value onActivityResult
     * checks.
     */
    private void openMenuActivity(JsonMap playlistData) {
        Activity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, PlaylistDetailsMenuActivity.class);
            IntentHelper.putSerializableExtra(intent, "data", playlistData);
            startActivityForResult(intent, 1);
            activity.overridePendingTransition(2131034123, 2131034124);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads for request code 1 whatever the result code, so changes made in the menu show
        // up.
        if (requestCode == 1)
            reload();
    }

    @Override
    public String getAnalyticsSource(PlaylistDetailsPageView view) {
        return getPreviousTag();
    }

    /**
     * Opens the response dialog only when the playlist carries a "collaboration_invite"; a missing
     * id or message is passed as "".
     */
    @Override
    public void onInviteClick(PlaylistDetailsPageView view) {
        if (tableData != null) {
            JsonMap inviteData = tableData.getJsonMap("collaboration_invite");

            if (inviteData != null)
                showRespondToInviteDialog(inviteData.getString("id", ""), inviteData.getString("message", ""));
        }
    }

    @Override
    public void onEventsClick(PlaylistDetailsPageView view) {
        scrollToObjectType("Event");
    }

    @Override
    public void onFollowersClick(PlaylistDetailsPageView view) {
        openFollowers(tableData);
    }

    @Override
    public void onSourcesClick(PlaylistDetailsPageView view) {
        openEditSources(tableData);
    }

    /**
     * Opens the owner by "object_type". A missing type becomes "" and, like any unknown type,
     * opens the user screen.
     */
    @Override
    public void onOwnerClick(PlaylistDetailsPageView view) {
        if (tableData != null) {
            JsonMap ownerData = tableData.getJsonMap("owner");

            if (ownerData != null) {
                String objectType = ownerData.getString("object_type", "");

                if (objectType.equals("User"))
                    openUser(ownerData);
                else if (objectType.equals("Organisation"))
                    openOrganisation(ownerData);
                else if (objectType.equals("FamousEntity"))
                    openFamousEntity(ownerData);
                else if (objectType.equals("Venue"))
                    openVenue(ownerData);
                else // Unknown
                    openUser(ownerData);
            }
        }
    }

    @Override
    public void onInviteDismissed(RespondToPlaylistInviteDialogFragment fragment) {
        // Reloads after the invite dialog closes, so the playlist reflects the response.
        reload();
    }

    private void openFollowers(JsonMap data) {
        addFragment(PlaylistFollowersFragment.newInstance(data), true);
    }

    private void openEditSources(JsonMap data) {
        addFragment(PlaylistEditSourcesFragment.newInstance(data, false), true);
    }

    private void openUser(JsonMap data) {
        addFragment(UserDetailsFragment.newInstance(data), true);
    }

    private void openOrganisation(JsonMap data) {
        addFragment(OrganisationDetailsFragment.newInstance(data), true);
    }

    private void openFamousEntity(JsonMap data) {
        addFragment(FamousEntityDetailsFragment.newInstance(data), true);
    }

    private void openVenue(JsonMap ownerData) {
        addFragment(VenueDetailsFragment.newInstance(ownerData), true);
    }

    private void showRespondToInviteDialog(String inviteId, String message) {
        showDialog(RespondToPlaylistInviteDialogFragment.newInstance(inviteId, message), "RespondToPlaylistInviteDialogFragment");
    }
}
