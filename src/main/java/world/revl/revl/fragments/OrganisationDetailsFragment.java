/*
 * Shows one organisation's details as a sectioned list under a header that holds images, text,
 * count buttons and social links. The organisation's JsonMap is passed serialized in the arguments
 * under "data" and read into tableData in onCreate. onViewCreated builds and wires the header,
 * fills it from tableData, and calls reload only when no fetch has happened yet. loadData asks
 * REVLService for the organisation by its id and hands the result to the base class, whose
 * updateTableState then repaints the header with fetched counts and logs the view. Cell and footer
 * taps push detail fragments, and the inner adapter adds organisation fields to the information
 * cell.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.views.OrganisationDetailsHeaderView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventVenueCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.InformationCell;
import world.revl.revl.views.cells.OrganisationInformationCell;
import world.revl.revl.views.cells.PlaylistCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.cells.VenueCell;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.ImagePagerView;
import world.revl.revl.views.controls.SocialButtonsView;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * Implements the information-cell observer, so the information cell's detail, map and intent
 * callbacks land here once the adapter registers this fragment.
 */
public class OrganisationDetailsFragment extends BaseTableViewFragment
        implements InformationCell.InformationCellObserver {
    private OrganisationDetailsHeaderView headerView;
    private ImagePagerView imagePager;
    private TextView descriptionView;
    private TextView categoryView;
    private TextView titleView;
    private TextView infoView;
    private Button addToPlaylistButton;
    private View separatorView;
    private CountButton eventsCountButton;
    private CountButton playlistsCountButton;
    private CountButton friendsPlaylistsCountButton;
    private SocialButtonsView socialButtons;
    private ImageButton shareButton;

    /**
     * Kept only as a field, not in the arguments bundle; it is handed to the image pager in
     * onViewCreated so something shows before the page images load.
     */
    private Drawable placeholderDrawable;

    /**
     * Same as the two-argument factory with no placeholder image.
     */
    public static OrganisationDetailsFragment newInstance(JsonMap data) {
        return newInstance(data, null);
    }

    /**
     * The data goes into the arguments bundle under "data", the key onCreate reads back; the
     * placeholder is set straight on the new instance.
     */
    public static OrganisationDetailsFragment newInstance(JsonMap data, Drawable placeholderDrawable) {
        OrganisationDetailsFragment fragment = new OrganisationDetailsFragment();
        Bundle bundle = new Bundle();
        IntentHelper.putSerializable("data", bundle, data);
        fragment.setArguments(bundle);
        fragment.setPlaceholderDrawable(placeholderDrawable);
        return fragment;
    }

    public OrganisationDetailsFragment() {
        setTitle("image_pager_view_shared_element");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // Reads the argument copy only when tableData is still null, so data the fragment already
        // holds is not replaced by the snapshot passed at creation.
        if (arguments != null && tableData == null) {
            tableData = (JsonMap) IntentHelper.getSerializable("data", arguments);
        }

        // Set in onCreate so the base table settings are in place before any view or adapter is
        // built.
        isSectioned = true;
        emptySectionEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base call runs for its side effects; its returned view is dropped and the root of
        // the data-bound layout below is used instead.
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                2130968818, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // refreshView is set up by the base class from getRefreshViewId; the header is inflated
        // against its RecyclerView.
        RecyclerView recyclerView = refreshView.getRefreshableView();

        headerView = OrganisationDetailsHeaderView.inflate(recyclerView);

        imagePager = (ImagePagerView)headerView.findViewById(R.id.imagePager);
        descriptionView = (TextView)headerView.findViewById(R.id.descriptionText);
        categoryView = (TextView)headerView.findViewById(R.id.categoryText);
        titleView = (TextView)headerView.findViewById(R.id.titleText);
        infoView = (TextView)headerView.findViewById(R.id.infoText);
        addToPlaylistButton = (Button)headerView.findViewById(R.id.addToPlaylistButton);
        separatorView = headerView.findViewById(R.id.separator);
        eventsCountButton = (CountButton)headerView.findViewById(R.id.eventsButton);
        playlistsCountButton = (CountButton)headerView.findViewById(R.id.playlistsButton);
        friendsPlaylistsCountButton = (CountButton)headerView.findViewById(R.id.friendsPlaylistsButton);
        socialButtons = (SocialButtonsView)headerView.findViewById(R.id.socialButtons);

        // The pager keeps this fixed width-to-height ratio, and the placeholder fills it until
        // setPageImages supplies real images.
        imagePager.setAspectRatio(1.4545455F);
        imagePager.setPlaceholderDrawable(placeholderDrawable);

        // "--" stands in until refreshViews gets fetched data and replaces each label through
        // setCountText.
        eventsCountButton.setPlainText("--", "events", null, true);
        playlistsCountButton.setPlainText("--", "PLAYlists", null, true);
        friendsPlaylistsCountButton.setPlainText("--", "friends' PLAYlists", null, true);

        friendsPlaylistsCountButton.setVisibility(View.GONE); // Hide the friend playlists for organisations

        addToPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddToPlaylist(tableData);
            }
        });

        eventsCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEvents();
            }
        });

        playlistsCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlaylists();
            }
        });

        friendsPlaylistsCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFriendsPlaylists();
            }
        });

        // Attaching the header to the adapter makes it part of the scrolling list rather than a
        // fixed view.
        adapter.setHeaderView(headerView);

        shareButton = (ImageButton)view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOrganisation();
            }
        });

        // Every scroll event updates the header's parallax, so it tracks the list position.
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

        // On a first creation hasFetched is false, so counts stay "--", nothing is logged, and
        // reload starts the fetch. If the view is rebuilt after data was already fetched, the
        // counts are shown again without a new request.
        refreshViews(hasFetched);

        if (!hasFetched) {
            reload();
        }
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624485;
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
    }

    /**
     * Matches "Information" case-insensitively to its own layout; every other type uses the base
     * layout.
     */
    @Override
    protected int getLayoutIdForType(String type) {
        if (type.equalsIgnoreCase("Information"))
            return 2130968820;
        else
            return super.getLayoutIdForType(type);
    }

    /**
     * tableData must be non-null here; a missing "id" is sent as "". All four completion values
     * are passed on to the base handler unchanged.
     */
    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        REVLService.getInstance().fetchOrganisations(tableData.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap responseData, Throwable serviceError, RestMethod serviceMethod) {
                handler.onCompleted(statusCode, responseData, serviceError, serviceMethod);
            }
        });
    }

    /**
     * Always repaints as fetched, whatever didFetch is, and does so before the base class updates
     * the table.
     */
    @Override
    public void updateTableState(boolean didFetch) {
        refreshViews(true);
        super.updateTableState(didFetch);
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new OrganisationDetailsRecyclerViewAdapter();
    }

    /**
     * Fills the header from tableData. Text fields are set on every call, but the analytics log,
     * the counts and the social buttons only when didFetch is true. The page images are replaced
     * only when "image_set" has at least one entry, so an empty or missing set leaves the
     * placeholder showing.
     */
    public void refreshViews(boolean didFetch) {
        if (tableData != null) {

            if (didFetch)
                AnalyticsManager.getInstance().logOrganisationView(tableData, getPreviousTag());

            setTitleText(tableData.getString("description", "").toUpperCase());

            List<String> imageSet = tableData.getList("image_set");

            if (imageSet != null && imageSet.size() > 0)
                imagePager.setPageImages(imageSet);

            descriptionView.setText(tableData.buildNameSpannable(getActivity(), "description", descriptionView.getCurrentTextColor()));
            titleView.setText(tableData.getAddressText());
            categoryView.setText(tableData.getString("category", ""));
            infoView.setText(tableData.getDistanceText());

            if (didFetch) {
                eventsCountButton.setCountText(tableData.getInt("events_count", 0), "event", "events", null, true);
                playlistsCountButton.setCountText(tableData.getInt("playlists_count", 0), "PLAYlist", "PLAYlists", null, true);

                socialButtons.setData(tableData);
            }
        }

        // Runs even when tableData is null: any text view whose text is empty is hidden, and the
        // others are shown.
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        categoryView.setVisibility(categoryView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        infoView.setVisibility(infoView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing without data or resources. The first entry of "image_set" takes priority over
     * "image": with image_set ["a","b"] and image "c" the shared image is "a"; with no image_set
     * it is "c".
     */
    private void shareOrganisation() {
        if (tableData != null) {

            Resources resources = ResourceHelper.getResourcesFromFragment(this);

            if (resources != null) {

                List<String> imageSet = tableData.getList("image_set");

                String imageUrl = tableData.getString("image", "");

                if (imageSet != null && imageSet.size() > 0)
                    imageUrl = imageSet.get(0);

                shareDeepLink(
                        tableData,
                        tableData.getString("description", ""),
                        resources.getString(2131230865),
                        imageUrl,
                        resources.getString(2131230866)
                );
            }
        }
    }

    @Override
    public void onFooterClick(SectionFooterCell cell) {
        showAll(cell.getData());
    }

    /**
     * Compares exact classes, so a subclass of these cell types, or any other cell, does nothing.
     */
    @Override
    public void onCellTapped(BaseCell cell) {
        Class cellClass = cell.getClass();

        if (cellClass == PlaylistCell.class)
            openPlaylist(cell.getData());
        else if (cellClass == VenueCell.class)
            openVenue(cell.getData());
        else if (cellClass == EventVenueCell.class)
            openEventVenue(cell.getData());
        else if (cellClass == EventVenueTimeCell.class)
            openEventVenueTime(cell.getData());
    }

    /**
     * For description "Jazz Club" and id "42" the subject is "Jazz Club Organisation (42)
     * Feedback". Nothing is sent without data.
     */
    @Override
    public void onDetailsRequested(InformationCell cell) {

        if (tableData != null) {
            String subject = String.format("%s Organisation (%s) Feedback",
                    tableData.getString("description", ""),
                    tableData.getString("id", ""));

            sendEmail(subject, "issues@studio.example");
        }
    }

    @Override
    public void onMapTapped(InformationCell cell) {

    }

    /**
     * Scrolls the list to the section holding objects of the given type.
     */
    private void openEvents() {
        scrollToObjectType("Event");
    }

    private void openPlaylists() {
        scrollToObjectType("Playlist");
    }

    private void openFriendsPlaylists() {
        scrollToObjectType("Playlist");
    }

    @Override
    public void onOpenIntent(Intent intent, InformationCell cell) {
        startActivity(intent);
    }

    private void openEventVenue(JsonMap data) {
        addFragment(EventVenueDetailsFragment.newInstance(data), true);
    }

    private void openEventVenueTime(JsonMap data) {
        addFragment(EventVenueDetailsFragment.newInstance(data), true);
    }

    private void openVenue(JsonMap data) {
        addFragment(VenueDetailsFragment.newInstance(data), true);
    }

    private void openPlaylist(JsonMap data) {
        addFragment(PlaylistDetailsFragment.newInstance(data), true);
    }

    private void showAll(JsonMap sectionData) {
        addFragment(ShowAllFragment.newInstance(sectionData, false), true);
    }

    private void openAddToPlaylist(JsonMap tableData) {
        addFragment(AddToPlaylistFragment.newInstance(tableData), true);
    }

    /**
     * Adds to the base cell binding for the organisation information cell only.
     */
    private class OrganisationDetailsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {

        @Override
        public void bindCell(BaseCellViewHolder tag, int position) {
            super.bindCell(tag, position);

            BaseCell cell = tag.getCell();
            Class cellClass = cell.getClass();

            // Runs only for that exact cell class, and only with tableData present. It builds a
            // new JsonMap from the cell's data and adds the organisation's id, type, description
            // (stored as both "object_name" and "name") and URL lists. It then sets the map back
            // on the cell and registers this fragment as the cell's observer.
            if (cellClass == OrganisationInformationCell.class && tableData != null) {
                JsonMap informationData = new JsonMap(cell.getData());
                informationData.put("id", tableData.getString("id", ""));
                informationData.put("object_type", tableData.getString("object_type", ""));
                informationData.put("object_name", tableData.getString("description", ""));
                informationData.put("name", tableData.getString("description", ""));
                informationData.put("urls", tableData.getList("urls"));
                informationData.put("social_urls", tableData.getList("social_urls"));
                cell.setData(informationData);
                ((OrganisationInformationCell)cell).setInformationObserver(OrganisationDetailsFragment.this);
            }
        }
    }
}
