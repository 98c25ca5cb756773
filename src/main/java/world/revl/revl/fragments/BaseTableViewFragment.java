/*
 * Drives a pull-to-refresh, paginated list whose rows come from a JSON map held under the
 * "table_data" key. A subclass supplies the refresh view id and loadData. loadTableData calls
 * loadData, merges the response into tableData, advances the pagination offset and then calls
 * updateTableState, which makes the adapter rebuild its rows. The inner
 * BaseCellRecyclerViewAdapter flattens tableData into RowItems, either directly or through
 * SectionItems when isSectioned is set. It picks each cell's layout from the object type using the
 * static viewTypeLayouts map. tableData, the page offset and the fetch flags are saved into the
 * Bundle and read back by restoreState, then pushed to the adapter in onViewStateRestored.
 */
package world.revl.revl.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import world.revl.revl.R;
import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.MessageDialogFragment;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.thirdparty.HeaderFooterRecyclerAdapter;
import world.revl.revl.thirdparty.LinearLayoutManagerWithSmoothScroller;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshBase;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import world.revl.revl.views.LoadingFooterView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.controls.MaterialCircularProgressBar;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public abstract class BaseTableViewFragment extends BaseFragment implements MessageDialogFragment.MessageDialogObserver, BaseCell.BaseCellObserver, SectionFooterCell.SectionFooterCellObserver {

    /**
     * Maps lower-cased object type names to cell layout ids. getLayoutIdForType looks types up
     * here case-insensitively, and the id it returns is used directly as the RecyclerView view
     * type, which createCellViewHolder inflates. When filterEnabled is set, isTypeRecognised also
     * uses this map to decide which rows are kept.
     */
    private static final Map<String, Integer> viewTypeLayouts = new HashMap<>();

    static {
        viewTypeLayouts.put("SectionHeader".toLowerCase(), R.layout.section_header_cell);
        viewTypeLayouts.put("SectionFooter".toLowerCase(), R.layout.section_footer_cell);
        viewTypeLayouts.put("EmptySection".toLowerCase(), R.layout.empty_section_cell);
        viewTypeLayouts.put("Playlist".toLowerCase(), R.layout.playlist_cell);
        viewTypeLayouts.put("PlaylistCollaborationInvite".toLowerCase(), R.layout.playlist_invitation_cell);
        viewTypeLayouts.put("Event".toLowerCase(), R.layout.event_cell);
        viewTypeLayouts.put("EventVenue".toLowerCase(), R.layout.event_venue_cell);
        viewTypeLayouts.put("EventVenueTime".toLowerCase(), R.layout.event_venue_time_cell);
        viewTypeLayouts.put("EventInvite".toLowerCase(), R.layout.event_invitation_cell);
        viewTypeLayouts.put("FamousEntity".toLowerCase(), R.layout.famous_entity_cell);
        viewTypeLayouts.put("User".toLowerCase(), R.layout.user_cell);
        viewTypeLayouts.put("Venue".toLowerCase(), R.layout.venue_cell);
        viewTypeLayouts.put("Information".toLowerCase(), R.layout.information_cell);
        viewTypeLayouts.put("Organisation".toLowerCase(), R.layout.organisation_cell);
        viewTypeLayouts.put("FollowRequest".toLowerCase(), R.layout.follow_request_cell);
    }

    protected PullToRefreshRecyclerView refreshView;
    protected LoadingView loadingView;
    protected LoadingFooterView loadingFooter;
    protected BaseTableViewFragmentAdapter adapter;
    protected StickyRecyclerHeadersDecoration stickyDecoration;

    /**
     * hasEmptyCell and emptyStateShown must both be true for the adapter to add its single
     * empty-state row. isLoading stops loadTableData from starting a second request while one is
     * in flight. footerLoading records the last footer state so that onViewCreated can show the
     * footer again on a new view.
     */
    protected boolean hasEmptyCell = false;
    protected boolean emptySectionEnabled = false;
    protected boolean emptyStateShown = false;
    protected boolean isLoading = false;
    protected boolean isSectioned = false;
    protected boolean filterEnabled = true;
    protected boolean hasFetched = false;
    protected boolean allPagesFetched = false;
    protected boolean footerLoading = false;
    protected boolean restorePending = false;

    /**
     * pageStartIndex is the index where the newest page begins within the list that was appended
     * to. pullColour stays at -1 until setProgressColour is called, and setFooterVisible picks its
     * colours by testing for that -1.
     */
    protected int pageStartIndex;
    protected int pullColour = -1;

    protected JsonMap tableData;
    protected List<JsonMap> tableItems;
    /**
     * paginationParams stays null for lists without paging. While it is null, loadTableData treats
     * every response as the last page and nothing about offsets is saved or restored.
     */
    protected RestMethod.RestMethodPaginationParams paginationParams;
    protected RestMethod.RestMethodSortParams sortParams;
    protected RestMethod.RestMethodFilterParams filterParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * The view references are cleared and the adapter released because the fragment can outlive
     * its view. setFooterVisible then inflates a new footer for the next view.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        loadingView = null;
        loadingFooter = null;
        releaseAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getEmptyCellLayoutId returns -1 by default, which means no empty-state cell. Any other
        // value is also returned as the empty cell's view type, which createCellViewHolder
        // inflates as a layout id.
        hasEmptyCell = getEmptyCellLayoutId() != -1;

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);

        setLoadingVisible(false);

        // refreshView is dereferenced on the next line before the null check below, so
        // getRefreshViewId must name a PullToRefreshRecyclerView present in the layout.
        refreshView = (PullToRefreshRecyclerView) view.findViewById(getRefreshViewId());

        RecyclerView recyclerView = refreshView.getRefreshableView();

        LinearLayoutManager llm = new LinearLayoutManagerWithSmoothScroller(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);

        if(refreshView != null) {
            refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                @Override
                public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    loadTableData(true);
                }
            });
        }

        // refreshData builds the rows from any tableData already held, for example data kept
        // across a view recreation, before the adapter is attached.
        adapter = createAdapter();
        adapter.refreshData();

        recyclerView.setAdapter(adapter);

        // Sticky headers are added only for sectioned lists and only when the adapter supplies
        // header ids through StickyRecyclerHeadersAdapter.
        if(isSectioned && adapter instanceof StickyRecyclerHeadersAdapter) {
            stickyDecoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter)adapter);
            recyclerView.addItemDecoration(stickyDecoration);
        }

        if(footerLoading) {
            setFooterVisible(true);
        }
    }

    /**
     * Pushes data that restoreState read back into the adapter once the views exist. If
     * hasAccountChanged reports a different account, the restored data is discarded and
     * restoreViews reloads from scratch.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if(!hasAccountChanged()) {
            if(restorePending) {
                updateTableState(true);
                restorePending = false;

                // A non-zero offset means at least one page was loaded. Unless the last page was
                // reached, the footer is shown again so that more pages can still be loaded.
                if(paginationParams != null && paginationParams.offset > 0 && !allPagesFetched) {
                    setFooterVisible(true);
                }
            }

            if(refreshView != null && refreshView.isRefreshing()) {
                refreshView.onRefreshComplete();
            }
        }
        else {
            restoreViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

        // Any pull-to-refresh spinner is stopped here, because the request that would stop it may
        // complete after the state is saved.
        if(refreshView != null) {
            refreshView.onRefreshComplete();
        }

        IntentHelper.putSerializableWrapper("basetableviewfragment_data", bundle, tableData);

        // The offset and allPagesFetched are written only when paging is in use, which matches
        // restoreState reading them only under the same condition.
        if(paginationParams != null) {
            bundle.putLong("basetableviewfragment_page_offset", paginationParams.offset);
            bundle.putBoolean("basetableviewfragment_all_pages_fetched", allPagesFetched);
        }

        bundle.putBoolean("basetableviewfragment_fetched", hasFetched);

        super.onSaveInstanceState(bundle);
    }

    /**
     * Must run before onViewStateRestored for restorePending to take effect. The offset key
     * defaults to -1, which marks "not saved" and keeps the subclass's initial offset.
     */
    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);

        JsonMap restoredData = (JsonMap) IntentHelper.getSerializableWrapper("basetableviewfragment_data", savedState);

        if(restoredData != null) {
            tableData = restoredData;
            restorePending = true;
        }

        if(paginationParams != null) {
            long pageOffset = savedState.getLong("basetableviewfragment_page_offset", -1);
            if(pageOffset != -1) {
                paginationParams.offset = pageOffset;
            }

            allPagesFetched = savedState.getBoolean("basetableviewfragment_all_pages_fetched", false);
        }

        hasFetched = savedState.getBoolean("basetableviewfragment_fetched", false);
    }

    /**
     * Clearing the stored account id before reloading ties the new load to the current account.
     */
    protected void restoreViews() {
        clearAccountId();
        reload();
    }

    protected void addHeaderView(View view) {
        if(adapter != null)
            adapter.addHeaderView(view);
    }

    protected void releaseAdapter() {
        if(adapter != null)
            adapter.release();
    }

    protected void setLoadingVisible(boolean visible) {
        if(loadingView != null) {
            if (visible) {
                loadingView.show();
            } else {
                loadingView.hide();
            }
        }
    }

    protected void setProgressColour(int colour) {
        pullColour = colour;

        if(loadingView != null) {
            loadingView.setPullToRefreshColour(colour);
        }

        View view = getView();
        if (view != null) {
            MaterialCircularProgressBar bgProgress = (MaterialCircularProgressBar) view.findViewById(R.id.bg_progress);
            if (bgProgress != null) {
                if (colour == Color.WHITE) {
                    bgProgress.setStrokeColor(colour);
                } else {
                    bgProgress.setStrokeColor(ResourceHelper.getColor(getActivity(), R.color.primary));
                }
            }
        }
    }

    /**
     * Returns null while tableData is null. Otherwise it creates the "table_data" list when it is
     * missing, so callers that hold tableData always receive a live list they can change in place.
     */
    protected List<JsonMap> getTableItems() {
        List<JsonMap> result = null;
        if(tableData != null) {
            if (tableData.getList("table_data") == null) {
                tableData.put("table_data", new ArrayList<JsonMap>());
            }
            result = tableData.getList("table_data");
        }

        return result;
    }

    protected abstract int getRefreshViewId();

    protected abstract void loadData(RestClient.RestMethodCompletionHandler completionHandler);

    /**
     * Shows the full-screen loading view first; it is hidden again in the completion handler
     * whether the request succeeds or fails.
     */
    protected void reload() {
        setLoadingVisible(true);
        loadTableData(true);
    }

    /**
     * With reload true, the data is fetched again from offset 0. With reload false, the next page
     * is loaded at paginationParams.offset. Calls made while a request is in flight are ignored,
     * so a pull-to-refresh during paging is dropped until isLoading is cleared.
     */
    protected void loadTableData(final boolean reload) {

        if(!isLoading) {
            isLoading = true;
            emptyStateShown = false;

            if(tableData == null) {
                tableData = new JsonMap();
                tableData.put("table_data", new ArrayList<JsonMap>());
            }

            if(reload) {
                Log.d(logTag, "Reloading..");

                if(paginationParams != null) {
                    paginationParams.offset = 0;
                }
            }
            else if(paginationParams != null) {
                Log.d(logTag, String.format("Loading next page offset = %d limit = %d", paginationParams.offset, paginationParams.limit));

                // A next-page load at offset 0 is a first page, so any stale items are dropped
                // before the response is appended.
                if (paginationParams.offset == 0) {
                    getTableItems().clear();
                }

                if(!footerLoading) {
                    setFooterVisible(true);
                }
            }

            loadData(new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap result, Throwable error, RestMethod requestedMethod) {

                    // Both the pull-to-refresh and the load-more indicators are stopped before the
                    // response is handled, whatever the outcome.
                    if(refreshView != null) {
                        refreshView.onRefreshComplete();
                        refreshView.onLoadMoreComplete();
                    }

                    setLoadingVisible(false);

                    if (statusCode == 200 && error == null) {

                        try {
                            hasFetched = true;
                            int numItems = 0;

                            // tableData is cleared so that keys missing from the new response do
                            // not survive a reload. The existing items list object is put back so
                            // that getTableItems keeps returning the same list instance.
                            if(reload) {
                                List<JsonMap> oldData = tableData.getList("table_data");
                                tableData.clear();
                                tableData.put("table_data", oldData);
                            }

                            // Every top-level key except "table_data" is copied from the response,
                            // for example "next_offset", which the paging step below reads.
                            for (String key : result.keySet()) {
                                if (key.compareTo("table_data") != 0) {
                                    tableData.put(key, result.get(key));
                                }
                            }

                            //if reloading wipe old data
                            if(reload) {
                                // On reload, if the response has no "table_data", the old items
                                // are kept and numItems stays 0, which ends paging.
                                List<JsonMap> tableItems = result.getList("table_data");
                                if (tableItems != null) {
                                    List<JsonMap> dataList = getTableItems();
                                    if (dataList.size() > 0) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(tableItems);
                                    pageStartIndex = 0;
                                    // For a sectioned list, the page size is counted only when the
                                    // response holds exactly one section, as the rows of that
                                    // section. With several sections numItems stays 0, so the list
                                    // is treated as complete unless the limit is also 0.
                                    if (!isSectioned) {
                                        numItems = tableItems.size();
                                    } else if (tableItems.size() == 1) {
                                        JsonMap section = tableItems.get(0);
                                        List<JsonMap> sectionItems = section.getList("section_data");
                                        if (sectionItems != null) {
                                            numItems = sectionItems.size();
                                        }
                                    }
                                }
                            }
                            else {
                                List<JsonMap> newItems = result.getList("table_data");
                                if (newItems == null) {
                                    newItems = new ArrayList<JsonMap>();
                                }
                                // Flat lists append the page. For example, with 20 items held and
                                // 20 received, pageStartIndex becomes 20 and numItems 20.
                                if (!isSectioned) {
                                    List<JsonMap> dataList = getTableItems();
                                    pageStartIndex = dataList.size();
                                    dataList.addAll(newItems);
                                    numItems = newItems.size();
                                } else if (newItems.size() == 1) {
                                    List<JsonMap> dataList = getTableItems();
                                    JsonMap section = dataList.get(0);
                                    List<JsonMap> sectionItems = section.getList("section_data");
                                    pageStartIndex = sectionItems.size();
                                    List<JsonMap> newSectionItems = newItems.get(0).getList("section_data");
                                    numItems = newSectionItems.size();
                                    sectionItems.addAll(newSectionItems);
                                    section.put("section_data", sectionItems);
                                    if (dataList.size() > 0) {
                                        dataList.clear();
                                    }
                                    dataList.add(section);
                                }
                            }

                            // The adapter is refreshed only while a view exists; otherwise the
                            // data waits in tableData for onViewCreated to build from it.
                            if (refreshView != null) {
                                updateTableState(reload);
                            }

                            if (paginationParams != null) {
                                // A full page is taken to mean more pages may follow. For example,
                                // with offset 0, limit 20, 20 items received and next_offset 5 in
                                // the response, the offset becomes 25. If next_offset is absent,
                                // it becomes 20.
                                boolean hasNextPage = numItems == paginationParams.limit;
                                if (hasNextPage) {
                                    if(refreshView != null) {
                                        refreshView.setLoadMoreEnabled(true);
                                    }

                                    setFooterVisible(true);

                                    int nextOffset = tableData.getInt("next_offset", 0);
                                    paginationParams.offset += paginationParams.limit + nextOffset;
                                    allPagesFetched = false;
                                } else {
                                    if(refreshView != null) {
                                        refreshView.setLoadMoreEnabled(false);
                                    }

                                    setFooterVisible(false);

                                    allPagesFetched = true;
                                }
                            } else {
                                allPagesFetched = true;
                            }
                        } catch (ClassCastException ex) {
                            Log.e(logTag, String.format("Failed to read received table data %s", ex.getLocalizedMessage()));
                        }

                        isLoading = false;
                    } else {
                        isLoading = false;

                        setFooterVisible(false);

                        // The error dialog appears only when the error has a non-empty message.
                        // Its dialog code 1 is handled in onMessageDialogDismissed.
                        if (error != null) {
                            String localizedError = error.getLocalizedMessage();
                            if (localizedError != null && localizedError.length() > 0) {
                                showErrorDialog("Error", localizedError);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Switches to the empty state only after at least one fetch, so an empty list before the first
     * response does not show the empty cell. When reload is false and paging is off, the adapter
     * is not refreshed here.
     */
    protected void updateTableState(boolean reload) {
        //EXTREMELY IMPORTANT, MAKE SURE TO CALL REFRESH DATA TO COMMIT CHANGES
        tableItems = getTableItems();
        if (tableItems != null && tableItems.size() == 0 && hasFetched) {
            emptyStateShown = true;
            adapter.refreshData();
        } else {
            emptyStateShown = false;

            if (reload) {
                adapter.refreshData();
            } else if (paginationParams != null) {
                adapter.refreshData();
            }
        }
    }

    private void showErrorDialog(String title, String message) {
        showMessageDialog(title, message, "Retry", null, true, 1);
    }

    /**
     * The footer is inflated once, added through addHeaderView, and afterwards only toggled. It is
     * hidden with GONE and height 0 rather than removed so that the same view can be shown again.
     * footerLoading is updated even without a view, so onViewCreated can restore the state later.
     */
    protected void   setFooterVisible(boolean visible) {
        View view = getView();

        if(view != null) {
            if (visible) {
                if (loadingFooter == null) {
                    loadingFooter = LoadingFooterView.inflate((ViewGroup)view);
                    // The colours follow pullColour. At its default of -1 the background is black
                    // and the progress stroke white; once a colour is set, the background is white
                    // and the stroke black.
                    loadingFooter.setBackgroundColor(pullColour == -1 ? Color.BLACK : Color.WHITE);

                    MaterialCircularProgressBar bgProgress = (MaterialCircularProgressBar)loadingFooter.findViewById(2131624320);
                    if (bgProgress != null) {
                        bgProgress.setStrokeColor(pullColour != -1 ? Color.BLACK : Color.WHITE);
                    }

                    addHeaderView(loadingFooter);
                }

                ViewGroup.LayoutParams params = loadingFooter.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(R.dimen.LoadingFooterHeight);

                loadingFooter.setLayoutParams(params);

                loadingFooter.setVisibility(View.VISIBLE);
            } else {
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = loadingFooter.getLayoutParams();
                    params.height = 0;
                    loadingFooter.setLayoutParams(params);
                }
            }
        }

        footerLoading = visible;
    }

    /**
     * Subclasses return a layout id here to enable the empty-state row. The id is used both as
     * that row's view type and as the layout inflated for it.
     */
    protected int getEmptyCellLayoutId() {
        return -1;
    }

    @Override
    public void onFooterClick(SectionFooterCell cell) {

    }

    @Override
    public void onCellTapped(BaseCell cell) {

    }

    /**
     * Handles the empty-state cell actions, compared case-insensitively. Two of them switch tabs
     * through NotificationManager; the website action opens the "Main" URL from tableData and does
     * nothing if that URL is null or empty.
     */
    @Override
    public void onCellAction(BaseCell cell, String action) {
        if(action != null) {
            if(action.equalsIgnoreCase("emptycell://find")) {
                NotificationManager.getInstance().notifySelectTab("Find");
            }
            else if(action.equalsIgnoreCase("emptycell://profile")) {
                NotificationManager.getInstance().notifySelectTab("Profile");
            }
            else if(action.equalsIgnoreCase("emptycell://website") && tableData != null) {
                String url = tableData.getUrlOfType("Main");
                if(url != null && url.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onDeleteRequested(BaseCell cell) {

    }

    /**
     * Dialog code 1 is the one used by showErrorDialog; a result of 0 for it starts a full reload.
     */
    @Override
    public void onMessageDialogDismissed(MessageDialogFragment messageDialog, int dialogCode, int result) {
        switch (dialogCode) {
            case 1:
                if(result == 0) {
                    reload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns -1 for a null type or a type not in viewTypeLayouts, for example
     * getLayoutIdForType("user") and getLayoutIdForType("USER") both give R.layout.user_cell.
     */
    protected int getLayoutIdForType(String type) {
        int layoutId = -1;
        if(type != null) {
            Integer val = viewTypeLayouts.get(type.toLowerCase());
            if (val != null) {
                layoutId = val.intValue();
            }
        }
        return layoutId;
    }

    /**
     * When filterEnabled is false every row is kept, including null or unknown types, for which
     * getLayoutIdForType returns -1 as the view type.
     */
    protected boolean isTypeRecognised(String type) {
        if(filterEnabled) {
            return type != null && viewTypeLayouts.containsKey(type.toLowerCase());
        }
        else {
            return true;
        }
    }

    protected void removeItem(int position) {
        if(adapter != null) {
            adapter.removeItem(position);
        }
    }

    /**
     * Subclasses can override this to supply their own adapter. Sticky headers are only attached
     * if the adapter also implements StickyRecyclerHeadersAdapter.
     */
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new BaseCellRecyclerViewAdapter();
    }

    /**
     * The RecyclerView position counts the adapter's extra views, such as the loading footer added
     * as a header view. getContentPosition maps it to an index into the content rows.
     */
    protected int getPositionOfView(View view) {
        RecyclerView recycler = refreshView.getRefreshableView();
        int pos = recycler.getChildAdapterPosition(view);
        //return -1 if the view has no position
        return pos != RecyclerView.NO_POSITION ? adapter.getContentPosition(pos) : -1;
    }

    protected void scrollToPosition(int position, boolean smooth) {
        if(smooth) {
            RecyclerView recycler = refreshView.getRefreshableView();
            recycler.smoothScrollToPosition(position);
        }
        else {
            // An offset of 0 places the target item at the top edge of the list instead of
            // scrolling only until it becomes visible.
            scrollToPositionWithOffset(position, 0);
        }
    }

    protected void scrollToPositionWithOffset(int position, int offset) {
        RecyclerView recycler = refreshView.getRefreshableView();
        LinearLayoutManager llm = (LinearLayoutManager)recycler.getLayoutManager();
        if(llm != null) {
            llm.scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * The lookup uses the adapter's default of -1 unless the adapter overrides getPositionForType;
     * at -1 no scroll happens.
     */
    protected void scrollToObjectType(String objectType) {
        int pos = adapter.getPositionForType(objectType);
        if(pos != -1) {
            RecyclerView recycler = refreshView.getRefreshableView();
            recycler.smoothScrollToPosition(pos);
        }
    }

    /**
     * Default no-op hooks, so that custom adapters only need to override the behaviour they
     * support.
     */
    public abstract class BaseTableViewFragmentAdapter<VH extends RecyclerView.ViewHolder> extends HeaderFooterRecyclerAdapter<VH> {

        public void refreshData() {

        }

        public void removeItem(int position) {

        }

        public int getPositionForType(String type) { return -1; };
    }

    /**
     * Flattens tableData into the rows list that the RecyclerView shows. In sectioned mode,
     * sections holds one SectionItem per section entry and each RowItem keeps a link to its
     * section for headers and indices. Both lists are rebuilt from scratch on every refreshData or
     * removeItem.
     */
    public class BaseCellRecyclerViewAdapter extends BaseTableViewFragmentAdapter implements StickyRecyclerHeadersAdapter {

        protected List<SectionItem> sections = new ArrayList<>();
        protected List<RowItem> rows = new ArrayList<>();

        /**
         * Both indices stay -1 when not set; a row outside any section leaves sectionPosition at
         * -1.
         */
        private class SectionRowIndex {
            private int sectionPosition = -1;
            private int rowPosition = -1;
        }

        /**
         * position is the index within the item's own group, that is, among the kept rows of a
         * section or of the flat list. It is not the adapter position.
         */
        private class BaseItem {
            protected String objectType;
            protected JsonMap data;
            protected int position;

            private BaseItem(int position, JsonMap data) {
                this.data = data;
                this.position = position;
            }
        }

        private class SectionItem extends BaseItem {

            private List<RowItem> rows;
            private final String header;

            /**
             * Only the header text is kept: data is replaced by a new map holding just
             * "description", which bindSectionHeader passes to the header cell. The section's
             * object type becomes the default type for its rows.
             */
            private SectionItem(int position, JsonMap data) {
                super(position, data);

                objectType = data.getString("section_object_type", null);
                header = data.getString("section_header", "");

                this.data = new JsonMap();
                if(header.length() != 0) {
                    this.data.put("description", header);
                }
            }
        }

        private class RowItem extends BaseItem {

            private final SectionItem section;

            private RowItem(int position, JsonMap data) {
                super(position, data);
                section = null;
                objectType = data.getString("object_type", null);
            }

            /**
             * A row without its own "object_type" takes the type of its section, so sections of
             * uniform content need to name the type only once.
             */
            private RowItem(int position, JsonMap data, SectionItem section) {
                super(position, data);
                this.section = section;
                objectType = data.getString("object_type", null);
                if(objectType == null && this.section != null) {
                    objectType = section.objectType;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return createSectionHeaderViewHolder(parent);
        }

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder vh, int position) {
            bindCell((BaseCellViewHolder)vh, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            return createCellViewHolder(parent, viewType);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position) {
            bindSectionHeader((BaseCellViewHolder)vh, position);
        }

        /**
         * Positions past the end of rows can only be the empty-state row, which receives the whole
         * tableData map instead of a single row.
         */
        public void bindCell(BaseCellViewHolder holder, int position) {
            BaseCell cell = holder.getCell();
            if(position < rows.size()) {
                RowItem row = rows.get(position);
                cell.setData(row.data);
                cell.setIndex(row.position);
                SectionItem section = row.section;
                if(section != null) {
                    cell.setSectionIndex(section.position);
                }
            }
            else {
                cell.setData(tableData);
            }
        }

        /**
         * viewType is a layout id from getContentItemViewType. The inflated root must be a
         * BaseCell, and its observer is the fragment, which receives the taps and actions.
         */
        public BaseCellViewHolder createCellViewHolder(ViewGroup parent, int viewType) {

            BaseCellViewHolder holder;

            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);

            BaseCell cell = (BaseCell)binding.getRoot();
            cell.setObserver(BaseTableViewFragment.this);

            holder = new BaseCellViewHolder(binding);

            return holder;
        }

        /**
         * Adds exactly one empty-state row when no rows are built, an empty cell is configured and
         * updateTableState has switched to the empty state; otherwise the count is the number of
         * built rows.
         */
        @Override
        public int getContentItemCount() {
            return rows.size() <= 0 && hasEmptyCell && emptyStateShown ? 1 : rows.size();
        }

        @Override
        public int getContentItemViewType(int position) {
            int viewType = 0;
            if(position < rows.size()) {
                RowItem row = rows.get(position);
                viewType = getLayoutIdForType(row.objectType);
            }
            else {
                // Only reached for the single empty-state row added by getContentItemCount. Its view type
                // is the layout id from getEmptyCellLayoutId.
                viewType = getEmptyCellLayoutId();
            }
            return viewType;
        }

        /**
         * Rows in the same section share the section position as their id, so a single sticky
         * header covers them. Rows without a section, or whose section header is empty, return -1.
         */
        @Override
        public long getHeaderId(int position) {
            int rowPosition = getContentPosition(position);
            if(rowPosition >= 0 && rows != null && rowPosition < rows.size()) {
                RowItem row = rows.get(rowPosition);
                SectionItem section = row.section;
                if (section != null && section.header.length() > 0) {
                    return section.position;
                }
            }

            return -1;
        }

        public BaseCellViewHolder createSectionHeaderViewHolder(ViewGroup parent) {
            BaseCellViewHolder vh;
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.section_header_cell, parent, false);
            vh = new BaseCellViewHolder(binding);
            return vh;
        }

        /**
         * The header cell receives the SectionItem's data, which holds only the "description", for
         * the section of the row at this position.
         */
        public void bindSectionHeader(BaseCellViewHolder holder, int position) {

            int rowPosition = getContentPosition(position);
            if(rowPosition >= 0) {
                BaseCell cell = holder.getCell();
                RowItem row;

                if (rows != null && rowPosition < rows.size()) {
                    row = rows.get(rowPosition);
                    SectionItem section = row.section;
                    if (section != null) {
                        cell.setData(section.data);
                        cell.setSectionIndex(section.position);
                    }
                }
            }
        }

        public void updateStickyHeaders() {
            if(stickyDecoration != null) {
                stickyDecoration.invalidateHeaders();
            }
        }

        /**
         * The order matters: the rows are rebuilt before the cached sticky headers are invalidated
         * and before the RecyclerView is told to redraw.
         */
        @Override
        public void refreshData() {
            rebuildItems();
            updateStickyHeaders();
            adapter.notifyDataSetChanged();
        }

        public void rebuildItems() {
            if (isSectioned) {
                buildSections();
            } else {
                buildRows();
            }
        }

        /**
         * Rows of unrecognised types are skipped and do not use up a position. For example, types
         * User, Foo, Venue give two rows with positions 0 and 1.
         */
        private void buildRows() {
            int numAdded = 0;
            rows.clear();
            List<JsonMap> tableItems = getTableItems();
            if (tableItems != null) {
                for (JsonMap data : tableItems) {
                    RowItem row = new RowItem(numAdded, data);
                    if (isTypeRecognised(row.objectType)) {
                        rows.add(row);
                        numAdded++;
                    }
                }
            }
        }

        /**
         * Section positions count every section entry, including those without "section_data",
         * which add no rows. A non-empty section gets a trailing SectionFooter row when
         * "section_footer" is non-empty. An empty section gets a single EmptySection row only when
         * emptySectionEnabled is set.
         */
        private void buildSections() {

            rows.clear();
            sections.clear();

            int numSectionsAdded = 0;
            List<JsonMap> tableItems = getTableItems();
            if (tableItems != null) {
                for (JsonMap data : tableItems) {
                    SectionItem section = new SectionItem(numSectionsAdded, data);
                    List<JsonMap> items = data.getList("section_data");
                    if (items != null) {
                        int numItemsAdded = 0;
                        List<RowItem> newRows = new ArrayList<>();
                        if (items.size() > 0) {
                            for (JsonMap item : items) {
                                RowItem row = new RowItem(numItemsAdded, item, section);
                                if (isTypeRecognised(row.objectType)) {
                                    newRows.add(row);
                                    numItemsAdded++;
                                } else {
                                    Log.d(logTag, String.format("Ignored unrecognised objectType %s", row.objectType));
                                }
                            }
                            String footerText = data.getString("section_footer", "");
                            if (footerText != null && footerText.length() > 0) {
                                // The footer and empty-section rows copy the section map and
                                // override "object_type", so their cells see the section's own
                                // fields.
                                JsonMap dataFooter = new JsonMap(data);
                                dataFooter.put("object_type", "SectionFooter");
                                RowItem newRow = new RowItem(numItemsAdded, dataFooter, section);
                                newRows.add(newRow);
                            }
                        } else if (emptySectionEnabled) {
                            JsonMap dataEmpty = new JsonMap(data);
                            dataEmpty.put("object_type", "EmptySection");
                            RowItem newRow = new RowItem(0, dataEmpty, section);
                            newRows.add(newRow);
                        }
                        section.rows = newRows;
                        rows.addAll(newRows);
                    }
                    sections.add(section);
                    numSectionsAdded++;
                }
            }
        }

        /**
         * Returns null for an index outside rows.
         */
        public SectionRowIndex getSectionRowIndex(int rowIdx) {
            RowItem row = null;
            SectionRowIndex result = null;
            if (rowIdx >= 0 && rowIdx < rows.size()) {
                row = rows.get(rowIdx);
                result = new SectionRowIndex();
                result.rowPosition = row.position;
                if (row.section != null) {
                    result.sectionPosition = row.section.position;
                }
            }
            return result;
        }

        /**
         * position is an adapter position and is converted to a content index first. Only rows
         * that belong to a section pass the first check. Removing the last row of a section
         * removes the section itself and invalidates the sticky headers, since the header ids of
         * later sections change.
         */
        @Override
        public void removeItem(int position) {

            SectionRowIndex sectionRowIndex = getSectionRowIndex(adapter.getContentPosition(position));
            List<JsonMap> dataList = getTableItems();
            boolean sectionDeleted = false;

            if (sectionRowIndex.sectionPosition >= 0 && sectionRowIndex.sectionPosition < dataList.size()) {
                JsonMap dataItem = dataList.get(sectionRowIndex.sectionPosition);
                List<JsonMap> sectionDataList = dataItem.getList("section_data");
                if (sectionDataList != null && sectionRowIndex.rowPosition >= 0 && sectionRowIndex.rowPosition < sectionDataList.size()) {
                    sectionDataList.remove(sectionRowIndex.rowPosition);
                    if (sectionDataList.size() == 0) {
                        dataList.remove(sectionRowIndex.sectionPosition);
                        sectionDeleted = true;
                    } else {
                        //update array
                        dataItem.put("section_data", sectionDataList);
                        dataList.set(sectionRowIndex.sectionPosition, dataItem);
                    }
                } else if (sectionRowIndex.rowPosition < dataList.size()) {
                    dataList.remove(sectionRowIndex.rowPosition);
                }
                // The rows are rebuilt before notifying, so the remaining rows get positions that
                // match the changed data.
                rebuildItems();
                adapter.notifyItemRemoved(position);

                if (sectionDeleted) {
                    updateStickyHeaders();
                }
            }
        }

        /**
         * Returns the adapter position of the first row of the first non-empty section whose
         * object type matches, ignoring case. For example, with one header view and a three-row
         * section before the match, the result is 1 + 3 = 4. Flat lists and types with no match
         * give -1.
         */
        @Override
        public int getPositionForType(String type) {
            if(isSectioned) {
                int numRows = 0;
                for(SectionItem item : sections) {
                    List<RowItem> rowItems = item.rows;
                    if(rowItems != null && rowItems.size() > 0) {
                        if(item.objectType != null && item.objectType.equalsIgnoreCase(type)) {
                            return getHeaderCount() + numRows;
                        }

                        numRows+=rowItems.size();
                    }
                }
            }

            return -1;
        }
    }
}
