/*
 * Shows the details screen for an event at a venue. Its JSON data has object_type EventVenue or
 * EventVenueTime, arrives in the arguments bundle and is reloaded through REVLService in loadData.
 * A header view at the top of the base class's table holds the image pager, text fields, a grid of
 * start times and the action buttons. bindData fills the text and picks a selected time, and
 * updateActions derives the ticket, calendar, invite, count and panel states from that time.
 * selectedTimeIndex, an index into the filtered times list, is shared by the times grid,
 * getSelectedVenueTime and the action handlers. An age check can launch a gate activity whose
 * result may close the screen through a message dialog.
 */
package world.revl.revl.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import world.revl.revl.activities.AgeGateActivity;
import world.revl.revl.activities.EventInviteFriendsActivity;
import world.revl.revl.activities.MainActivity;
import world.revl.revl.activities.MapActivity;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.ActionNotificationDialogFragment;
import world.revl.revl.dialogfragments.MessageDialogFragment;
import world.revl.revl.dialogfragments.RespondToEventInviteDialogFragment;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.helpers.ViewHelper;
import world.revl.revl.thirdparty.IconButton;
import world.revl.revl.views.EventVenueDetailsHeaderView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventInformationCell;
import world.revl.revl.views.cells.EventTimeCell;
import world.revl.revl.views.cells.FamousEntityCell;
import world.revl.revl.views.cells.InformationCell;
import world.revl.revl.views.cells.PlaylistCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.ImagePagerView;
import world.revl.revl.views.controls.SocialButtonsView;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * The observer interfaces let dialogs and information cells call back into this fragment: the
 * calendar confirmation's dismissal marks the calendar button selected and reloads, message dialog
 * id 1 closes the screen, invite dismissal reloads, and information cells ask for a feedback mail,
 * an intent or the map.
 */
