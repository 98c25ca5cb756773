/*
 * Shows the detail screen for one famous entity: a header with image pager, name, category, count
 * buttons and social links, above a sectioned list of related playlists and events. The entity map
 * from the arguments seeds tableData, so the header can be filled before any fetch. loadData
 * fetches the entity by its id and hands the response to the base class. refreshDetails copies
 * tableData into the header and is called again from updateTableState on each update. Taps on
 * cells, footers and buttons open further screens, replacing the activity's container inside
 * SingerDetailActivity and using addFragment elsewhere.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.activities.SingerDetailActivity;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.views.FamousEntityDetailsHeaderView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventVenueCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.FamousEntityInformationCell;
import world.revl.revl.views.cells.InformationCell;
import world.revl.revl.views.cells.PlaylistCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.controls.ImagePagerView;
import world.revl.revl.views.controls.SocialButtonsView;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * Observes information cells so that feedback, map and intent requests from them come back here.
 */
public class FamousEntityDetailsFragment extends BaseTableViewFragment implements InformationCell.InformationCellObserver {
    private FamousEntityDetailsHeaderView headerView;
    private ImageButton shareButton;

    /**
     * Held only in a field, not in the arguments bundle, because it is set before the view exists
     * and applied in onViewCreated.
     */
    private Drawable placeholderDrawable;

    private ImagePagerView imagePagerView;
    private TextView nameTextView;
    private TextView categoryTextView;
    private Button addToPlaylistButton;
    private View headerSeparator;
    private CountButton eventsCountButton;
    private CountButton playlistsCountButton;
    private CountButton friendsPlaylistsButton;
    private SocialButtonsView socialButtonsView;

    public FamousEntityDetailsFragment() {
        setTitle("image_pager_view_shared_element");
    }

    /**
     * Same as the two-argument form with no placeholder.
     */
    public static FamousEntityDetailsFragment newInstance(JsonMap entityData) {
        return newInstance(entityData, null);
    }

    public static FamousEntityDetailsFragment newInstance(JsonMap entityData, Drawable placeholderDrawable) {
        FamousEntityDetailsFragment fragment = new FamousEntityDetailsFragment();

        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, entityData);

