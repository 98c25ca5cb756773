/*
 * Shows one venue as a sectioned list screen, with a header of images, description, address,
 * counts and social buttons placed above the cells built by the base table fragment. newInstance
 * serializes the venue JsonMap into the arguments, and onCreate restores it into tableData.
 * onViewCreated wires up the header and starts a reload when nothing has been fetched yet, and
 * loadData refetches the venue by its id. Every table update rebinds the header as loaded, which
 * logs a venue view and fills in the counts. Taps on cells, footers, header buttons and the
 * information cell open further fragments, the map activity, a share link or an email.
 */
package world.revl.revl.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.activities.MapActivity;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.views.VenueDetailsHeaderView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventVenueCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.InformationCell;
import world.revl.revl.views.cells.PlaylistCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.cells.VenueCell;
import world.revl.revl.views.cells.VenueInformationCell;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.ImagePagerView;
import world.revl.revl.views.controls.SocialButtonsView;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class VenueDetailsFragment extends BaseTableViewFragment implements InformationCell.InformationCellObserver {

    /**
     * Root of the list header; every view field below it except shareButton is looked up inside
     * this view in onViewCreated.
     */
    private VenueDetailsHeaderView headerView;
    private ImagePagerView imagePager;
    private TextView descriptionView;
    private TextView categoryView;
    private TextView addressView;
    private TextView contactView;
    private Button addToPlaylistButton;
    private View footerView;
    private CountButton eventsButton;
    private CountButton playlistsButton;
    private ImageButton shareButton;
    private SocialButtonsView socialButtons;
    private CountButton friendsPlaylistsButton;
    /**
     * Set by newInstance before any view exists and handed to imagePager in onViewCreated; it is a
     * plain field and is not put in the arguments, so an instance rebuilt through the no-argument
     * constructor has it null.
     */
    private Drawable placeholderDrawable;

    public VenueDetailsFragment()
    {
        super();

        setTitle("image_pager_view_shared_element");
    }

    public static VenueDetailsFragment newInstance(JsonMap venue) {
        // Passes a null placeholder, so the image pager starts without one.
        return newInstance(venue, null);
    }

    public static VenueDetailsFragment newInstance(JsonMap venue, Drawable placeholderDrawable) {
        VenueDetailsFragment fragment = new VenueDetailsFragment();

        Bundle args = new Bundle();

        // The venue is stored as a serialized byte array under "data"; a null venue stores
        // nothing, and onCreate then leaves tableData as it was.
        IntentHelper.putSerializable("data", args, venue);

        fragment.setArguments(args);
        fragment.setPlaceholderDrawable(placeholderDrawable);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // retrieve venue details from arguments if available
        Bundle args = getArguments();
        // tableData is filled only while it is still null, so an instance that already holds venue
        // data keeps it instead of the copy in the arguments.
        if (args != null && tableData == null) {
            tableData = (JsonMap)IntentHelper.getSerializable("data", args);
        }

        isSectioned = true;
        emptySectionEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is created for its side effects, but the view returned is the
        // inflated venue layout, not the one super returns.
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.venue_details_fragment,
            container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set header view
        RecyclerView recyclerView = refreshView.getRefreshableView();
        // The header must be inflated against the recycler view before any of the findViewById
        // lookups below, which all search inside it.
        headerView = VenueDetailsHeaderView.inflate(recyclerView);
        imagePager = (ImagePagerView)headerView.findViewById(R.id.imagePager);
        descriptionView = (TextView)headerView.findViewById(R.id.descriptionView);
        categoryView = (TextView)headerView.findViewById(R.id.categoryView);
        addressView = (TextView)headerView.findViewById(R.id.addressView);
        contactView = (TextView)headerView.findViewById(R.id.contactView);
        addToPlaylistButton = (Button)headerView.findViewById(R.id.addToPlaylistButton);
        footerView = headerView.findViewById(R.id.venueFooter);
        eventsButton = (CountButton)headerView.findViewById(R.id.eventsButton);
        playlistsButton = (CountButton)headerView.findViewById(R.id.playlistButton);
        socialButtons = (SocialButtonsView)headerView.findViewById(R.id.socialButtons);
        friendsPlaylistsButton = (CountButton)headerView.findViewById(R.id.friendsPlaylistButton);
        // The friends' PLAYlists button starts hidden, and no code in this class makes it visible
        // again.
        friendsPlaylistsButton.setVisibility(View.GONE);

        // Sets the width-to-height ratio of the image pager to 16 to 11.
        imagePager.setAspectRatio(16.0F / 11);
        imagePager.setPlaceholderDrawable(placeholderDrawable);
        // The "--" labels stay until bindVenueDetails runs with dataLoaded true and puts in the
        // real counts.
        eventsButton.setPlainText("--", "events", null, true);
        playlistsButton.setPlainText("--", "PLAYlists", null, true);
        friendsPlaylistsButton.setPlainText("--", "friends' PLAYlists", null, true);

        addToPlaylistButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The whole venue map is handed on, and AddToPlaylistFragment receives it as its
                // data.
                addToPlaylist(tableData);
            }
        });
        eventsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onEventsClicked();
            }
        });
        playlistsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onPlaylistsClicked();
            }
        });
        friendsPlaylistsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onFriendsPlaylistsClicked();
            }
        });

        // Adding the header to the adapter makes it the first row, so it scrolls with the list.
        adapter.addHeaderView(headerView);

        // set up share button
        shareButton = (ImageButton) view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareVenue();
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

                // The parallax offset is recomputed on every scroll step, in either direction.
                headerView.applyParallax();
            }

        });

        // hasFetched decides whether this bind logs a view and fills the counts; before any fetch
        // only the text fields are filled from the argument data, and a reload is then started.
        bindVenueDetails(hasFetched);

        if (!hasFetched) {

            reload();
        }
    }

    @Override
    protected int getRefreshViewId() {

        return 2131624632;
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
    }

    @Override
    protected int getLayoutIdForType(String type) {

        // The match ignores case, so "information" also maps to the venue information layout;
        // every other type uses the base class's layout.
        if (type.equalsIgnoreCase("Information")) {
            return R.layout.venue_information_cell;
        }

        return super.getLayoutIdForType(type);
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {

        // Fetches by venue id, with "" when the id is missing, so tableData must be non-null here;
        // the inner handler passes all four values through unchanged to the caller's handler.
        REVLService.getInstance().fetchVenues(tableData.getString("id", ""), new RestClient.RestMethodCompletionHandler() {

            @Override
            public void onCompleted(int responseCode, JsonMap responsePacket, Throwable error, RestMethod method) {

                handler.onCompleted(responseCode, responsePacket, error, method);
            }
        });
    }

    @Override
    public void updateTableState(boolean reload) {

        // The header is rebound as loaded on every table update, whatever reload says, before
        // the base class updates the table.
        bindVenueDetails(true);

        super.updateTableState(reload);
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {

        return new VenueDetailsRecyclerViewAdapter();
    }

    /**
     * Extends the base cell binding so that each VenueInformationCell is filled with venue fields
     * and gets a map marker and an observer.
     */
    private class VenueDetailsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Every content row goes through bindCell; the cast requires every content holder to
            // be a BaseCellViewHolder.
            bindCell((BaseCellViewHolder) holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder baseHolder, int position) {
            super.bindCell(baseHolder, position);

            BaseCell cell = baseHolder.getCell();

            // The exact class is compared, so subclasses of VenueInformationCell are not given the
            // venue fields.
            if (cell.getClass() == VenueInformationCell.class && tableData != null) {

                // The cell's own data is copied into a new map and the venue fields are laid over
                // it; "description" fills both object_name and name.
                JsonMap venueData = new JsonMap(cell.getData());
                venueData.put("id", tableData.getString("id", ""));
                venueData.put("object_type", tableData.getString("object_type", ""));
                venueData.put("object_name", tableData.getString("description", ""));
                venueData.put("name", tableData.getString("description", ""));
                venueData.put("postcode", tableData.getString("postcode", ""));
                venueData.put("urls", tableData.getList("urls"));
                venueData.put("social_urls", tableData.getList("social_urls"));
                venueData.put("phone_numbers", tableData.getList("phone_numbers"));
                venueData.put("location", tableData.getJsonMap("location"));

                cell.setData(venueData);

                VenueInformationCell venueCell = (VenueInformationCell)cell;
                JsonMap locationData = tableData.getJsonMap("location");
                if (locationData != null) {

                    // extract location if available
                    final double latitude = locationData.getDouble("latitude", 500);
                    // A default of 500 lies outside both ranges, so a missing coordinate fails the
                    // check below; for example latitude 51.5 with no longitude gives 500, and no
                    // marker is set.
                    final double longitude = locationData.getDouble("longitude", 500);

                    if (latitude <= 90 && latitude >= -90 && longitude <= 180 && longitude >= -180) {
                        venueCell.setMarkerLocation(new LatLng(latitude, longitude));
                    }
                }

                // track events by observing
                venueCell.setInformationObserver(VenueDetailsFragment.this);
            }
        }
    }

    /**
     * Fills the header from tableData. dataLoaded controls the analytics log, the count buttons
     * and the social buttons. updateTableState always passes true, so a venue view is logged on
     * each table update.
     */
    public void bindVenueDetails(boolean dataLoaded) {

        if (tableData != null) {

            if (dataLoaded) {

                // log page view
                AnalyticsManager.getInstance().logVenueView(tableData, getPreviousTag());
            }

            // update header view
            setTitleText(tableData.getString("description", "").toUpperCase());

            List imagePages = tableData.getList("image_set");
            if (imagePages != null && imagePages.size() > 0) {

                // An empty or missing image_set leaves the pager with whatever pages or
                // placeholder it already had.
                imagePager.setPageImages(imagePages);
            }

            // The description is built as a spannable in the view's current text colour, so the
            // text keeps the layout's colour.
            descriptionView.setText(tableData.buildNameSpannable(getActivity(), "description", descriptionView.getCurrentTextColor()));
            addressView.setText(tableData.getAddressText());
            categoryView.setText(tableData.getString("category", ""));
            contactView.setText(tableData.getDistanceText());

            if (dataLoaded) {

                eventsButton.setCountText(tableData.getInt("events_count", 0), "event", "events", null, true);
                playlistsButton.setCountText(tableData.getInt("playlists_count", 0), "PLAYlist", "PLAYlists", null, true);

                socialButtons.setData(tableData);
            }

        }

        // toggle certain elements depending on availability of text
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        // These visibility checks run even when tableData is null, so any text view whose text is
        // empty is hidden; for example, a venue with no category hides categoryView.
        categoryView.setVisibility(categoryView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        addressView.setVisibility(addressView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        contactView.setVisibility(contactView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Nothing is shared unless both the venue data and the fragment's resources are available.
     */
    private void shareVenue() {

        if (tableData != null) {

            Resources resources = ResourceHelper.getResourcesFromFragment(this);
            if (resources != null) {

                List imagePages = tableData.getList("image_set");
                String imageUrl = tableData.getString("image", "");
                if (imagePages != null && imagePages.size() > 0) {

                    // The first image_set entry takes precedence over the "image" field, and the
                    // cast requires that entry to be a String.
                    imageUrl = (String) imagePages.get(0);
                }

                shareDeepLink(tableData, tableData.getString("description",""), resources.getString(R.string.venue_share_title), imageUrl, resources.getString(R.string.venue_share_description));
            }
        }
    }

    @Override
    public void onFooterClick(SectionFooterCell cell) {

        // The footer cell's own data is passed to ShowAllFragment with false as its second
        // argument.
        showAllEvents(cell.getData());
    }

    @Override
    public void onCellTapped(BaseCell cell) {

        // Cells are matched by exact class; taps on any other cell type are ignored.
        Class cellClass = cell.getClass();

        if (cellClass == PlaylistCell.class) {

            showPlaylist(cell.getData());
        } else if (cellClass == VenueCell.class) {

            showVenue(cell.getData());
        } else if (cellClass == EventVenueCell.class) {

            showEventVenue(cell.getData());
        } else if (cellClass == EventVenueTimeCell.class) {

            showEventVenueTime(cell.getData());
        }
    }

    @Override
    public void onDetailsRequested(InformationCell infoCell) {

        // compose email
        if (tableData != null) {
            // The subject is built from description and id; for example, "Blue Room" with id "42"
            // gives "Blue Room Venue (42) Feedback".
            sendEmail(String.format("%s Venue (%s) Feedback", tableData.getString("description", ""), tableData.getString("id", "")), "issues@support.example");
        }
    }

    private void onEventsClicked() {

        scrollToObjectType("Event");
    }

    private void onPlaylistsClicked() {

        scrollToObjectType("Playlist");
    }

    private void onFriendsPlaylistsClicked() {

        // Scrolls to the same "Playlist" type as the PLAYlists button.
        scrollToObjectType("Playlist");
    }

    @Override
    public void onMapTapped(InformationCell infoCell) {

        GoogleMap map = infoCell.getMap();
        // A null map means the cell's map is not ready, and the tap is ignored.
        if (map != null) {

            String markerTitle = tableData != null ? tableData.getString("description", "") : null;
            // The current camera target and zoom are passed on, so the map activity opens on the
            // same view that was tapped.
            openMap(map.getCameraPosition().target, map.getCameraPosition().zoom, infoCell.getMarkerLocation(), markerTitle);
        }
    }

    @Override
    public void onOpenIntent(Intent intent, InformationCell infoCell) {

        // The intent supplied by the information cell is started as given, with no check that an
        // activity can handle it.
        startActivity(intent);
    }

    private void showEventVenue(JsonMap eventVenue) {

        addFragment(EventVenueDetailsFragment.newInstance(eventVenue), true);
    }

    private void showEventVenueTime(JsonMap venueTime) {

        addFragment(EventVenueDetailsFragment.newInstance(venueTime), true);
    }

    private void showVenue(JsonMap venue) {

        addFragment(VenueDetailsFragment.newInstance(venue), true);
    }

    private void showPlaylist(JsonMap playlist) {

        addFragment(PlaylistDetailsFragment.newInstance(playlist), true);
    }

    private void showAllEvents(JsonMap data) {

        addFragment(ShowAllFragment.newInstance(data, false), true);
    }

    private void addToPlaylist(JsonMap eventData) {

        addFragment(AddToPlaylistFragment.newInstance(eventData), true);
    }

    /**
     * Marker location and title are added as extras only when non-null. Nothing happens while the
     * fragment has no activity, and the transition animation is applied after startActivity.
     */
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
            activity.overridePendingTransition(R.anim.map_view_enter, R.anim.map_view_exit);
        }
    }

    @Override
    public boolean consumesBack() {

        // On API 21 and later, and only when the fragment was entered with a shared element
        // transition, the pager is put back on page 0 before back handling. The base class still
        // decides whether back is consumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (getSharedElementEnterTransition() != null) {

                // reset the image pager to its first page
                imagePager.setCurrentPage(0, false);
            }
        }

        return super.consumesBack();
    }
}
