/*
 * Shows a paginated news feed with a page limit of 5. Each row is drawn by a cell chosen from its
 * object_type, and some rows hold a horizontal carousel that can load more items. The inner
 * adapter turns the inherited tableItems into NewsRowItem rows, dropping nulls and unsupported
 * types, and maps each row to a layout id. Cells report taps and load-more requests back through
 * the observer interfaces this fragment implements, and the fragment forwards them to the parent
 * NewsFragment, which it holds weakly. Per-cell state of visible cells is collected in onStop,
 * written to the saved bundle, and applied once when that position is bound again.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.WeakReferenceHelper;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshBase;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.BaseHorizontalCell;
import world.revl.revl.views.cells.NewsFeedCalendarMultiChangeCell;
import world.revl.revl.views.cells.NewsFeedCalendarSingleChangeCell;
import world.revl.revl.views.cells.NewsFeedNewPartnerCell;
import world.revl.revl.views.cells.NewsFeedNewTicketsCell;
import world.revl.revl.views.cells.NewsFeedPlaylistCreatedCell;
import world.revl.revl.views.cells.NewsFeedPlaylistMultiChangeCell;
import world.revl.revl.views.cells.NewsFeedPlaylistSingleChangeCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * Implements the observer interface of every news-feed cell type, so one object receives all
 * selection and load-more callbacks; createCellViewHolder registers it on each cell it creates.
 */
public class NewsFeedFragment extends BaseTableViewFragment implements NewsFeedCalendarMultiChangeCell.NewsFeedCalendarMultiChangeCellObserver, NewsFeedCalendarSingleChangeCell.NewsFeedCalendarSingleChangeCellObserver, NewsFeedNewPartnerCell.NewsFeedNewPartnerCellObserver, NewsFeedNewTicketsCell.NewsFeedNewTicketsCellObserver, NewsFeedPlaylistCreatedCell.NewsFeedPlaylistCreatedCellObserver, NewsFeedPlaylistMultiChangeCell.NewsFeedPlaylistMultiChangeCellObserver, NewsFeedPlaylistSingleChangeCell.NewsFeedPlaylistSingleChangeCellObserver {
    public static NewsFeedFragment newInstance() {
        return new NewsFeedFragment();
    }

    /**
     * Weak link to the parent, set in onAttach only when a parent exists. All selection handlers
     * skip navigation when it cannot be dereferenced.
     */
    private WeakReference<NewsFragment> newsFragment;

    /**
     * Saved cell state keyed by adapter position. saveCellStates adds entries and bindCell removes
     * each entry the first time its position is bound, so a state is applied at most once.
     */
    private   SparseArray<Parcelable> savedCellStates = new SparseArray<>();

    public NewsFeedFragment() {
        paginationParams = new RestMethod.RestMethodPaginationParams();
        // Requests five feed items per page instead of the default limit.
        paginationParams.limit = 5L;
        isSectioned = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        NewsFragment parentFragment = (NewsFragment)getParentFragment();
        if (parentFragment != null) {
            newsFragment = WeakReferenceHelper.newReference(parentFragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.news_feed_fragment, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        refreshView.setLastItemVisibleThreshhold(4);
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadTableData(false);
            }
        });

        // Unlike the alerts list, a restored instance (non-null bundle) never fetches here, even
        // when hasFetched is false; otherwise only a first view creation without earlier data
        // fetches.
        if (savedInstanceState == null && !hasFetched) {
            reload();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one restoreState reads back.
        outState.putSparseParcelableArray("cellStates", savedCellStates);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Replaces the current array with the one saved under the same key, so states captured
        // before recreation are applied as their positions are rebound.
        savedCellStates = savedInstanceState.getSparseParcelableArray("cellStates");
    }

    @Override
    public void onStop() {
        // Runs on every stop, so savedCellStates is filled even when no instance state is saved;
        // bindCell applies those states when the positions are bound again.
        saveCellStates();

        super.onStop();
    }

    @Override
    protected int getRefreshViewId() {
        return R.id.feed_list;
    }

