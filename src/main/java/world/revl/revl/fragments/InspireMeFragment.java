/*
 * Shows a sectioned feed that it loads through the base table fragment's reload cycle, one
 * InspireMeCell row per item in tableItems, with a sticky header for each row that has a non-empty
 * "section_header". Horizontal cells inside the rows report clicks to onCellClicked. That method
 * picks a details fragment by the cell's exact class, passes it the cell's data and a shared
 * image, and logs the selection with the row's section index. Each row's layout state is captured
 * into cellStates, keyed by position, on every onStop and written out in onSaveInstanceState.
 * bindCell later applies a saved state to the row at that position once, then drops it.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.BaseHorizontalCell;
import world.revl.revl.views.cells.EventHorizontalCell;
import world.revl.revl.views.cells.EventVenueHorizontalCell;
import world.revl.revl.views.cells.EventVenueTimeHorizontalCell;
import world.revl.revl.views.cells.FamousEntityHorizontalCell;
import world.revl.revl.views.cells.InspireMeCell;
import world.revl.revl.views.cells.PlaylistHorizontalCell;
import world.revl.revl.views.cells.UserHorizontalCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class InspireMeFragment extends BaseTableViewFragment implements BaseHorizontalCell.BaseHorizontalCellObserver {
    /*
     * Instance Variables
     */
    private SparseArray<Parcelable> cellStates = new SparseArray<>();

    /*
      Factory Constructor
     */
    public static InspireMeFragment newInstance() {
        return new InspireMeFragment();
    }

    /*
        Life Cycle
     */
    @Override
    public void onCreate(Bundle saveInstaneState) {
        super.onCreate(saveInstaneState);

        // Set in onCreate so the flag is already true by the time onViewCreated reaches the base
        // class.
        isSectioned = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return DataBindingUtil.inflate(inflater, R.layout.inspire_me_fragment, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the view is recreated after a fetch, for example on return from a details screen,
        // the existing items are shown again without another network request.
        if (!hasFetched) {
            this.reload();
        }
    }

    /*
        Reload Cycle
     */
    @Override
    protected int getRefreshViewId() {
        // The base class looks up the view with this id and uses it as refreshView, whose inner
        // RecyclerView saveCellStates reads.
        return R.id.row_one_cell_one;
    }

    @Override
    protected void loadData(RestClient.RestMethodCompletionHandler completionHandler) {
        // All four results are forwarded unchanged, so the base class's handler sees the same
        // status, body, error and method as the service call.
        REVLService.getInstance().fetchInspireMe(new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap body, Throwable exception, RestMethod method) {
                completionHandler.onCompleted(statusCode, body, exception, method);
            }
        });
    }

    /*
        State
     */
    @Override
    public void onStart() {
        super.onStart();

        // The string is the key passed to the base class's showTutorial for this screen.
        this.showTutorial("InspireMeToTutorial");
    }

    @Override
    public void onStop() {
        // States are captured on every stop, before the base class's stop runs, so cellStates is
        // current both for onSaveInstanceState and for the next bind when the list comes back.
        this.saveCellStates();
        super.onStop();
    }

    /*
        Save State
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSparseParcelableArray("cellStates", cellStates);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Replaces the in-memory array with the one written under "cellStates" in
        // onSaveInstanceState.
        cellStates = savedInstanceState.getSparseParcelableArray("cellStates");
    }

    /*
        Table View
    */
    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new InspireMeRecyclerViewAdapter();
    }

    /*
        BaseHorizontalCell.BaseHorizontalCellObserver
     */
    @Override
    public void onCellClicked(BaseHorizontalCell cell) {
        // Cells are matched by exact class, not instanceof, so a subclass of any listed cell
        // reaches no branch and only has setRootView applied.
        final Class cellClass = cell.getClass();
        // Must run before the open methods, because getSharedImageDrawable reads this root view to
        // hand the image to the next fragment.
        setRootView(cell.getSharedElement());

        if (cellClass == PlaylistHorizontalCell.class) {
            openPlaylistDetails(cell.getData());
            trackCellClick(cell, "Playlist");
        } else if (cellClass == EventHorizontalCell.class) {
            openEventDetails(cell.getData());
            trackCellClick(cell, "Event");
        } else if (cellClass == EventVenueHorizontalCell.class) {
            openEventVenueDetails(cell.getData());
            trackCellClick(cell, "EventVenue");
        } else if (cellClass == EventVenueTimeHorizontalCell.class) {
            openEventVenueTimeDetails(cell.getData());
            trackCellClick(cell, "EventVenueTime");
        } else if (cellClass == FamousEntityHorizontalCell.class) {
            openFamousEntityDetails(cell.getData());
            trackCellClick(cell, "FamousEntity");
        } else if (cellClass == UserHorizontalCell.class) {
            openUserDetails(cell.getData());
            trackCellClick(cell, "User");
        }
    }

    // Navigation
    private void openEventDetails(JsonMap eventData) {
        addFragment(EventDetailsFragment.newInstance(eventData, getSharedImageDrawable()), true);
    }

    private void openEventVenueDetails(JsonMap eventVenueData) {
        addFragment(EventVenueDetailsFragment.newInstance(eventVenueData, getSharedImageDrawable()), true);
    }

    private void openEventVenueTimeDetails(JsonMap eventVenueTimeData) {
        // Event-venue-time cells open the same details fragment as event-venue cells, with the
        // time cell's own data.
        addFragment(EventVenueDetailsFragment.newInstance(eventVenueTimeData, getSharedImageDrawable()), true);
    }

    private void openPlaylistDetails(JsonMap playlistData) {
        addFragment(PlaylistDetailsFragment.newInstance(playlistData, getSharedImageDrawable()), true);
    }

    private void openFamousEntityDetails(JsonMap userData) {
        addFragment(FamousEntityDetailsFragment.newInstance(userData, getSharedImageDrawable()), true);
    }

    private void openUserDetails(JsonMap userData) {
        addFragment(UserDetailsFragment.newInstance(userData, getSharedImageDrawable()), true);
    }

    /*
        Helpers
    */
    private void saveCellStates() {
        if (refreshView != null) {
            // Requires the list to use a LinearLayoutManager, since the cast would fail with any
            // other manager.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) refreshView.getRefreshableView().getLayoutManager();
            final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            // Only rows currently on screen are saved. A row that scrolled off keeps whatever
            // entry it already had, and bindCell may have used and removed that entry.
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                RecyclerView.ViewHolder viewHolder = refreshView.getRefreshableView().findViewHolderForAdapterPosition(i);
                if (viewHolder instanceof InspireMeCellViewHolder) {
                    InspireMeCell cell = ((InspireMeCellViewHolder) viewHolder).getCell();
                    // A null state is never stored, so an earlier saved state for this position is
                    // kept in that case.
                    if (cell.saveLayoutState() != null) {
                        cellStates.put(i, cell.saveLayoutState());
                    }
                }
            }
        }
    }

    private void trackCellClick(BaseHorizontalCell cell, String entity) {
        JsonMap sectionData = cell.getSectionData();
        // Rows without section data are not logged. A missing header title is sent as "", with the
        // cell's section index and its index within the row.
        if (sectionData != null) {
            String sectionHeaderTitle = sectionData.getString("section_header", "");
            int sectionIndex = cell.getSectionIndex(), itemIndex = cell.getIndex();
            AnalyticsManager.getInstance().logInspireMeItemSelect(cell.getData(), entity, sectionHeaderTitle, sectionIndex, itemIndex);
        }
    }

    private Drawable getSharedImageDrawable() {
        Drawable drawable = null;
        // Shared images are taken only on Lollipop and later; earlier versions, and root views
        // that are not ImageViews, pass null to the details fragment.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View rootView = getRootView();
            if (rootView != null && rootView instanceof ImageView) {
                drawable = ((ImageView) rootView).getDrawable();
            }
        }
        return drawable;
    }

    /*
        Recycler View
     */
    private static class InspireMeCellViewHolder extends RecyclerView.ViewHolder {
        /**
         * Typed as InspireMeCell so saveCellStates and bindCell can save and restore layout state
         * without a cast.
         */
        private final InspireMeCell cell;

        public InspireMeCellViewHolder(InspireMeCell itemView) {
            super(itemView);

            this.cell = itemView;
        }

        public InspireMeCell getCell() {
            return cell;
        }
    }

    private class InspireMeRecyclerViewAdapter extends BaseTableViewFragmentAdapter implements StickyRecyclerHeadersAdapter
    <RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            return createCellViewHolder(parent, viewType);
        }

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCell((InspireMeCellViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return createHeaderViewHolder(parent);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHeader((BaseCellViewHolder) holder, position);
        }

        public void bindCell(InspireMeCellViewHolder holder, int position) {
            if (position < tableItems.size()) {
                InspireMeCell cell = holder.getCell();
                cell.setData(tableItems.get(position));
                // A row's position doubles as its section index, which trackCellClick later
                // reports as sectionIndex.
                cell.setSectionIndex(position);
                cell.setObserver(InspireMeFragment.this);

                Parcelable cellState = cellStates.get(position);
                if (cellState != null) {
                    cell.restoreLayoutState(cellState);
                    // A saved state is used only once. If the row scrolls off and back without
                    // another save, it is bound without a restored layout.
                    cellStates.remove(position);
                }

            }
        }

        public InspireMeCellViewHolder createCellViewHolder(ViewGroup parent, int viewType) {
            // The layout's root must be an InspireMeCell, or this cast throws when the holder is
            // created.
            InspireMeCell cell = (InspireMeCell) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_inspire_me, parent, false);
            return new InspireMeCellViewHolder(cell);
        }

        @Override
        public int getContentItemCount() {
            // Reports zero until the first load has filled tableItems.
            return tableItems != null ? tableItems.size() : 0;
        }

        @Override
        public long getHeaderId(int position) {
            // Each row with a non-empty header gets its own header id, equal to its position, and
            // any other row gets -1. With headers "Top", "" and "New", the ids are 0, -1 and 2, so
            // no two rows share a header.
            if (position < tableItems.size()) {
                String header = tableItems.get(position).getString("section_header", "");
                if (header.length() > 0) {
                    return position;
                }
            }
            return -1;
        }

        public BaseCellViewHolder createHeaderViewHolder(ViewGroup parent) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.section_header_cell, parent, false);
            return new BaseCellViewHolder(binding);
        }

        public void bindHeader(BaseCellViewHolder holder, int position) {
            if (position < tableItems.size()) {
                BaseCell cell = holder.getCell();
                // The header cell gets a new map holding only a "description" taken from the row's
                // "section_header", because the header cell reads its text from "description".
                JsonMap data = tableItems.get(position), headerCellData = new JsonMap();
                String header = data.getString("section_header", "");
                headerCellData.put("description", header);
                cell.setData(headerCellData);
            }
        }

        @Override
        public void refreshData() {
            // Rebinds every row and header. This includes bindCell, which applies any layout
            // states still held in cellStates.
            notifyDataSetChanged();
        }
    }
}