        fragment.setArguments(args);
        fragment.setPlaceholderDrawable(placeholderDrawable);
        return fragment;
    }

    // lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get arguments
        Bundle args = getArguments();
        // Keeps any tableData the instance already holds, so the argument map only fills it when
        // it is still empty.
        if (args != null && tableData == null) {
            tableData = (JsonMap) IntentHelper.getSerializable("data", args);
        }

        // set defaults
        isSectioned = true;
        emptySectionEnabled = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // inflate layout
        ViewDataBinding layoutBinding = DataBindingUtil.inflate(inflater, R.layout.famous_entity_details_fragment, container, false);
        return layoutBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // get parent fragment views
        RecyclerView recyclerView = refreshView.getRefreshableView();

        // create header view and get views
        headerView = FamousEntityDetailsHeaderView.inflate(recyclerView);

        imagePagerView = (ImagePagerView) headerView.findViewById(R.id.image_pager);
        nameTextView = (TextView) headerView.findViewById(R.id.name_text_view);
        categoryTextView = (TextView) headerView.findViewById(R.id.category_text_view);
        addToPlaylistButton = (Button) headerView.findViewById(R.id.add_to_playlist_button);
        headerSeparator = headerView.findViewById(R.id.header_separator);
        eventsCountButton = (CountButton) headerView.findViewById(R.id.events_button);
        playlistsCountButton = (CountButton) headerView.findViewById(R.id.playlists_button);
        friendsPlaylistsButton = (CountButton) headerView.findViewById(R.id.friends_playlists_button);
        socialButtonsView = (SocialButtonsView) headerView.findViewById(R.id.social_buttons_view);

        // The friends' playlists button is hidden, although it still gets text and a listener
        // below.
        friendsPlaylistsButton.setVisibility(View.GONE);

        // configure
        imagePagerView.setAspectRatio(1.4545455f);
        imagePagerView.setPlaceholderDrawable(placeholderDrawable);

        // Shows "--" until refreshDetails sets real counts after a fetch.
        eventsCountButton.setPlainText( "--", "events",null,true);
        playlistsCountButton.setPlainText( "--", "PLAYlists", null, true);
        friendsPlaylistsButton.setPlainText("--", "friends' PLAYlists", null, true);

        // attach listeners
        addToPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openAddToPlaylist(tableData);
            }
        });

        eventsCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showEvents();
            }
        });

        playlistsCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showPlaylists();
            }
        });

        friendsPlaylistsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showFriendsPlaylists();
            }
        });

        // add header view to adapter
        adapter.addHeaderView(headerView);

        // setup share button
        shareButton = (ImageButton) v.findViewById(R.id.share_button);

        // hook up click listener
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                shareEntity();
            }
        });

        // hook up scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // update header positions
                headerView.updateParallax();
            }
        });

        // refresh content
        refreshDetails(hasFetched);
        if (!hasFetched) {
            reload();
        }
    }

    @Override
    protected int getRefreshViewId() {
        return R.id.pull_to_refresh_recycler_view;
    }

    // data loading
    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // Uses the id in tableData, which onCreate filled from the arguments; the response reaches
        // the base handler unchanged.
        REVLService.getInstance().fetchFamousEntities(tableData.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap dataMap, Throwable error, RestMethod restMethod) {
                handler.onCompleted(statusCode, dataMap, error, restMethod);
            }
        });
    }

    @Override
    public void updateTableState(final boolean shouldAnimateDifferences) {
        // Every table update refreshes the header with counts and logs a view before the base
        // class updates the rows.
        refreshDetails(true);
        super.updateTableState(shouldAnimateDifferences);
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new FamousEntityDetailsRecyclerViewAdapter();
    }

    public void setPlaceholderDrawable(final Drawable drawable) {
        placeholderDrawable = drawable;
    }

    // object type overrides
    @Override
    protected int getLayoutIdForType(final String type) {
        // Only the "Information" type, compared ignoring case, has its own layout; every other
        // type falls back to the base mapping.
        if (type.equalsIgnoreCase("Information")) {
            return R.layout.famous_entity_information_cell;
        }

        return super.getLayoutIdForType(type);
    }

    // refreshing
    public void refreshDetails(boolean refreshCounts) {
        if (tableData != null) {
            if (refreshCounts) {
                // Logged only on counted refreshes, so the pre-fetch refresh logs nothing and each
                // later table update logs again.
                AnalyticsManager.getInstance().logFamousEntityView(tableData, getPreviousTag());
            }

            // update title text
            setTitleText(tableData.getString("name", "").toUpperCase());

            // update image set
            List<String> imageSet = tableData.getList("image_set");
            // A missing or empty image set leaves the pager's current images or placeholder in
            // place.
            if (imageSet != null && imageSet.size() > 0) {
                imagePagerView.setPageImages(imageSet);
            }

            // update name/category
            nameTextView.setText(tableData.buildNameSpannable(getActivity(), "name", nameTextView.getCurrentTextColor()));
            categoryTextView.setText(tableData.getString("category", ""));

            // update counts
            if (refreshCounts) {
                eventsCountButton.setCountText(tableData.getInt("events_count", 0), "event", "events", null, true);
                playlistsCountButton.setCountText(tableData.getInt("playlists_count", 0), "PLAYlist", "PLAYlists", null, true);

                // update social buttons
                socialButtonsView.setData(tableData);
            }
        }

        // Runs even without data and hides any label whose text is empty; for example, an entity
        // without a category hides the category line.
        nameTextView.setVisibility(nameTextView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        categoryTextView.setVisibility(categoryTextView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    // button actions
    private void shareEntity() {
        if (tableData != null) {
            Resources resources = ResourceHelper.getResourcesFromFragment(this);
            if (resources != null) {
                String imageUrl = null;

                // Shares the first image of the set when there is one, otherwise the single
                // "image" field. For example, image_set [a, b] shares a.
                List<String> imageSet = tableData.getList("image_set");
                String itemImage = tableData.getString("image", "");

                if (imageSet != null && imageSet.size() > 0) {
                    imageUrl = imageSet.get(0);
                } else {
                    imageUrl = itemImage;
                }

                shareDeepLink(tableData, tableData.getString("name", ""), resources.getString(R.string.share_link_text), imageUrl, resources.getString(R.string.share_link_dialog_title));
            }
        }
    }

    private void showEvents() {
        scrollToObjectType("Event");
    }

    private void showPlaylists() {
        scrollToObjectType("Playlist");
    }

    private void showFriendsPlaylists() {
        // Scrolls to the same "Playlist" section as showPlaylists.
        scrollToObjectType("Playlist");
    }

    // recycler view adapter
    private class FamousEntityDetailsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {
        @Override
        public void onBindContentItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindCell((BaseCellViewHolder) holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {
            super.bindCell(holder, position);

            BaseCell cell = holder.getCell();
            // An exact class match, so subclasses of the information cell are left alone.
            if (cell.getClass() == FamousEntityInformationCell.class && tableData != null) {
                // inject entity data into cell items
                JsonMap cellData = new JsonMap(cell.getData());
                cellData.put("id", tableData.getString("id", ""));
                cellData.put("object_type", tableData.getString("object_type", ""));
                cellData.put("object_name", tableData.getString("description", ""));
                cellData.put("name", tableData.getString("description", ""));
                cellData.put("urls", tableData.getList("urls"));
                cellData.put("social_urls", tableData.getList("social_urls"));

                cell.setData(cellData);

                FamousEntityInformationCell informationCell = (FamousEntityInformationCell) cell;
                // Set on every bind so that a recycled information cell reports to this fragment.
                informationCell.setInformationObserver(FamousEntityDetailsFragment.this);
            }
        }
    }

    // base cell observer
    @Override
    public void onFooterClick(final SectionFooterCell footerCell) {
        openShowAll(footerCell.getData());
    }

    @Override
    public void onCellTapped(final BaseCell cell) {
        Class<?> cellClass = cell.getClass();
        // Exact class checks: playlist cells open a playlist, both event cell types open the event
        // venue screen, and any other cell does nothing.
        if (cellClass == PlaylistCell.class) {
            openPlaylist(cell.getData());
        } else if (cellClass == EventVenueTimeCell.class || cellClass == EventVenueCell.class) {
            openEventVenue(cell.getData());
        }
    }

    @Override
    public void onDetailsRequested(final InformationCell sender) {
        if (tableData != null) {
            // send email
            String subjectString = String.format("%s Performer (%s) Feedback", tableData.getString("name", ""), tableData.getString("id", ""));
            sendEmail(subjectString, "issues@service.example");
        }
    }

    @Override
    public void onMapTapped(final InformationCell sender) {

    }

    @Override
    public void onOpenIntent(Intent intent, InformationCell cell) {
        // Starts whatever intent the information cell built, without checking it.
        startActivity(intent);
    }

    // navigate
    private void openShowAll(JsonMap tableSection) {
        // Inside SingerDetailActivity the new screen replaces the container view and is added to
        // the back stack. commitAllowingStateLoss lets the commit run even after state was saved,
        // at the cost of the change being lost if that state is restored. Elsewhere addFragment is
        // used.
        if (getActivity() instanceof SingerDetailActivity) {
            ShowAllFragment showAllFragment = ShowAllFragment.newInstance(tableSection, false);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, showAllFragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        } else {
            ShowAllFragment showAllFragment = ShowAllFragment.newInstance(tableSection, false);
            addFragment(showAllFragment, true);
        }
    }

    private void openPlaylist(JsonMap playlistData) {
        // Same two-way navigation as openShowAll, here for a playlist.
        if (getActivity() instanceof SingerDetailActivity) {
            PlaylistDetailsFragment playlistDetailsFragment = PlaylistDetailsFragment.newInstance(playlistData);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, playlistDetailsFragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        } else {
            PlaylistDetailsFragment playlistDetailsFragment = PlaylistDetailsFragment.newInstance(playlistData);
            addFragment(playlistDetailsFragment, true);
        }
    }

    private void openEventVenue(JsonMap eventData) {
        // Same two-way navigation as openShowAll, here for an event venue.
        if (getActivity() instanceof SingerDetailActivity) {
            EventVenueDetailsFragment eventVenueFragment = EventVenueDetailsFragment.newInstance(eventData);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, eventVenueFragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        } else {
            EventVenueDetailsFragment eventVenueFragment = EventVenueDetailsFragment.newInstance(eventData);
            addFragment(eventVenueFragment, true);
        }
    }

    private void openAddToPlaylist(JsonMap playlistData) {
        // Same two-way navigation as openShowAll, opening the add-to-playlist screen with the
        // entity map.
        if (getActivity() instanceof SingerDetailActivity) {
            AddToPlaylistFragment addToPlaylistFragment = AddToPlaylistFragment.newInstance(playlistData);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, addToPlaylistFragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        } else {
            AddToPlaylistFragment addToPlaylistFragment = AddToPlaylistFragment.newInstance(playlistData);
            addFragment(addToPlaylistFragment, true);
        }
    }

    // reset image pager to the first page before the shared element return transition
    @Override
    public boolean consumesBack() {
        // Shared element transitions need API 21 or later, so older devices and screens opened
        // without an enter transition skip the reset. Whether back is consumed is always left to
        // the base class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                getSharedElementEnterTransition() != null) {
            imagePagerView.setCurrentPage(0, false);
        }

        return super.consumesBack();
    }
}