@SuppressWarnings("unchecked")
public class EventVenueDetailsFragment extends BaseTableViewFragment
        implements ActionNotificationDialogFragment.ActionNotificationDialogObserver,
        MessageDialogFragment.MessageDialogObserver,
        RespondToEventInviteDialogFragment.RespondToEventInviteDialogObserver,
        InformationCell.InformationCellObserver {

    /**
     * Inflated in onViewCreated against the table's RecyclerView and added as the adapter's
     * header. The view fields below up to socialButtons are looked up inside it, except
     * scheduleButton, timesContainer and shareButton, which come from the fragment's root view.
     */
    private EventVenueDetailsHeaderView headerView;
    private ImagePagerView imagePager;
    private Button eventTitleButton;
    private TextView dateText;
    private TextView categoryText;
    private Button venueButton;
    private TextView addressText;
    private TextView subtitleText;
    private RecyclerView timesRecycler;
    private View timesPanel;
    private IconButton expiredIcon;
    private IconButton ticketButton;
    private IconButton calendarIconButton;
    private IconButton inviteIconButton;
    private Button playlistButton;
    private Button calendarButton;
    private Button respondButton;
    private Button addToPlaylistButton;
    private CountButton peopleGoingButton;
    private CountButton friendsGoingButton;
    private CountButton playlistsButton;
    private ImageView placeholderImage;
    private Button scheduleButton;
    /**
     * Taken from the fragment's root view, not the header, and shown or hidden together with
     * scheduleButton according to whether the selected time has lineup entries.
     */
    RelativeLayout timesContainer;
    private ImageButton shareButton;
    private SocialButtonsView socialButtons;
    private View contentPanel;
    private View detailsPanel;
    private View ageGatePanel;
    private Button pendingInviteButton;
    /**
     * Feeds the times grid from venueTimes and writes the user's choice back into
     * selectedTimeIndex.
     */
    private EventTimesRecyclerViewAdapter timesAdapter;
    /**
     * Rebuilt on each updateActions call from the selected time's lineup entries, or left empty
     * when no time is selected. An empty list hides the schedule button and its container.
     */
    ArrayList<String> availableActions;

    /**
     * -1 means no time is selected. Otherwise it is an index into the list getVenueTimes returns,
     * which holds only times with a start_time. The times grid, findFirstActiveTime, findTimeIndex
     * and getSelectedVenueTime all index that same list, so they stay aligned as long as they read
     * the same tableData.
     */
    private int selectedTimeIndex = -1;
    /**
     * Snapshot taken by refreshTimes for the times adapter; null gives the grid zero items.
     */
    private List<JsonMap> venueTimes;
    /**
     * Set by loadData before it fetches the parent venue of an EventVenueTime. bindData consumes
     * it once to reselect that start time in the freshly loaded data, then clears it.
     */
    private String pendingStartTime;
    /**
     * Comes from newInstance and is handed to the image pager in onViewCreated; it may be null.
     */
    private Drawable placeholderDrawable;
    /**
     * Zero means both "not read yet" and "no minimum", so isUnderMinimumAge rereads minimum_age
     * from tableData on each call while the value stays zero.
     */
    private int minimumAge;
    /**
     * Becomes true on the first checkAgeGate call made outside an animation, so the gate is opened
     * at most once per fragment instance.
     */
    private boolean ageGateShown = false;
    /**
     * Set when the under-age dialog has to be shown while the fragment is not resumed; onResume
     * shows the dialog and clears the flag.
     */
    private boolean pendingYoungAndFreeToast = false;

    public EventVenueDetailsFragment() {
        setTitle("image_pager_view_shared_element");
    }

    /**
     * Same as the two-argument factory with no placeholder image.
     */
    public static EventVenueDetailsFragment newInstance(JsonMap data) {
        return newInstance(data, null);
    }

    /**
     * Only data goes into the arguments bundle. The placeholder is held in a plain field, so it is
     * not part of the saved arguments and is absent when the framework recreates the fragment from
     * them.
     */
    public static EventVenueDetailsFragment newInstance(JsonMap data, Drawable placeholder) {
        EventVenueDetailsFragment fragment = new EventVenueDetailsFragment();
        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, data);
        fragment.setArguments(args);
        fragment.setPlaceholderDrawable(placeholder);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tableData is read from the arguments only while it is still null, so a value the base
        // class already holds is not overwritten by the original arguments.
        Bundle initialArgs = getArguments();
        if (initialArgs != null && tableData == null) {
            tableData = (JsonMap) IntentHelper.getSerializable("data", initialArgs);
        }
        // Both flags belong to the base table and are set before any view is built, which is when
        // the base class reads them to lay out the sections.
        isSectioned = true;
        this.emptySectionEnabled = true;


        // Resets the "data" key of the "my" preferences to an empty string on each creation. The
        // schedule button reads this key to pick its branch, and commit writes synchronously, so
        // the reset is in place before any tap can read it.
        getActivity().getSharedPreferences("my", Context.MODE_PRIVATE).edit().putString("data", "").commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated through data binding and only its root is returned; the view that
        // super.onCreateView returns is not used.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, 2130968717, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is inflated against the pull-to-refresh view's inner RecyclerView. The scroll
        // listener added further down goes on the same RecyclerView and drives the header's
        // parallax.
        RecyclerView recyclerView = refreshView.getRefreshableView();
        headerView = EventVenueDetailsHeaderView.inflate(recyclerView);

        scheduleButton = (Button) view.findViewById(world.revl.revl.R.id.signin_button);


        timesContainer = (RelativeLayout) view.findViewById(world.revl.revl.R.id.idea_contianer);
        imagePager = (ImagePagerView) headerView.findViewById(world.revl.revl.R.id.imagePager);
        eventTitleButton = (Button) headerView.findViewById(world.revl.revl.R.id.event_title_button);
        dateText = (TextView) headerView.findViewById(world.revl.revl.R.id.date_text);
        categoryText = (TextView) headerView.findViewById(world.revl.revl.R.id.category_text);
        venueButton = (Button) headerView.findViewById(world.revl.revl.R.id.venue_button);
        addressText = (TextView) headerView.findViewById(world.revl.revl.R.id.address_text);
        subtitleText = (TextView) headerView.findViewById(world.revl.revl.R.id.subtitle_text);
        timesRecycler = (RecyclerView) headerView.findViewById(world.revl.revl.R.id.times_recycler_view);
        timesPanel = headerView.findViewById(world.revl.revl.R.id.times_panel);
        expiredIcon = (IconButton) headerView.findViewById(world.revl.revl.R.id.expired_icon);
        ticketButton = (IconButton) headerView.findViewById(world.revl.revl.R.id.ticket_button);
        calendarIconButton = (IconButton) headerView.findViewById(world.revl.revl.R.id.calendar_icon_button);
        inviteIconButton = (IconButton) headerView.findViewById(world.revl.revl.R.id.invite_icon_button);
        playlistButton = (Button) headerView.findViewById(world.revl.revl.R.id.playlist_button);
        calendarButton = (Button) headerView.findViewById(world.revl.revl.R.id.calendar_button);
        respondButton = (Button) headerView.findViewById(world.revl.revl.R.id.respond_button);
        addToPlaylistButton = (Button) headerView.findViewById(world.revl.revl.R.id.add_to_playlist_button);
        peopleGoingButton = (CountButton) headerView.findViewById(world.revl.revl.R.id.people_going_button);
        friendsGoingButton = (CountButton) headerView.findViewById(world.revl.revl.R.id.friends_going_button);
        playlistsButton = (CountButton) headerView.findViewById(world.revl.revl.R.id.playlists_button);
        placeholderImage = (ImageView) headerView.findViewById(world.revl.revl.R.id.placeholder_image);
        contentPanel = headerView.findViewById(world.revl.revl.R.id.content_panel);
        detailsPanel = headerView.findViewById(world.revl.revl.R.id.details_panel);
        ageGatePanel = headerView.findViewById(world.revl.revl.R.id.agegate_panel);
        socialButtons = (SocialButtonsView) headerView.findViewById(world.revl.revl.R.id.socialButtons);

        // Gives the pager a fixed width-to-height ratio and the placeholder from newInstance. Both
        // time views start hidden, and updateActions decides later whether to show them.
        imagePager.setAspectRatio(1.4545455f);
        imagePager.setPlaceholderDrawable(placeholderDrawable);
        timesPanel.setVisibility(View.GONE);
        timesRecycler.setVisibility(View.GONE);

        // One listener serves both calendar buttons. toggleCalendar receives the tapped view and
        // uses its selected state to choose between adding the time to the calendar and inviting
        // friends.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCalendar(view);
            }
        };
        calendarButton.setOnClickListener(clickListener);
        calendarIconButton.setOnClickListener(clickListener);

        // respondButton and inviteIconButton share this listener, which opens the response dialog
        // only when the selected time carries an invite.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInvite();
            }
        };
        respondButton.setOnClickListener(clickListener);
        inviteIconButton.setOnClickListener(clickListener);

        playlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToPlaylist();
            }
        });

        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the key that onCreate resets. When it is empty, the selected venue time is
                // serialized with Gson into "parse_array" and the tap is logged; otherwise the
                // intent is only flagged isCached. In both cases MainActivity opens with the
                // upper-cased description as its title.
                String logged = getActivity().getSharedPreferences("my", Context.MODE_PRIVATE).getString("data", "");
                Intent intent = new Intent(getActivity(), MainActivity.class);

                if (logged.isEmpty()) {
                    final JsonMap selectedVenueTime = getSelectedVenueTime();
                    // getSelectedVenueTime can return null when no time is selected, so the stored
                    // JSON can describe a null map.
                    String myJson = new Gson().toJson(selectedVenueTime, JsonMap.class);
                    getActivity().getSharedPreferences("my", Context.MODE_PRIVATE).edit().putString("parse_array", myJson).commit();
                    AnalyticsManager.getInstance().logSeeScheduleButton("EventVenueDetailsFragment", selectedVenueTime);
                } else {
                    intent.putExtra("isCached", true);
                }
                intent.putExtra("title", tableData.getString("description", "").toUpperCase());
                startActivity(intent);
            }
        });

        // setOnClickListener keeps only the last listener, so this one replaces the listener set
        // on playlistButton above; both call addToPlaylist.
        playlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToPlaylist();
            }
        });

        addToPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToPlaylist();
            }
        });

        ticketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTicketClicked();
            }
        });
        eventTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEventDetails();
            }
        });

        venueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVenueDetails();
            }
        });
        playlistsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlaylists();
            }
        });
        friendsGoingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFriendsGoing();
            }
        });

        // Makes the header the first row of the table through the base adapter's header support.
        // It has to happen after all the header's views are looked up and wired.
        adapter.addHeaderView(headerView);

        shareButton = (ImageButton) view.findViewById(world.revl.revl.R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVenue();
            }
        });

        // The times grid gets as many 70dp columns as fit across the screen width, with at least
        // one. For example, a 1080 px wide screen at density 3 gives 210 px tiles and 1080 / 210 =
        // 5 columns.
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int tileWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, getResources().getDisplayMetrics());
        int columns = Math.max(1, size.x / tileWidth);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
        timesRecycler.setLayoutManager(layoutManager);
        timesAdapter = new EventTimesRecyclerViewAdapter();
        // Adds 4dp around each time cell; setHasFixedSize tells the RecyclerView that changes to
        // its content never change its own size.
        timesRecycler.addItemDecoration(new MarginDecoration(4.0f));
        timesRecycler.setHasFixedSize(true);
        timesRecycler.setAdapter(timesAdapter);

        // Each scroll of the table updates the header's parallax. The state-change callback only
        // forwards to the default implementation.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                headerView.updateParallax();
            }
        });

        // hasFetched comes from the base class. Before the first fetch the views are bound without
        // analytics, social data or action updates, and reload starts the fetch; once data has
        // been fetched the full update runs right away.
        updateViews(hasFetched);
        if (!hasFetched) {
            reload();
        }
    }

    /**
     * Shows the under-age dialog that showYoungAndFreeToast deferred while the fragment was not
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingYoungAndFreeToast) {
            pendingYoungAndFreeToast = false;
            showYoungAndFreeToast();
        }
    }

    /**
     * checkAgeGate does nothing while isAnimating is true. This call after the entry animation is
     * what runs the check when bindData happened during the animation.
     */
    @Override
    protected void notifyAnimationEnd(boolean showing) {
        super.notifyAnimationEnd(showing);
        if (showing) {
            checkAgeGate();
        }
    }

    /**
     * Id of the pull-to-refresh view inside this fragment's layout; the base class looks it up
     * with this id.
     */
    @Override
    protected int getRefreshViewId() {
        return 2131624345;
    }

    /**
     * Type names are compared without regard to case. Rows of type "Information" get their own
     * layout, and every other type uses the base class mapping.
     */
    @Override
    protected int getLayoutIdForType(String type) {
        if (type.equalsIgnoreCase("Information")) {
            return 2130968720;
        } else {
            return super.getLayoutIdForType(type);
        }
    }

    /**
     * Picks the request from object_type and passes every completion straight to the base class's
     * handler. For an object type other than the two handled here, no request is made and the
     * handler is not called.
     */
    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        String objectType = tableData.getString("object_type", "");
        JsonMap description = tableData.getJsonMap("description");
        if (description != null) {
            String defaultHeader2 = description.getString("section_header", "");
            Toast.makeText(getActivity(), "Event kok " + defaultHeader2, Toast.LENGTH_LONG).show();
        }
        // An EventVenueTime that knows its parent venue reloads that whole venue for its start
        // date. Keeping start_time in pendingStartTime lets bindData select this same time in the
        // loaded venue's time list.
        if (objectType.equalsIgnoreCase("EventVenueTime")) {
            String parentId = tableData.getString("event_series_venue_id", "");
            if (parentId.length() > 0) {
                Date date = getStartDate();
                pendingStartTime = tableData.getString("start_time", "");
                REVLService.getInstance().getEventSeriesVenue(parentId, date, new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int statusCode, JsonMap records, Throwable error, RestMethod request) {
                        handler.onCompleted(statusCode, records, error, request);
                    }
                });
            } else {
                // Without a parent venue id, the events are fetched with the object's own id.
                String eventSeriesId = tableData.getString("id", "");
                REVLService.getInstance().fetchEvents(eventSeriesId, new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int statusCode, JsonMap records, Throwable error, RestMethod request) {
                        handler.onCompleted(statusCode, records, error, request);
                    }
                });
            }
        } else if (objectType.equalsIgnoreCase("EventVenue")) {
            // An EventVenue is reloaded by its own id for the group or start date from
            // getStartDate.
            Date date = getStartDate();
            String id = tableData.getString("id", "");
            REVLService.getInstance().getEventSeriesVenue(id, date, new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap records, Throwable error, RestMethod request) {
                    handler.onCompleted(statusCode, records, error, request);
                }
            });
        }
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
    }

    /**
     * Binding needs the view hierarchy, so nothing happens before onViewCreated or after the view
     * is destroyed. updateActions runs only in the animated case.
     */
    private void updateViews(boolean animated) {
        if (getView() != null) {
            bindData(animated);
            if (animated) {
                updateActions();
            }
        }
    }

    /**
     * Each table state update rebinds the header in animated mode, with analytics, social data and
     * actions, before the base class updates the table.
     */
    @Override
    public void updateTableState(boolean reload) {
        updateViews(true);
        super.updateTableState(reload);
    }

    /**
     * Fills the header from tableData and chooses selectedTimeIndex. The visibility lines at the
     * end run even when tableData is null, and each one hides a text view whose text is empty.
     */
    public void bindData(boolean animated) {
        if (tableData != null) {
            if (animated) {
                // The view is logged only in animated mode, which is the mode used after data has
                // been fetched.
                AnalyticsManager.getInstance().logEventVenueView(tableData, getPreviousTag());
            }
            checkAgeGate();

            setTitleText(tableData.getString("description", "").toUpperCase());
            List<String> imageSet = tableData.getList("image_set");
            // The pager keeps its current pages when image_set is missing or empty.
            if (imageSet != null && imageSet.size() > 0) {
                imagePager.setPageImages(imageSet);
            }

            eventTitleButton.setText(tableData.getString("description", ""));
            // The title starts disabled and white. It becomes an enabled, link-coloured button
            // only when getEventId returns a non-empty id, which openEventDetails passes on to the
            // event screen.
            eventTitleButton.setEnabled(false);
            eventTitleButton.setTextColor(Color.WHITE);
            int linkColor = ResourceHelper.getColor(getActivity(), 2131558525);
            String eventId = getEventId();
            if (eventId != null && eventId.length() != 0) {
                eventTitleButton.setEnabled(true);
                eventTitleButton.setTextColor(linkColor);
            }

            dateText.setText(DateHelper.formatDate(getStartDate()));
            categoryText.setText(tableData.getString("category", ""));
            JsonMap venue = tableData.getJsonMap("venue");
            if (venue != null) {
                String venueName = venue.getString("description", "");
                // The venue name is shown as a spannable in the link colour; the button is hidden
                // for an empty name, and a venue with "enabled" false cannot be tapped.
                venueButton.setText(venue.buildNameSpannable(getActivity(), "description", ResourceHelper.getColor(getActivity(), 2131558525)));
                venueButton.setVisibility(venueName.length() > 0 ? View.VISIBLE : View.GONE);
                venueButton.setTextColor(linkColor);
                venueButton.setEnabled(venue.getBoolean("enabled", true));

                String city = venue.getString("city", "");
                String postcode = venue.getString("postcode", "");
                // City and postcode are joined by one space. For example, city "Springfield" and
                // postcode "12345" give "Springfield 12345", and a city alone gives "Springfield "
                // with a trailing space.
                if (city.length() > 0 || postcode.length() > 0) {
                    addressText.setText(String.format("%s %s", city, postcode));
                } else {
                    addressText.setText("");
                }
            } else {
                venueButton.setText("");
                venueButton.setEnabled(false);
                venueButton.setVisibility(View.GONE);
                venueButton.setTextColor(ResourceHelper.getColor(getActivity(), 2131558421));
                addressText.setText("");
            }
            subtitleText.setText(tableData.getDistanceText());

            // times
            if (pendingStartTime == null) {
                // Without a pending start time, an existing selection is kept and only -1 is
                // replaced by the first unexpired time. A pending start time always replaces the
                // selection. For example, with times [19:00 expired, 21:00] and pending "19:00",
                // findTimeIndex skips the expired match and returns -1, so findFirstActiveTime
                // picks index 1.
                if (selectedTimeIndex == -1) {
                    selectedTimeIndex = findFirstActiveTime();
                }
            } else {
                selectedTimeIndex = findTimeIndex(pendingStartTime);
                pendingStartTime = null;
                if (selectedTimeIndex == -1) {
                    selectedTimeIndex = findFirstActiveTime();
                }
            }

            // Social data is set only in animated mode.
            if (animated) {
                socialButtons.setData(tableData);
            }

            // Runs after the selection is settled, so each rebound time cell draws its selected
            // state from the new index.
            refreshTimes();
        }

        eventTitleButton.setVisibility(eventTitleButton.getText().length() > 0 ? View.VISIBLE : View.GONE);
        dateText.setVisibility(dateText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        categoryText.setVisibility(categoryText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        venueButton.setVisibility(venueButton.getText().length() > 0 ? View.VISIBLE : View.GONE);
        addressText.setVisibility(addressText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        subtitleText.setVisibility(subtitleText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Derives button texts, icons, visibilities and counts from the selected venue time, which
     * getSelectedVenueTime builds again on each call. Tapping a time cell calls this method again,
     * so every state it sets has to be recomputed here from scratch.
     */
    public void updateActions() {
        if (tableData != null) {
            JsonMap venueTime = getSelectedVenueTime();
            String status = null;
            if (venueTime != null) {
                status = venueTime.getString("ticket_status", "");
            }

            // Starts from an empty list so that no selected time counts as no lineup.
            availableActions = new ArrayList<>();
            if (venueTime != null) {
                availableActions = venueTime.getLineupEntries();
            }

            if (availableActions.size() == 0) {
                scheduleButton.setVisibility(View.GONE);
                timesContainer.setVisibility(View.GONE);

            } else {
                scheduleButton.setVisibility(View.VISIBLE);
                timesContainer.setVisibility(View.VISIBLE);

            }


            // Defaults before the status branches: the text calendar button and the ticket button
            // are shown and the icon calendar button is hidden. Some branches swap these to the
            // compact icon layout.
            String website = tableData.getUrlOfType("Main");
            calendarButton.setVisibility(View.VISIBLE);
            calendarIconButton.setVisibility(View.GONE);
            ticketButton.setVisibility(View.VISIBLE);
            // status is null only when there is no selected venue time; an empty status means the
            // time has no ticket_status.
            if (status == null) {
                ticketButton.setText("Buy tickets");
                ticketButton.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(getActivity(), 2130837901), null, null, null);
            } else if (status.equalsIgnoreCase("")) {
                if (website != null && website.length() > 0) {
                    ticketButton.setText("Visit event website");
                    ticketButton.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(getActivity(), 2130837901), null, null, null);
                } else {
                    ticketButton.setVisibility(View.GONE);
                    calendarButton.setVisibility(View.GONE);
                    calendarIconButton.setVisibility(View.VISIBLE);
                }
            } else if (status.equalsIgnoreCase("Free") || status.equalsIgnoreCase("(Purchase at door)")) {
                ticketButton.setVisibility(View.GONE);
                calendarButton.setVisibility(View.GONE);
                calendarIconButton.setVisibility(View.VISIBLE);
            } else if (status.equalsIgnoreCase("Sold out")) {
                ticketButton.setText("View tickets (Sold out)");
            } else if (status.equalsIgnoreCase("Tickets no longer available")) {
                ticketButton.setEnabled(false);
            } else if (status.equalsIgnoreCase("(Available")) {
                ticketButton.setEnabled(false);
            } else if (status.equalsIgnoreCase("Registration required")) {
                // Here a non-null url is enough, even an empty one, and onTicketClicked applies
                // the same test before it opens the website.
                if (website != null) {
                    ticketButton.setText("Register to attend");
                    ticketButton.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(getActivity(), 2130837840), null, null, null);
                } else {
                    ticketButton.setVisibility(View.GONE);
                    calendarButton.setVisibility(View.GONE);
                    calendarIconButton.setVisibility(View.VISIBLE);
                }
            } else {
                ticketButton.setText("Buy tickets");
                ticketButton.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(getActivity(), 2130837901), null, null, null);
            }

            // A missing time or a missing in_calendar flag counts as not in the calendar. Both
            // calendar buttons take the same selected state before updateInviteButton reads it to
            // pick their labels.
            boolean inCalendar = (venueTime != null) && venueTime.getBoolean("in_calendar", false);
            calendarButton.setSelected(inCalendar);
            calendarIconButton.setSelected(inCalendar);
            updateInviteButton(calendarButton);
            updateInviteButton(calendarIconButton);

            // A pending invite replaces the calendar button with the respond button
            JsonMap invite = (venueTime != null) ? venueTime.getJsonMap("invite") : null;
            // The choice between the text and icon variants was made by the ticket status above;
            // an invite then swaps whichever calendar variant is visible for its respond
            // counterpart.
            if (calendarIconButton.getVisibility() == View.GONE) {
                if (invite != null) {
                    calendarButton.setVisibility(View.GONE);
                    respondButton.setVisibility(View.VISIBLE);
                } else {
                    calendarButton.setVisibility(View.VISIBLE);
                    respondButton.setVisibility(View.GONE);
                }
            } else {
                if (invite != null) {
                    calendarIconButton.setVisibility(View.GONE);
                    inviteIconButton.setVisibility(View.VISIBLE);
                } else {
                    calendarIconButton.setVisibility(View.VISIBLE);
                    inviteIconButton.setVisibility(View.GONE);
                }
            }

            // With a status the subtitle reads "<distance> | <status>", for example "<distance> |
            // Sold out"; otherwise it is just the distance text.
            if (status != null && status.length() > 0) {
                subtitleText.setText(String.format("%s | %s", tableData.getDistanceText(), status));
            } else {
                subtitleText.setText(tableData.getDistanceText());
            }

            if (venueTime != null) {
                // Each count button gets the count plus its singular and plural labels; the counts
                // stay unchanged when no time is selected.
                playlistsButton.setCountText(venueTime.getInt("playlists_added_to_count", 0), "PLAYlist", "PLAYlists", "In", true);
                friendsGoingButton.setCountText(venueTime.getInt("friends_going_count", 0), "friend going", "friends going", null, true);
                peopleGoingButton.setCountText(venueTime.getInt("people_going_count", 0), "person going", "people going", null, true);
            }
            // The people-going count is display only.
            peopleGoingButton.setEnabled(false);

            // The placeholder image and the people-going count appear only when the data has no
            // event id.
            String eventId = getEventId();
            if (eventId == null || eventId.length() == 0) {
                placeholderImage.setVisibility(View.VISIBLE);
                peopleGoingButton.setVisibility(View.VISIBLE);
            } else {
                placeholderImage.setVisibility(View.GONE);
                peopleGoingButton.setVisibility(View.GONE);
            }

            timesRecycler.setVisibility(View.VISIBLE);


            // The times panel is shown when a time is selected, and for an EventVenueTime even
            // when none is.
            if (selectedTimeIndex != -1) {

                timesPanel.setVisibility(View.VISIBLE);

            } else if (tableData.getString("object_type", "").equalsIgnoreCase("EventVenueTime")) {

                timesPanel.setVisibility(View.VISIBLE);

            } else {
                timesPanel.setVisibility(View.GONE);
            }

        }

        // When the active account is not the same as the current user, the content and details
        // panels give way to the age gate panel.
        JsonMap accountData = SettingsManager.getInstance().getActiveAccount();
        JsonMap userData = SettingsManager.getInstance().getCurrentUser();
        if (accountData != null && !accountData.isSameAs(userData)) {
            contentPanel.setVisibility(View.GONE);
            detailsPanel.setVisibility(View.GONE);
            ageGatePanel.setVisibility(View.VISIBLE);
        } else {
            contentPanel.setVisibility(View.VISIBLE);
            detailsPanel.setVisibility(View.VISIBLE);
            ageGatePanel.setVisibility(View.GONE);
        }

        // This assignment runs last, so the final visibility of timesPanel follows only the
        // "expired" flag and replaces the selection-based choice made above.
        boolean timesExpired = tableData.getBoolean("expired", false);
        expiredIcon.setVisibility(timesExpired ? View.VISIBLE : View.GONE);
        timesPanel.setVisibility(!timesExpired ? View.VISIBLE : View.GONE);

    }

    /**
     * Runs at most once per fragment instance. While a transition is animating the check is
     * skipped without setting the flag, so the call from notifyAnimationEnd can still open the
     * gate. A true result from isUnderMinimumAge is what opens the age gate.
     */
    private void checkAgeGate() {
        if (!isAnimating() && !ageGateShown) {
            ageGateShown = true;
            if (isUnderMinimumAge()) {
                // openAgeGate starts the gate activity with request code 1, the code that
                // onActivityResult matches.
                openAgeGate();
            }
        }
    }

    // True when the event has a minimum age and the user's birth year is below it
    private boolean isUnderMinimumAge() {
        if (minimumAge == 0) {
            minimumAge = tableData.getInt("minimum_age", 0);
        }
        // Only calendar years are compared, not month or day. For example, with minimum_age 18, a
        // year difference of 17 returns true, and a difference of 18 returns false even if the
        // birthday has not come yet this year.
        if (minimumAge != 0) {
            JsonMap user = SettingsManager.getInstance().getCurrentUser();
            if (user != null) {
                String dateString = user.getString("dob", "");
                try {
                    Date dob = DateHelper.parseDate(dateString);
                    if (dob != null) {
                        Calendar calendar = Calendar.getInstance();
                        int currentYear = calendar.get(Calendar.YEAR);
                        calendar.setTime(dob);
                        int userYear = calendar.get(Calendar.YEAR);
                        if (minimumAge > currentYear - userYear) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // A birth date that fails to parse is logged and counts as not under age.
                    Log.d(logTag, e.getLocalizedMessage());
                }
            }
        }
        return false;
    }

    /**
     * Runs the check again against the current user after the gate returns RESULT_OK. When the
     * user is still under age, the message dialog with id 1 is shown, and dismissing it pops this
     * fragment.
     */
    private void onAgeVerified() {
        if (isUnderMinimumAge()) {
            showYoungAndFreeToast();
        }
    }

    /**
     * Any result other than RESULT_OK, a cancelled gate included, removes this screen.
     */
    private void onAgeDenied() {
        popFragment(true);
    }

    /**
     * An activity result is delivered before the fragment resumes, so the dialog is deferred
     * through pendingYoungAndFreeToast until onResume when the fragment is not resumed yet.
     */
    private void showYoungAndFreeToast() {
        if (isResumed()) {
            Activity activity = getActivity();
            if (activity != null) {
                Resources resources = activity.getResources();
                if (resources != null) {
                    // Dialog id 1 is what onMessageDialogDismissed matches in order to close
                    // this screen.
                    showMessageDialog("Young and free!", resources.getString(2131230824), false, 1);
                }
            }
        } else {
            pendingYoungAndFreeToast = true;
        }
    }

    /**
     * Labels follow the selected state. A selected calendar button reads "Invite Friends", because
     * toggleCalendar opens the invite screen when a selected button is tapped, and an unselected
     * one reads "Add to Calendar". Only the icon variant swaps its drawable, and buttons other
     * than these three are left untouched.
     */
    private void updateInviteButton(Button inviteButton) {
        if (inviteButton == calendarIconButton || inviteButton == calendarButton) {
            inviteButton.setText(inviteButton.isSelected() ? "Invite Friends" : "Add to Calendar");
            if (inviteButton == calendarIconButton) {
                inviteButton.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(getActivity(), inviteButton.isSelected() ?
                        2130837833 : 2130837603), null, null, null);
            }
        } else if (inviteButton == respondButton) {
            inviteButton.setText(inviteButton.isSelected() ? "Invite Friends" : "Respond to Invite");
        }
    }

    /**
     * Returns "" when the key is missing, and null for object types other than the two handled, so
     * callers have to check for both.
     */
    private String getEventId() {
        String objectType = tableData.getString("object_type", "");
        if (objectType.equalsIgnoreCase("EventVenue")) {
            return tableData.getString("event_id", "");
        }
        if (objectType.equalsIgnoreCase("EventVenueTime")) {
            return tableData.getString("event_series_id", "");
        }
        return null;
    }

    /**
     * Prefers group_date and falls back to start_date; the result is null when neither is present.
     */
    private Date getStartDate() {
        Date date = tableData.getDateTime("group_date");
        if (date == null) {
            date = tableData.getDateTime("start_date");
        }
        return date;
    }

    /**
     * For an EventVenueTime the fragment's own data already is the time. For an EventVenue, the
     * entry at selectedTimeIndex in the times that have a start time is merged with the venue's
     * fields, and null is returned when the index is -1 or out of range.
     */
    private JsonMap getSelectedVenueTime() {
        // For an EventVenueTime the returned map is tableData itself, not a merged map.
        if (tableData.getString("object_type", "").equalsIgnoreCase("EventVenueTime")) {
            return tableData;
        } else {
            List<JsonMap> venueTimes = getVenueTimes();
            if (venueTimes != null && selectedTimeIndex >= 0 && selectedTimeIndex < venueTimes.size()) {
                JsonMap venueTime = new JsonMap(venueTimes.get(selectedTimeIndex));
                for (String key : tableData.keySet()) {
                    // The venue's own id moves to event_series_venue_id, and the other venue
                    // fields fill only the keys the time lacks. For example, time {id:"t1",
                    // start_time:"20:00"} and venue {id:"v1", description:"X"} give {id:"t1",
                    // start_time:"20:00", event_series_venue_id:"v1", description:"X"}, so
                    // toggleCalendar and the feedback mail use the time's id.
                    if (key.equalsIgnoreCase("id")) {
                        // venue id
                        venueTime.put("event_series_venue_id", tableData.get(key));
                    } else if (venueTime.get(key) == null) {
                        venueTime.put(key, tableData.get(key));
                    }
                }
                return venueTime;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first time whose "expired" flag is false, or -1 when the list is
     * null or empty or every time is expired.
     */
    private int findFirstActiveTime() {
        List<JsonMap> times = getVenueTimes();
        if (times != null) {
            int index = 0;
            for (JsonMap time : times) {
                boolean timeExpired = time.getBoolean("expired", false);
                if (!timeExpired) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * The start time is matched without regard to case and expired times are skipped; the first
     * match wins, and -1 means no unexpired time matches.
     */
    private int findTimeIndex(String startTime) {
        List<JsonMap> times = getVenueTimes();
        if (times != null) {
            int index = 0;
            for (JsonMap time : times) {
                boolean timeExpired = time.getBoolean("expired", false);
                if (time.getString("start_time", "").equalsIgnoreCase(startTime) && !timeExpired) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * An EventVenueTime yields a one-item list built from its own start_time and marked unexpired,
     * or null when it has no start time. An EventVenue yields its event_venue_times filtered to
     * entries with a start time, which may be empty but is not null. Any other type yields null.
     */
    private List<JsonMap> getVenueTimes() {
        String objectType = tableData.getString("object_type", "");
        if (objectType.equalsIgnoreCase("EventVenueTime")) {
            String startTime = tableData.getString("start_time", "");
            if (startTime.length() > 0) {
                JsonMap time = new JsonMap();
                time.put("start_time", startTime);
                time.put("expired", false);
                return Collections.singletonList(time);
            }
        } else if (objectType.equalsIgnoreCase("EventVenue")) {
            List<JsonMap> extractedTimes = new ArrayList<>();
            List<JsonMap> times = tableData.getList("event_venue_times");
            if (times != null) {
                for (JsonMap time : times) {
                    String startTime = time.getString("start_time", "");
                    // getString already falls back to "", so the null check only guards values
                    // that are stored as null.
                    if (startTime != null && startTime.length() > 0) {
                        extractedTimes.add(time);
                    }
                }
            }
            return extractedTimes;
        }
        return null;
    }

    /**
     * notifyDataSetChanged rebinds every time cell, which also reapplies the selection from
     * selectedTimeIndex.
     */
    private void refreshTimes() {
        venueTimes = getVenueTimes();
        timesAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected or the selected cell is not laid out, since
     * findViewHolderForAdapterPosition only finds holders that are currently attached.
     */
    private EventTimeCell getSelectedTimeCell() {
        if (selectedTimeIndex != -1) {
            BaseCellViewHolder holder = (BaseCellViewHolder) timesRecycler.findViewHolderForAdapterPosition(selectedTimeIndex);
            if (holder != null) {
                return (EventTimeCell) holder.getCell();
            }
        }
        return null;
    }

    /**
     * The first entry of image_set is shared in preference to the single image field, and nothing
     * is shared when the fragment's resources are unavailable.
     */
    private void shareVenue() {
        if (tableData != null) {
            Resources resources = ResourceHelper.getResourcesFromFragment(this);
            if (resources != null) {
                List<String> imageSet = tableData.getList("image_set");
                String image = tableData.getString("image", "");
                String shareImage = (imageSet != null && imageSet.size() > 0) ? imageSet.get(0) : image;
                shareDeepLink(tableData, tableData.getString("description", ""), resources.getString(2131230843), shareImage,
                        resources.getString(2131230844));
            }
        }
    }

    /**
     * An empty id still opens the event screen, and only null stops it; the title button that
     * calls this is enabled only for a non-empty id.
     */
    private void openEventDetails() {
        if (tableData != null) {
            String eventId = getEventId();
            if (eventId != null) {
                JsonMap dataToPass = new JsonMap();
                dataToPass.put("id", eventId);
                dataToPass.put("description", tableData.getString("description", ""));
                dataToPass.put("category", tableData.getString("category", ""));
                openEvent(dataToPass);
            }
        }
    }

    private void openVenueDetails() {
        if (tableData != null) {
            JsonMap venue = tableData.getJsonMap("venue");
            if (venue != null) {
                openVenue(venue);
            }
        }
    }

    /**
     * Scrolls the table to its Playlist rows instead of opening a new screen.
     */
    private void openPlaylists() {
        scrollToObjectType("Playlist");
    }

    private void openFriendsGoing() {
        if (tableData != null) {
            openEventFriendsGoing(tableData);
        }
    }

    /**
     * getSelectedVenueTime runs twice here, so the merged map is built twice.
     */
    private void addToPlaylist() {
        if (getSelectedVenueTime() != null) {
            openAddToPlaylist(getSelectedVenueTime());
        }
    }

    /**
     * Follows the same status rules as updateActions: no status or "Registration required" with a
     * url opens the website, and everything else, sold out included, opens the ticket screen with
     * the selected time.
     */
    private void onTicketClicked() {
        JsonMap venueTime = getSelectedVenueTime();
        if (tableData != null && venueTime != null) {
            String status = venueTime.getString("ticket_status", "");
            String website = tableData.getUrlOfType("Main");
            if (status.equalsIgnoreCase("") && website != null) {
                openWebsite(website);
            } else if (status.equalsIgnoreCase("Registration required") && website != null) {
                openWebsite(website);
            } else {
                openBuyTickets(venueTime);
            }
        }
    }

    /**
     * The tapped button's selected state decides the action. An unselected button adds the time to
     * the calendar by the time's id, and a selected one opens the invite-friends screen.
     */
    private void toggleCalendar(View v) {
        final JsonMap venueTime = getSelectedVenueTime();
        if (venueTime != null) {
            if (!v.isSelected()) {
                // The analytics event is logged only when the request succeeds.
                REVLService.getInstance().addEventToCalendar(venueTime.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int statusCode, JsonMap records, Throwable error, RestMethod request) {
                        if (error == null) {
                            AnalyticsManager.getInstance().logEventVenueTimeAddCalendar(venueTime);
                        }
                    }
                });
                // The confirmation is shown right after the request is sent, without waiting for
                // its result. onDismissed then marks this button selected and reloads.
                showCalendarConfirmation("Added to your Calendar", (Button) v);

            } else {
                openInviteFriends(getSelectedVenueTime());
            }
        }
    }

    /**
     * Does nothing when no time is selected or the time has no invite; the invite's message
     * becomes the heading of the dialog.
     */
    private void openInvite() {
        JsonMap venueTime = getSelectedVenueTime();
        if (venueTime != null) {
            JsonMap invite = venueTime.getJsonMap("invite");
            if (invite != null) {
                String inviteId = invite.getString("id", "");
                String inviteMessage = invite.getString("message", "");
                showRespondToInviteDialog(inviteId, inviteMessage);
            }
        }
    }

    @Override
    public void onFooterClick(SectionFooterCell button) {
        openShowAll(button.getData());
    }

    /**
     * Cell classes are compared exactly, so a subclass of PlaylistCell or FamousEntityCell is not
     * opened.
     */
    @Override
    public void onCellTapped(BaseCell cell) {
        Class cellClass = cell.getClass();
        if (cellClass == PlaylistCell.class) {
            openPlaylist(cell.getData());
        } else if (cellClass == FamousEntityCell.class) {
            openFamousEntity(cell.getData());
        }
    }

    @Override
    public void onDetailsRequested(InformationCell cell) {
        if (tableData != null) {
            JsonMap venueTime = getSelectedVenueTime();
            if (venueTime != null) {
                // The subject combines the description and the selected time's id, for example "X
                // Event (t1) Feedback"; without a selected time no mail is started.
                String subject = String.format("%s Event (%s) Feedback", tableData.getString("description", ""), venueTime.getString("id", ""));
                sendEmail(subject, "feedback@app.example");
            }
        }
    }

    @Override
    public void onOpenIntent(Intent intent, InformationCell cell) {
        startActivity(intent);
    }

    @Override
    public void onMapTapped(InformationCell cell) {
        // The map screen opens at the cell map's current camera target and zoom, with the cell's
        // marker and the description as the marker title when they exist.
        GoogleMap map = cell.getMap();
        if (map != null) {
            String markerTitle = (tableData != null) ? tableData.getString("description", "") : null;
            openMap(map.getCameraPosition().target, map.getCameraPosition().zoom, cell.getMarkerLocation(), markerTitle);
        }
    }

    private void openShowAll(JsonMap data) {
        addFragment(ShowAllFragment.newInstance(data, false), true);
    }

    private void openPlaylist(JsonMap playlist) {
        addFragment(PlaylistDetailsFragment.newInstance(playlist), true);
    }

    private void openFamousEntity(JsonMap famousEntity) {
        addFragment(FamousEntityDetailsFragment.newInstance(famousEntity), true);
    }

    private void openEvent(JsonMap event) {
        addFragment(EventDetailsFragment.newInstance(event), true);
    }

    private void openVenue(JsonMap venue) {
        addFragment(VenueDetailsFragment.newInstance(venue), true);
    }

    private void openAddToPlaylist(JsonMap venueTime) {
        addFragment(AddToPlaylistFragment.newInstance(venueTime), true);
    }

    /**
     * Passes the selected venue time to the invite activity and applies the custom enter and exit
     * animations.
     */
    private void openInviteFriends(JsonMap venueTime) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent i = new Intent(activity, EventInviteFriendsActivity.class);
            IntentHelper.putSerializableExtra(i, "data", venueTime);
            startActivity(i);
            activity.overridePendingTransition(2131034123, 2131034124);
        }
    }

    private void showRespondToInviteDialog(String inviteId, String inviteHeading) {
        showDialog(RespondToEventInviteDialogFragment.newInstance(inviteId, inviteHeading),
                "RespondToEventInviteDialogFragment");
    }

    private void openEventFriendsGoing(JsonMap venue) {
        addFragment(EventFriendsGoingFragment.newInstance(venue), true);
    }

    private void openBuyTickets(JsonMap venueTime) {
        addFragment(BuyTicketsFragment.newInstance(venueTime), true);
    }

    private void openMap(LatLng mapCenter, float mapZoom, LatLng markerLocation, String markerTitle) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent i = new Intent(activity, MapActivity.class);
            i.putExtra("mapCenter", mapCenter);
            i.putExtra("mapZoom", mapZoom);
            if (markerLocation != null) {
                i.putExtra("markerLocation", markerLocation);
            }
            if (markerTitle != null) {
                i.putExtra("markerTitle", markerTitle);
            }
            startActivity(i);
            activity.overridePendingTransition(2131034123, 2131034124);
        }
    }

    /**
     * Request code 1 ties the gate's result to onActivityResult.
     */
    private void openAgeGate() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent i = new Intent(activity, AgeGateActivity.class);
            startActivityForResult(i, 1);
            activity.overridePendingTransition(2131034123, 2131034124);
        }
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new EventVenueDetailsRecyclerViewAdapter();
    }

    /**
     * Gives each time cell the same margin on all four sides, so neighbouring cells are two
     * margins apart. For example, 4dp at density 2 gives 8 px per side and a 16 px gap.
     */
    public class MarginDecoration extends RecyclerView.ItemDecoration {
        private int margin;

        public MarginDecoration(float margin) {
            Resources resources = ResourceHelper.getResourcesFromFragment(EventVenueDetailsFragment.this);
            // When the fragment has no resources, the margin stays 0.
            if (resources != null) {
                this.margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, resources.getDisplayMetrics());
            }
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            rect.set(margin, margin, margin, margin);
        }
    }

    /**
     * Draws venueTimes as selectable cells; expired times are drawn disabled.
     */
    private class EventTimesRecyclerViewAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateTimeHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTimeHolder((BaseCellViewHolder) holder, position);
        }

        public BaseCellViewHolder inflateTimeHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, 2130968715, parent, false);
            return new BaseCellViewHolder(binding);
        }

        /**
         * Each cell gets a small map with the start time as its description and "enabled" set from
         * the expired flag, and it is drawn selected when its position equals selectedTimeIndex.
         */
        public void bindTimeHolder(final BaseCellViewHolder holder, int position) {
            JsonMap venueTime = venueTimes.get(position);
            boolean timeExpired = venueTime.getBoolean("expired", false);
            String startTime = venueTime.getString("start_time", "");

            JsonMap data = new JsonMap();
            data.put("description", startTime);
            data.put("enabled", !timeExpired);

            EventTimeCell cell = (EventTimeCell) holder.getCell();
            cell.setData(data);
            cell.setEnabled(!timeExpired);
            cell.setSelected(selectedTimeIndex == position);

            // The old cell is deselected directly instead of rebinding the grid. The position is
            // read from the holder at click time, because the position passed to bind can be out
            // of date after changes to the list. updateActions then refreshes the buttons for the
            // new time.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTimeCell selectedCell = getSelectedTimeCell();
                    if (selectedCell != null) {
                        selectedCell.setSelected(false);
                    }
                    selectedTimeIndex = holder.getAdapterPosition();
                    v.setSelected(true);
                    updateActions();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null venueTimes, before the first refreshTimes or for an unhandled object type,
            // shows no cells.
            return (venueTimes != null) ? venueTimes.size() : 0;
        }
    }

    /**
     * Table adapter that adds venue context to the event information cell after the base binding.
     */
    private class EventVenueDetailsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCell((BaseCellViewHolder) holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {
            super.bindCell(holder, position);
            BaseCell cell = holder.getCell();
            // The cell's data is extended with this object's identity, the venue's name, postcode
            // and location (or the object's own name and location when there is no venue), and the
            // urls, social urls and phone numbers.
            if (cell.getClass() == EventInformationCell.class && tableData != null) {
                JsonMap data = new JsonMap(cell.getData());
                data.put("id", tableData.getString("id", ""));
                data.put("object_type", tableData.getString("object_type", ""));
                data.put("object_name", tableData.getString("description", ""));
                String postcode = "";
                JsonMap location = null;
                JsonMap venue = tableData.getJsonMap("venue");
                if (venue != null) {
                    postcode = venue.getString("postcode", "");
                    location = venue.getJsonMap("location");
                    data.put("name", venue.getString("description", ""));
                } else {
                    data.put("name", tableData.getString("description", ""));
                    location = tableData.getJsonMap("location");
                }
                data.put("postcode", postcode);
                data.put("urls", tableData.getList("urls"));
                data.put("social_urls", tableData.getList("social_urls"));
                data.put("phone_numbers", tableData.getList("phone_numbers"));
                data.put("location", location);
                cell.setData(data);

                EventInformationCell informationCell = (EventInformationCell) cell;
                if (location != null) {
                    // 500 lies outside every valid range, so a missing latitude or longitude
                    // leaves no marker. For example, latitude 51.5 with a missing longitude gives
                    // 500, which fails the longitude check.
                    double latitude = location.getDouble("latitude", 500.0f);
                    double longitude = location.getDouble("longitude", 500.0f);
                    if (latitude <= 90.0f && latitude >= -90.0f && longitude <= 180.0f && longitude >= -180.0f) {
                        informationCell.setMarkerLocation(new LatLng(latitude, longitude));
                    }
                }
                // Routes the cell's detail, intent and map requests to this fragment.
                informationCell.setInformationObserver(EventVenueDetailsFragment.this);
            }
        }
    }

    private void showCalendarConfirmation(String message, Button inviteButton) {
        // Remembers which calendar button was tapped so that onDismissed can mark it selected once
        // the notification closes.
        pendingInviteButton = inviteButton;
        showDialog(ActionNotificationDialogFragment.newInstance(message, 2000),
                "ActionNotificationDialogFragment");
    }

    private void openWebsite(final String uri) {
        // The website opens first, then the visit is logged with the selected venue time, which
        // can be null.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        JsonMap dataToSave = getSelectedVenueTime();
        AnalyticsManager.getInstance().logEventVenueTimeVisitWebsite(dataToSave, uri);
    }

    /**
     * Returns the rectangle of whichever calendar button is visible, measured within the
     * fragment's root view, or null when there is no view.
     */
    private Rect getTutorialRect() {
        ViewGroup parent = (ViewGroup) getView();
        if (parent != null) {
            if (calendarButton.getVisibility() == View.VISIBLE) {
                return ViewHelper.getRectInParent(parent, calendarButton);
            } else {
                return ViewHelper.getRectInParent(parent, calendarIconButton);
            }
        }
        return null;
    }

    @Override
    public void onShown(ActionNotificationDialogFragment thisFragment) {

    }

    /**
     * Marks the tapped calendar button selected, which switches its label to "Invite Friends",
     * then reloads and points the invite tutorial at the visible calendar button.
     */
    @Override
    public void onDismissed(ActionNotificationDialogFragment thisFragment) {
        if (pendingInviteButton != null) {
            pendingInviteButton.setSelected(true);
            updateInviteButton(pendingInviteButton);
        }
        reload();
        Rect inviteButtonRect = getTutorialRect();
        if (inviteButtonRect != null) {
            showTutorial("EventVenueTimeDetailsToInviteTutorial", true, inviteButtonRect);
        }
    }

    /**
     * Reloads so that the response to the invite shows up in the buttons.
     */
    @Override
    public void onInviteDismissed(RespondToEventInviteDialogFragment thisFragment) {
        reload();
    }

    /**
     * On Lollipop and later, when a shared-element enter transition is set, the pager returns to
     * its first page without animation before the back press is handled.
     */
    @Override
    public boolean consumesBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getSharedElementEnterTransition() != null) {
                imagePager.setCurrentPage(0, false);
            }
        }
        return super.consumesBack();
    }

    /**
     * Only dialog id 1, the under-age message, closes this screen; other ids are ignored.
     */
    @Override
    public void onMessageDialogDismissed(MessageDialogFragment thisFragment, int dialogId, int action) {
        switch (dialogId) {
            case 1:
                popFragment(true);
                break;
        }
    }

    /**
     * Request code 1 is the age gate. RESULT_OK rechecks the age, and any other result pops the
     * fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                onAgeVerified();
            } else {
                onAgeDenied();
            }
        }
    }
}