    @Override
    protected int getEmptyCellLayoutId() {
        return R.layout.empty_event_alerts_cell;
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        // Supplies the feed's own adapter. onLoadMore relies on this, because it casts adapter to
        // NewsFeedRecyclerViewAdapter to read rowItems.
        return new NewsFeedRecyclerViewAdapter();
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // Requests the page described by paginationParams and passes the response unchanged to the
        // base handler.
        REVLService.getInstance().fetchNewsFeed(paginationParams, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int code, JsonMap data, Throwable error, RestMethod restMethod) {
                handler.onCompleted(code, data, error, restMethod);
            }
        });
    }

    @Override
    protected void updateTableState(boolean reload) {
        super.updateTableState(reload);

        NotificationManager.getInstance().notifyUpdateBadges();
    }

    // Cell selection

    @Override
    public void onUserSelected(BaseCell cellView, JsonMap data) {
        // Each selection handler first calls setRootView with the tapped cell's shared element,
        // and only then asks the parent to show details. If the parent reference is gone, only
        // setRootView happens.
        setRootView(cellView.getSharedElement());

        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null) {
            localNewsFragment.showUserDetails(data);
        }
    }

    @Override
    public void onEventSelected(BaseCell cellView, JsonMap data) {
        // A plain event tap is routed through the carousel handler with no horizontal cell. Both
        // paths therefore open event-venue details and use the outer cell's shared element, even
        // for carousel taps.
        onCarouselEventSelected(cellView, null, data);
    }

    @Override
    public void onCarouselEventSelected(BaseCell cellView, BaseHorizontalCell horizontalCell, JsonMap data) {
        setRootView(cellView.getSharedElement());

        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null) {
            localNewsFragment.showEventVenueDetails(data);
        }
    }

    @Override
    public void onPlaylistSelected(BaseCell cellView, JsonMap data) {
        setRootView(cellView.getSharedElement());

        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null) {
            localNewsFragment.showPlaylistDetails(data);
        }
    }

    @Override
    public void onPartnerSelected(BaseCell cellView, JsonMap data) {
        // Partner taps go through onCellSelected with no horizontal cell, so the outer cell's
        // shared element is used.
        onCellSelected(cellView, null, data);
    }

    @Override
    public void onCellSelected(BaseCell cellView, BaseHorizontalCell horizontalCell, JsonMap data) {
        // For a carousel item the item's own shared element is used; otherwise the whole cell's.
        if (horizontalCell != null) {
            setRootView(horizontalCell.getSharedElement());
        } else {
            setRootView(cellView.getSharedElement());
        }

        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null) {
            String objectType = data.getString("object_type", "");
            // The Event check is a separate if, outside the else-if chain below. Event matches
            // none of the later branches, so each handled type triggers exactly one detail call.
            // Types outside the list, such as Playlist or User, open nothing here.
            if (objectType.equalsIgnoreCase("Event")) {
                localNewsFragment.showEventDetails(data);
            }

            if (objectType.equalsIgnoreCase("EventVenueTime") || objectType.equalsIgnoreCase("EventVenue")) {
                localNewsFragment.showEventVenueDetails(data);
            } else if (objectType.equalsIgnoreCase("Venue")) {
                localNewsFragment.showVenueDetails(data);
            } else if (objectType.equalsIgnoreCase("FamousEntity")) {
                localNewsFragment.showFamousEntityDetails(data);
            } else if (objectType.equalsIgnoreCase("Organisation")) {
                localNewsFragment.showOrganisationDetails(data);
            }
        }
    }

    @Override
    public void onLoadMore(final BaseCell cellView, String endpount) {
        // Maps the cell back to its data in three steps: adapter position, then the NewsRowItem at
        // that position, then that row's map found in tableItems by indexOf. The lists can differ
        // because rowItems omits nulls and unsupported types. For example, with tableItems [A,
        // null, B] the rows are [A, B], so the cell for B has index 1 but position 2, and position
        // 2 is where the row is later replaced.
        int index = getPositionOfView(cellView);
        if (index == -1) {
            return;
        }
        if (tableItems == null || index >= tableItems.size()) {
            return;
        }

        List<NewsFeedRecyclerViewAdapter.NewsRowItem> rows = ((NewsFeedRecyclerViewAdapter)adapter).rowItems;
        if (index >= rows.size()) {
            return;
        }
        JsonMap rowData = rows.get(index).data;
        final int position = tableItems.indexOf(rowData);
        if (position == -1) {
            return;
        }

        final JsonMap data = rowData;
        final List<JsonMap> carousel = data.getList("carousel");

        // Rows without a carousel have nothing to extend, so no request is made.
        if (carousel == null) {
            return;
        }

        // Fetches the endpoint named by the cell, with every other argument null. An error, a null
        // result or a result without "table_data" leaves the row unchanged.
        REVLService.getInstance().fetchObjects(endpount, null, null, null, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int code, JsonMap result, Throwable error, RestMethod restMethod) {
                if (error != null) {
                    return;
                }

                JsonMap resultData = result;
                if (resultData == null) {
                    return;
                }

                List<JsonMap> tableData = resultData.getList("table_data");
                if (tableData == null) {
                    return;
                }

                // Replace the trailing placeholder item with the newly loaded page
                carousel.remove(carousel.size() - 1);
                // Example: a 10-item carousel plus a 10-item page ends with 19 items, because one
                // item is removed first; the new items keep the response order.
                carousel.addAll(tableData);
                data.put("carousel", carousel);

                // Removing and then inserting at the same index keeps the list length and the
                // order of the other rows.
                tableItems.remove(position);
                tableItems.add(position, data);

                // The cell that asked for more is given the updated map directly; the adapter is
                // not notified.
                cellView.setData(tableItems.get(position));
            }
        });
    }

    /**
     * Collects state only from cells currently on screen, keyed by adapter position. Off-screen
     * positions keep whatever was saved earlier, and cells whose saveState returns null store
     * nothing. Nothing is collected when the view was never created.
     */
    private void saveCellStates() {
        if (refreshView == null) {
            return;
        }

        // Requires the list to use a LinearLayoutManager, because the visible range comes from its
        // first and last visible positions.
        LinearLayoutManager layoutManager = (LinearLayoutManager)refreshView.getRefreshableView().getLayoutManager();
        for (int position = layoutManager.findFirstVisibleItemPosition(); position <= layoutManager.findLastVisibleItemPosition(); position++) {
            RecyclerView.ViewHolder viewHolder = refreshView.getRefreshableView().findViewHolderForAdapterPosition(position);
            // Holders that are not BaseCellViewHolder, including lookups that find no holder, are
            // skipped.
            if (viewHolder instanceof BaseCellViewHolder) {
                BaseCellViewHolder cellHolder = (BaseCellViewHolder)viewHolder;
                BaseCell cell = cellHolder.getCell();
                Parcelable state = cell.saveState();
                if (state != null) {
                    savedCellStates.put(position, state);
                }
            }
        }
    }

    /**
     * Keeps its own rowItems view of tableItems, rebuilt on each refreshData; every position-based
     * method here indexes rowItems, not tableItems.
     */
    private class NewsFeedRecyclerViewAdapter extends BaseTableViewFragment.BaseTableViewFragmentAdapter {
        private List<NewsRowItem> rowItems = new ArrayList<>();

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCell((BaseCellViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            return createCellViewHolder(parent, viewType);
        }

        public void bindCell(BaseCellViewHolder viewHolder, int position) {
            // Positions past rowItems, such as the empty-state item, are left unbound.
            if (position < rowItems.size()) {
                NewsRowItem row = rowItems.get(position);

                JsonMap data = row.data;

                BaseCell cellView = viewHolder.getCell();
                cellView.setData(data);
                // Index and shared element name are set on every bind because recycled holders
                // move between positions; position 3, for example, is named "news_feed_cell_3".
                cellView.setIndex(position);
                cellView.setSharedElementName(String.format("news_feed_cell_%d", position));

                // A saved state is applied once and then dropped, so a later rebind of the same
                // position shows the cell as set by setData.
                Parcelable state = savedCellStates.get(position);
                if (state != null) {
                    cellView.restoreState(state);
                    savedCellStates.remove(position);
                }
            }
        }

        public BaseCellViewHolder createCellViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // viewType is the layout resource id returned by getContentItemViewType, so it is
            // inflated directly. Every layout that arrives here, including the empty cell layout,
            // needs a BaseCell root or the cast fails.
            ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false);
            BaseCell cellView = (BaseCell)binding.getRoot();
            // Every cell gets this fragment as its general observer; each of the seven news-feed
            // cell types below also gets it as its type-specific observer, which carries the
            // selection and load-more callbacks.
            cellView.setObserver(NewsFeedFragment.this);

            if (viewType == R.layout.news_feed_playlist_multi_change_cell) {
                NewsFeedPlaylistMultiChangeCell cell = (NewsFeedPlaylistMultiChangeCell)cellView;
                cell.setNewsFeedObserver(NewsFeedFragment.this);
            } else if (viewType == R.layout.news_feed_playlist_single_change_cell) {
                NewsFeedPlaylistSingleChangeCell cell = (NewsFeedPlaylistSingleChangeCell)cellView;
                cell.setNewsFeedObserver(NewsFeedFragment.this);
            } else if (viewType == R.layout.news_feed_calendar_multi_change_cell) {
                NewsFeedCalendarMultiChangeCell cell = (NewsFeedCalendarMultiChangeCell)cellView;
                cell.setNewsFeedObserver(NewsFeedFragment.this);
            } else if (viewType == R.layout.news_feed_calendar_single_change_cell) {
                NewsFeedCalendarSingleChangeCell cell = (NewsFeedCalendarSingleChangeCell)cellView;
                cell.setNewsFeedObserver(NewsFeedFragment.this);
            } else if (viewType == R.layout.news_feed_playlist_created_cell) {
                NewsFeedPlaylistCreatedCell cell = (NewsFeedPlaylistCreatedCell)cellView;
                cell.setNewsFeedObserver(NewsFeedFragment.this);
            } else if (viewType == R.layout.news_feed_new_tickets_cell) {
                NewsFeedNewTicketsCell cell = (NewsFeedNewTicketsCell)cellView;
                cell.setNewsFeedObserver(NewsFeedFragment.this);
            } else if (viewType == R.layout.news_feed_new_partner_cell) {
                NewsFeedNewPartnerCell cell = (NewsFeedNewPartnerCell)cellView;
                cell.setNewsFeedObserver(NewsFeedFragment.this);
            }

            return new BaseCellViewHolder(binding);
        }

        @Override
        public int getContentItemViewType(int position) {
            // The starting value of 0 is never returned for a row, because rows only hold the six
            // supported types and each of them is mapped below.
            int viewType = 0;

            if (position < rowItems.size()) {
                NewsRowItem row = rowItems.get(position);
                // objectType is non-null here because rebuildRows drops rows whose type is null.
                String objectType = row.objectType;
                List<JsonMap> items = row.carousel;

                // The presence of a "carousel" list picks the layout: an AddedEvents row with one
                // uses the multi-change cell, and one without uses the single-change cell.
                if (objectType.equalsIgnoreCase("AddedEvents") || objectType.equalsIgnoreCase("AddedSources")) {
                    if (items != null) {
                        viewType = R.layout.news_feed_playlist_multi_change_cell;
                    } else {
                        viewType = R.layout.news_feed_playlist_single_change_cell;
                    }
                } else if (objectType.equalsIgnoreCase("NewPlaylist")) {
                    viewType = R.layout.news_feed_playlist_created_cell;
                } else if (objectType.equalsIgnoreCase("AddedCalendarEvents")) {
                    if (items != null) {
                        viewType = R.layout.news_feed_calendar_multi_change_cell;
                    } else {
                        viewType = R.layout.news_feed_calendar_single_change_cell;
                    }
                } else if (objectType.equalsIgnoreCase("NewTickets")) {
                    viewType = R.layout.news_feed_new_tickets_cell;
                } else if (objectType.equalsIgnoreCase("NewPartner")) {
                    viewType = R.layout.news_feed_new_partner_cell;
                }
            } else {
                // Positions past the rows occur only for the single empty-state item from
                // getContentItemCount, which uses the empty cell layout.
                viewType = R.layout.empty_event_alerts_cell;
            }

            return viewType;
        }

        @Override
        public int getContentItemCount() {
            // Reports one item only when there are no rows and both inherited flags allow the
            // empty cell; otherwise an empty feed shows no items.
            if (rowItems.size() <= 0 && hasEmptyCell && emptyStateShown) {
                return 1;
            }

            return rowItems.size();
        }

        @Override
        public void refreshData() {
            // Rows are rebuilt before notifying, so item counts and view types come from the new
            // rowItems.
            rebuildRows();
            adapter.notifyDataSetChanged();
        }

        private void rebuildRows() {
            rowItems.clear();

            if (tableItems == null) {
                return;
            }

            // Rows get their index in rowItems, not in tableItems, so skipped entries leave no
            // gaps: tableItems [A, null, X (unsupported), B] yields rows at 0 and 1.
            for (JsonMap tableRow : tableItems) {
                if (tableRow == null) {
                    continue;
                }

                NewsRowItem row = new NewsRowItem(rowItems.size(), tableRow);
                if (!isSupportedObjectType(row.objectType)) {
                    // Unsupported types are logged at debug level and dropped, so
                    // getContentItemViewType never receives a type without a layout.
                    Log.d(logTag, String.format("Ignored objectType %s", row.objectType));
                    continue;
                }

                rowItems.add(row);
            }
        }

        /**
         * Must accept exactly the types getContentItemViewType maps to layouts; a type accepted
         * here but missing there would get viewType 0.
         */
        public boolean isSupportedObjectType(String objectType) {
            if (objectType == null) {
                return false;
            }

            if (objectType.equalsIgnoreCase("AddedEvents") || objectType.equalsIgnoreCase("AddedSources") || objectType.equalsIgnoreCase("NewPlaylist") || objectType.equalsIgnoreCase("AddedCalendarEvents") || objectType.equalsIgnoreCase("NewTickets") || objectType.equalsIgnoreCase("NewPartner")) {
                return true;
            }

            return false;
        }

        /**
         * Holds a row's fields as read once at rebuild time. objectType defaults to null, so rows
         * without one are rejected, and the carousel list's presence selects the multi-change
         * layouts.
         */
        private class NewsRowItem {
            private final int position;
            private final JsonMap data;
            private final String objectType;
            private final List<JsonMap> carousel;

            private NewsRowItem(int position, JsonMap data) {
                this.data = data;
                this.position = position;

                objectType = this.data.getString("object_type", null);
                carousel = this.data.getList("carousel");
            }
        }
    }
}
