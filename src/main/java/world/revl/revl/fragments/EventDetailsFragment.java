/*
 * Shows one event: a parallax header with images, text, venue, ticket details and counts sits
 * above a sectioned list fetched for the event's id. The event map comes in the arguments as
 * tableData and feeds both the header and the request. updateTableState refreshes the header
 * whenever the table updates. A date picker offers "Any" plus each available date; choosing
 * another entry refetches the list for that date. The chosen index survives instance-state saves.
 * Taps on the venue, friends, playlists, share and list cells either open other fragments or share
 * the event.
 */
package world.revl.revl.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.OptionPickerDialogFragment;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.views.EventDetailsHeaderView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventInformationCell;
import world.revl.revl.views.cells.EventVenueCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.InformationCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.ImagePagerView;
import world.revl.revl.views.controls.OptionPickerView;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class EventDetailsFragment extends BaseTableViewFragment
        implements OptionPickerDialogFragment.OptionPickerDialogFragmentObserver,
        InformationCell.InformationCellObserver,
        OptionPickerView.OptionPickerViewObserver {

    /**
     * The header views below are looked up in onViewCreated and stay null until then.
     */
    private ImagePagerView imagePagerView;
    private EventDetailsHeaderView headerView;
    private TextView descriptionView;
    private TextView dateTimeView;
    private TextView categoryView;
    private Button venueButton;
    private TextView cityPostcodeView;
    private TextView ticketInfoView;
    private ImageButton shareButton;
    private CountButton peopleGoingButton;
    private CountButton friendsGoingButton;
    private CountButton playlistsButton;
    private View optionPickerContainer;
    private OptionPickerView datePicker;
    /**
     * Set by newInstance before any view exists and handed to the image pager in onViewCreated. It
     * lives only in this field, not in the arguments bundle.
     */
    private Drawable placeholderDrawable;
    /**
     * 0 stands for "Any"; a value n above 0 refers to available_dates[n-1]. Written in
     * onSaveInstanceState and read back in restoreState, with 0 as the default.
     */
    private int selectedDateIndex = 0;

    public static EventDetailsFragment newInstance(JsonMap data) {
        return newInstance(data, null);
    }

    /**
     * Only the event map goes into the arguments bundle; the placeholder is kept in a field.
     */
    public static EventDetailsFragment newInstance(JsonMap data, Drawable placeholder) {

        EventDetailsFragment fragment = new EventDetailsFragment();

        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, data);
        fragment.setArguments(args);

        fragment.setPlaceholderDrawable(placeholder);

        return fragment;
    }

    public EventDetailsFragment() {

        setTitle("image_pager_view_shared_element");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // The argument map is used only when the base class holds no tableData yet, so data
            // already present is not replaced by the map passed at creation.
            if (tableData == null) {
                tableData = (JsonMap)IntentHelper.getSerializable("data", arguments);
            }
        }

        isSectioned = true;
        emptySectionEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.event_details_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = refreshView.getRefreshableView();

        // The header is inflated against the recycler view and later added to the adapter as a
        // header view, so it scrolls with the list. The scroll listener below drives its parallax.
        headerView = EventDetailsHeaderView.inflate(recyclerView);
        imagePagerView = (ImagePagerView) headerView.findViewById(R.id.actionDivider);
        descriptionView = (TextView) headerView.findViewById(R.id.description_view);
        dateTimeView = (TextView) headerView.findViewById(R.id.datetime_view);
        categoryView = (TextView) headerView.findViewById(R.id.category_view);
        venueButton = (Button) headerView.findViewById(R.id.venue_button);
        cityPostcodeView = (TextView) headerView.findViewById(R.id.city_postcode_view);
        ticketInfoView = (TextView) headerView.findViewById(R.id.ticket_info_view);

        peopleGoingButton = (CountButton) headerView.findViewById(R.id.people_going_button);
        friendsGoingButton = (CountButton) headerView.findViewById(R.id.friends_going_button);
        playlistsButton = (CountButton) headerView.findViewById(R.id.playlists_button);
        optionPickerContainer = headerView.findViewById(R.id.option_picker_container);
        datePicker = (OptionPickerView) headerView.findViewById(R.id.optionPicker);
        // The picker stays hidden (set just below) until updateViews finds at least one available
        // date.
        datePicker.setOptionType("Date");

        // The f suffix forces float division: 16/11f is about 1.4545, whereas the integer
        // expression 16/11 would be 1.
        imagePagerView.setAspectRatio(16/11f);
        imagePagerView.setPlaceholderDrawable(placeholderDrawable);
        datePicker.setVisibility(View.GONE);
        datePicker.setObserver(this);
        // Placeholder "--" counts remain until updateViews runs with animated true and writes the
        // real counts.
        playlistsButton.setPlainText("--", "PLAYlists", "In", true);
        peopleGoingButton.setPlainText("--", "people going", null, true);
        friendsGoingButton.setPlainText("--", "friends going", null, true);

        adapter.addHeaderView(headerView);

        venueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no tableData or no venue map, the tap does nothing.
                if (tableData != null) {
                    JsonMap venue = tableData.getJsonMap("venue");
                    if (venue != null) {
                        openVenueDetails(venue);
                    }
                }
            }
        });

        playlistsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves within this list to the Playlist rows instead of opening another screen.
                scrollToObjectType("Playlist");
            }
        });

        friendsGoingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableData != null) {
                    openFriendsGoing(tableData);
                }
            }
        });

        shareButton = (ImageButton) view.findViewById(2131624271);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEvent();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Called for every scroll delta so the header's parallax follows the list
                // position.
                headerView.updateParallax();
            }
        });

        // Puts the picker back on the saved index. resetTable is false so this step cannot start a
        // reload; the first fetch is handled below.
        datePicker.setSelectedOption(selectedDateIndex);
        selectDate(datePicker.getSelectedOption(), false);

        // Before the first fetch, hasFetched is false, so the header is filled without analytics,
        // counts or the picker container. After a fetch, the full state is shown.
        updateViews(hasFetched);

        // Data already fetched is reused when the view is recreated instead of being requested
        // again.
        if (!hasFetched) {
            reload();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Written before super so the index goes into the same bundle the framework saves.
        outState.putInt("selectedDateIndex", selectedDateIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        selectedDateIndex = savedInstanceState.getInt("selectedDateIndex", 0);
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624324;
    }

    @Override
    protected BaseTableViewFragment.BaseTableViewFragmentAdapter createAdapter() {
        return new EventDetailsRecyclerViewAdapter();
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // getSelectedDate returns null for "Any" or for an unparsable date, and that null is
        // passed on to fetchEvents. The base class's handler gets the reply unchanged.
        Date date = getSelectedDate();

        // Dereferences tableData, so onCreate must have found the event map in the arguments.
        REVLService.getInstance().fetchEvents(tableData.getString("id", ""), date, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap data, Throwable error, RestMethod method) {
                handler.onCompleted(statusCode, data, error, method);
            }
        });
    }

    public void setPlaceholderDrawable(Drawable placeholder) {
        placeholderDrawable = placeholder;
    }

    /**
     * Resolves selectedDateIndex to a Date. Example: with three available dates, index 2 parses
     * element 1, while index 4 fails the 3 < 3 check and gives null. Index 0 gives null, and a
     * parse failure is logged and also gives null.
     */
    private Date getSelectedDate() {
        Date selectedDate = null;

        if (selectedDateIndex != 0) {

            List dates = tableData.getList("available_dates");
            if (dates != null && selectedDateIndex - 1 < dates.size()) {
                String dateString = (String) dates.get(selectedDateIndex - 1);
                try {
                    selectedDate = DateHelper.parseDate(dateString);
                } catch (ParseException e) {
                    Log.d(logTag, e.getLocalizedMessage());
                }
            }
        }

        return selectedDate;
    }

    private void updateViews(boolean animated) {

        // animated is true only once data has been fetched, so the view is logged to analytics
        // then and not on the early header fill.
        if (animated) {
            AnalyticsManager.getInstance().logEventView(tableData, getLogTag());
        }

        setTitleText(tableData.getString("description", "").toUpperCase());

        List images = tableData.getList("image_set");
        // Images are replaced only when the set is non-empty, so otherwise the pager keeps what it
        // already shows, such as the placeholder.
        if (images != null && images.size() > 0) {
            imagePagerView.setPageImages(images);
        }

        headerView.setData(tableData);
        descriptionView.setText(tableData.getString("description", ""));
        dateTimeView.setText(tableData.getString("display_date_time", ""));
        categoryView.setText(tableData.getString("category", ""));
        // Plain venue text first; when a venue map exists, it is overwritten below by a green
        // spannable built from the same key.
        venueButton.setText(tableData.getString("display_venue", ""));

        JsonMap venue = tableData.getJsonMap("venue");
        String status = tableData.getString("ticket_status", "");

        if (venue != null) {
            venueButton.setText(tableData.buildNameSpannable(getActivity(), "display_venue", ResourceHelper.getColor(getActivity(), R.color.material_revl_green_color)));
            venueButton.setTextColor(ResourceHelper.getColor(getActivity(), R.color.material_revl_green_color));
            // A venue without an "enabled" flag counts as enabled.
            venueButton.setEnabled(venue.getBoolean("enabled", true));
            String city = venue.getString("city", "");
            String postcode = venue.getString("postcode", "");
            // Example: city "Springfield" with an empty postcode gives "Springfield " with a
            // trailing space. When both are empty the view is cleared and later hidden.
            if (city.length() > 0 || postcode.length() > 0) {
                cityPostcodeView.setText(String.format("%s %s", city, postcode));
            }
            else {
                cityPostcodeView.setText("");
            }

            String distance = tableData.getDistanceText();

            // Example: distance "2 km" with status "Sold out" gives "2 km | Sold out"; with an
            // empty status only the distance is shown.
            if (status.length() > 0) {
                ticketInfoView.setText(String.format("%s | %s", distance, status));
            }
            else {
                ticketInfoView.setText(distance);
            }
        }
        else {
            // With no venue, the button turns grey and disabled but keeps its plain display_venue
            // text, while the city and ticket lines are cleared.
            venueButton.setTextColor(ResourceHelper.getColor(getActivity(), R.color.material_revl_grey_color));
            venueButton.setEnabled(false);
            cityPostcodeView.setText("");
            ticketInfoView.setText("");
        }

        if (animated) {
            // Real counts appear only after a fetch. Each call passes the singular and plural
            // label forms for the count.
            playlistsButton.setCountText(tableData.getInt("playlists_added_to_count", 0), "PLAYlist", "PLAYlists", "In", true);
            peopleGoingButton.setCountText(tableData.getInt("people_going_count", 0), "person going", "people going", null, true);
            friendsGoingButton.setCountText(tableData.getInt("friends_going_count", 0), "friend going", "friends going", null, true);
        }

        // These two buttons are disabled on every update. friendsGoingButton is not changed here,
        // so its click listener stays reachable.
        playlistsButton.setEnabled(false);
        peopleGoingButton.setEnabled(false);

        // Each line is hidden when its text is empty, so blank fields take no space in the header.
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        dateTimeView.setVisibility(dateTimeView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        categoryView.setVisibility(categoryView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        venueButton.setVisibility(venueButton.getText().length() > 0 ? View.VISIBLE : View.GONE);
        cityPostcodeView.setVisibility(cityPostcodeView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        ticketInfoView.setVisibility(ticketInfoView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        // The picker's container shows only after a fetch, even though the options are filled
        // below in either case.
        optionPickerContainer.setVisibility(animated ? View.VISIBLE : View.GONE);

        List dates = tableData.getList("available_dates");
        // The options are "Any" followed by each date. Dates that fail to parse are shown as
        // their raw string, so option n still refers to available_dates[n-1].
        if (dates != null && dates.size() > 0) {
            ArrayList<String> datesList = new ArrayList<>();
            datesList.add("Any");
            for (Object date : dates) {
                try {
                    Date objectDate = DateHelper.parseDate(date.toString());

                    datesList.add(DateHelper.formatDate(objectDate, false));
                } catch (ParseException e) {
                    Log.d(logTag, e.getLocalizedMessage());
                    datesList.add(date.toString());
                }
            }
            datePicker.setOptions(datesList);
            // The saved index is applied only when it fits the new options. Example: a saved index
            // of 3 with two dates (three options) is skipped, and the picker keeps whatever
            // setOptions left selected.
            if (selectedDateIndex < datesList.size()) {
                datePicker.setSelectedOption(selectedDateIndex);
            }
            datePicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTableState(boolean reload) {
        // The header is refreshed from tableData before the base class updates the list.
        updateViews(true);
        super.updateTableState(reload);
    }

    /**
     * Valid indexes run from 0 to the number of dates. Example: with two dates, 0 to 2 are
     * accepted and 3 is ignored. Nothing happens when tableData has no available_dates list. Only
     * a changed index is stored, and it triggers a reload only when resetTable is true.
     */
    private void selectDate(int dateIndex, boolean resetTable) {

        List dates = tableData.getList("available_dates");

        if (dates != null) {
            if (dateIndex >= 0 && dateIndex - 1 < dates.size()) {
                if (dateIndex > 0) {
                    String date = (String) dates.get(dateIndex - 1);
                    Log.d(logTag, String.format("Selected event date %s", date));
                }

                // Picking the current entry again neither stores nor reloads anything.
                if (selectedDateIndex != dateIndex) {
                    selectedDateIndex = dateIndex;
                    if (resetTable) {
                        reload();
                    }
                }
            }
        }
    }

    private void shareEvent() {
        if (tableData != null) {
            Resources resources = ResourceHelper.getResourcesFromFragment(this);
            if (resources != null) {
                List images = tableData.getList("image_set");
                String image = tableData.getString("image", "");
                // Prefer the first image of the set, else the single image
                String shareImage = images != null && images.size() > 0 ? (String) images.get(0) : image;
                // The event description becomes the shared title; the two other strings come from
                // the app's resources.
                shareDeepLink(tableData, tableData.getString("description", ""), resources.getString(2131230843), shareImage, resources.getString(2131230844));
            }
        }
    }

    @Override
    public void onFooterClick(SectionFooterCell cell) {
        // A section footer opens the full list for that section's data.
        openShowAll(cell.getData());
    }

    @Override
    public void onCellTapped(BaseCell cell) {

        // An exact class comparison, so a subclass of either cell type does not match and its tap
        // is ignored.
        Class cellType = cell.getClass();

        if (cellType == EventVenueCell.class) {
            openEventVenue(cell.getData());
        }
        else if (cellType == EventVenueTimeCell.class) {
            openEventVenueTime(cell.getData());
        }
    }

    @Override
    public void onDetailsRequested(InformationCell cell) {

        if (tableData != null) {
            // The subject is built as "<description> Event (<id>) Feedback", so a reply can be
            // traced to this event.
            sendEmail(String.format("%s Event (%s) Feedback", tableData.getString("description", ""), tableData.getString("id", "")), "issues@support.example");
        }
    }

    @Override
    public void onOpenIntent(Intent intent, InformationCell cell) {
        // Intents built by an information cell are started directly from this fragment.
        startActivity(intent);
    }

    @Override
    public void onMapTapped(InformationCell cell) {

    }

    private void openShowAll(JsonMap data) {
        addFragment(ShowAllFragment.newInstance(data, false), true);
    }

    private void openEventVenue(JsonMap data) {
        addFragment(EventVenueDetailsFragment.newInstance(data), true);
    }

    private void openEventVenueTime(JsonMap data) {
        addFragment(EventVenueDetailsFragment.newInstance(data), true);
    }

    private void openVenueDetails(JsonMap data) {
        addFragment(VenueDetailsFragment.newInstance(data), true);
    }

    private void openFriendsGoing(JsonMap data) {
        addFragment(EventFriendsGoingFragment.newInstance(data), true);
    }

    @Override
    protected int getLayoutIdForType(String type) {

        int id;

        // Only "Information" rows, matched without regard to case, get the event-specific layout;
        // all other types use the base class's mapping.
        if (type.equalsIgnoreCase("Information")) {
            id = R.layout.event_information_cell;
        }
        else {
            id = super.getLayoutIdForType(type);
        }

        return id;
    }

    @Override
    public void onOptionPicked(OptionPickerDialogFragment dialog, int optionPickerHashCode, int selectedIndex) {
        // The picker shows the new entry first. With resetTable true, a changed index refetches
        // the list for that date.
        datePicker.setSelectedOption(selectedIndex);
        selectDate(selectedIndex, true);
    }

    @Override
    public void showFragment(OptionPickerView view, android.support.v4.app.DialogFragment fragmentManager, String tag) {
        // Dialogs requested by the picker are shown through this fragment's showDialog.
        showDialog(fragmentManager, tag);
    }

    @Override
    public boolean consumesBack() {
        // On Lollipop and later, when a shared-element enter transition exists, the pager jumps
        // back to page 0 without animation before the base class handles back.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (getSharedElementEnterTransition() != null) {
                imagePagerView.setCurrentPage(0, false);
            }
        }

        return super.consumesBack();
    }

    private class EventDetailsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every content row is routed through bindCell so the information cell gets its extra
            // fields.
            bindCell((BaseCellViewHolder)holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {
            // The base class binds first; only EventInformationCell rows are then given the
            // event's venue and contact fields.
            super.bindCell(holder, position);

            BaseCell cell = holder.getCell();

            if (cell.getClass() == EventInformationCell.class) {
                if (tableData != null) {
                    // A new map built from the cell's data is filled and set back on the cell
                    // below.
                    JsonMap information = new JsonMap(cell.getData());

                    JsonMap venue = tableData.getJsonMap("venue");

                    String postcode = "";
                    JsonMap location = null;

                    if (venue != null) {
                        postcode = venue.getString("postcode", "");
                        location = venue.getJsonMap("location");
                        // The name is the venue description when a venue exists, else the event
                        // description. Without a venue, postcode stays "" and location stays null.
                        information.put("name", venue.getString("description", ""));
                    }
                    else {
                        information.put("name", tableData.getString("description", ""));
                    }

                    information.put("postcode", postcode);
                    information.put("urls", tableData.getList("urls"));
                    information.put("social_urls", tableData.getList("social_urls"));
                    information.put("phone_numbers", tableData.getList("phone_numbers"));
                    information.put("location", location);

                    cell.setData(information);

                    ((InformationCell)cell).setInformationObserver(EventDetailsFragment.this);
                }
            }
        }
    }
}
