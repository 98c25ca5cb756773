/*
 * Shows search results in a sectioned list fed by loadData, which calls the category search when
 * categoryId is set and the text search otherwise, passing the shared filter and pagination
 * parameters. Arguments from either factory are read in onCreate. performSearch later rewrites
 * both the fields and the arguments, so a new text search drops any category. The search box, the
 * search button and recent-search taps all lead into performSearch, which records the term and
 * reloads. Only first-page responses are counted and logged to analytics, and taps on rows or
 * footers open detail or full-list fragments tagged with the current search.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.databinding.SearchResultsFragmentBinding;
import world.revl.revl.helpers.ViewHelper;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshBase;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventCell;
import world.revl.revl.views.cells.EventVenueCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.FamousEntityCell;
import world.revl.revl.views.cells.OrganisationCell;
import world.revl.revl.views.cells.PlaylistCell;
import world.revl.revl.views.cells.RecentSearchCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.cells.UserCell;
import world.revl.revl.views.cells.VenueCell;
import world.revl.revl.views.controls.RecentSearchRecyclerView;

/**
 * Results of a text search, or of a category's search, grouped in sections by object type. A
 * section footer opens that section's full list. The search box above the results starts another
 * text search, with the recent searches offered while it has focus.
 */
public class SearchResultsFragment extends BaseTableViewFragment {

    /**
     * Set in onCreateView; every listener and helper below reads it, so none of them may run
     * before the view exists.
     */
    private SearchResultsFragmentBinding binding;

    /**
     * Shown in the box and the title and sent to the text search; for a category search it is only
     * shown and logged. Defaults to empty when the arguments lack the key.
     */
    private String searchTerm;
    /**
     * Limits the search to one object type (such as "Event"); null searches all types.
     */
    private String objectType;
    /**
     * Set for a category's search, which sends the category id in place of the text.
     */
    private String categoryId;

    /**
     * Text search, optionally limited to one object type; no categoryId key is stored, so onCreate
     * leaves categoryId null.
     */
    public static SearchResultsFragment newInstance(String searchTerm, String objectType) {
        SearchResultsFragment fragment = new SearchResultsFragment();

        Bundle args = new Bundle();
        args.putString("searchTerm", searchTerm);
        args.putString("objectType", objectType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Category search: searchTerm is kept for display and analytics while loadData sends
     * categoryId; objectType stays null, so no filter is built.
     */
    public static SearchResultsFragment newInstanceForCategory(String searchTerm, String categoryId) {
        SearchResultsFragment fragment = new SearchResultsFragment();

        Bundle args = new Bundle();
        args.putString("searchTerm", searchTerm);
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Asks the base class for paged, sectioned results; both fields are set before any lifecycle
     * callback runs.
     */
    public SearchResultsFragment() {
        this.paginationParams = new RestMethod.RestMethodPaginationParams();
        this.isSectioned = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments all three fields keep their defaults, leaving searchTerm null rather
        // than empty.
        Bundle args = getArguments();
        if (args != null) {
            searchTerm = args.getString("searchTerm", "");
            objectType = args.getString("objectType");
            categoryId = args.getString("categoryId");
        }

        if (objectType != null) {
            filterParams = new RestMethod.RestMethodFilterParams();
            // Example: objectType "Event" gives one filter with filter_type "object_type" and
            // filter_value "Event"; without objectType, filterParams is left as the base class has
            // it.
            filterParams.filters = Collections.singletonList(new JsonMap(new String[]{"filter_type", "filter_value"}, new String[]{"object_type", objectType}));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view the base class returns is not used; this layout's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.search_results_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Title and box both start from the current term, and performSearch later updates them
        // together.
        binding.navigationBar.setText(searchTerm);

        // The box shows the term searched; typed text is not restored after recreation.
        binding.searchInput.setSaveEnabled(false);
        binding.searchInput.setText(searchTerm);
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-up of a hardware key counts, so one press searches once.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    searchInputText();
                }
                // Returning true consumes both the key-down and the key-up, so the editor does
                // nothing more with the action.
                return true;
            }
        });
        binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Recent searches and the clear button show only while the box has focus;
                // performSearch clears focus, which hides them again.
                setRecentSearchesVisible(hasFocus);
            }
        });

        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInputText();
            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the typed text; the results and searchTerm stay until a new search
                // runs.
                binding.searchInput.setText("");
            }
        });

        binding.recentSearchList.setObserver(new RecentSearchRecyclerView.RecentSearchRecyclerViewObserver() {
            @Override
            public void onSearchClicked(RecentSearchCell cell) {
                // A recent search runs as a text search even when the screen was opened for a
                // category.
                performSearch(cell.getData().getString("description", ""));
            }
        });

        // Starts hidden, because the focus listener only fires on a later change of focus.
        setRecentSearchesVisible(false);

        // Reaching the last row asks for the next page.
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadTableData(false);
            }
        });

        // Fetches only when the base class has not fetched yet, so recreating the view does not by
        // itself request the results again.
        if (!hasFetched) {
            reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        showTutorial("SearchToTutorial");
    }

    @Override
    protected int getRefreshViewId() {
        return R.id.resultsList;
    }

    @Override
    protected int getEmptyCellLayoutId() {
        // No results show the empty search cell.
        return R.layout.empty_search_cell;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // Read before the request is sent. Only offset 0 counts as a new search, so later pages
        // are not logged again.
        final boolean firstPage = paginationParams.offset == 0;
        RestClient.RestMethodCompletionHandler searchHandler = new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap result, Throwable error, RestMethod restMethod) {
                // Failed or empty responses are not logged, but the base handler is still called
                // in every case.
                if (firstPage && error == null && result != null) {
                    logSearch(countResults(result));
                }
                handler.onCompleted(statusCode, result, error, restMethod);
            }
        };

        // categoryId takes precedence, and searchTerm is not sent with a category search.
        if (categoryId != null) {
            REVLService.getInstance().searchByCategory(categoryId, filterParams, paginationParams, searchHandler);
        } else {
            REVLService.getInstance().search(searchTerm, filterParams, paginationParams, searchHandler);
        }
    }

    // search box

    private void searchInputText() {
        String term = binding.searchInput.getText().toString();
        // Empty text searches nothing.
        if (term.length() > 0) {
            performSearch(term);
        }
    }

    /**
     * Replaces the results with those of a text search for the term, which becomes the first
     * recent search.
     */
    private void performSearch(String term) {
        // Hiding the keyboard and dropping focus also hides the recent list through the focus
        // listener.
        ViewHelper.hideKeyboard(getActivity(), binding.searchInput);
        binding.searchInput.clearFocus();

        // Stored and the list reloaded before the new results load, so the term shows among the
        // recent searches.
        SettingsManager.getInstance().addRecentSearch(term);
        binding.recentSearchList.reloadSearches();

        // A typed or recent search is always a text search, and clearing categoryId switches
        // loadData, logSearch and the tap handlers to their text-search branches.
        searchTerm = term;
        categoryId = null;
        // The arguments carry the new search into a recreated fragment.
        getArguments().putString("searchTerm", term);
        getArguments().remove("categoryId");

        binding.searchInput.setText(term);
        binding.navigationBar.setText(term);

        // objectType and its filter are kept, so a search opened for one type stays limited to
        // that type.
        reload();
    }

    private void setRecentSearchesVisible(boolean visible) {
        binding.recentSearchList.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // analytics

    private int countResults(JsonMap result) {
        // table_data holds the sections, each with its rows under section_data. Example: sections
        // of 3 and 2 rows plus one without section_data give 5.
        int count = 0;
        List<JsonMap> sections = result.getList("table_data");
        if (sections != null) {
            for (JsonMap section : sections) {
                List<JsonMap> items = section.getList("section_data");
                if (items != null) {
                    count += items.size();
                }
            }
        }
        return count;
    }

    private void logSearch(int resultsCount) {
        // A category search is logged with its id plus the shown term; objectType may be null
        // here.
        if (categoryId != null) {
            AnalyticsManager.getInstance().logCategorySearch(categoryId, searchTerm, objectType, resultsCount);
        } else {
            AnalyticsManager.getInstance().logSearch(searchTerm, objectType, resultsCount);
        }
    }

    // taps

    @Override
    public void onFooterClick(SectionFooterCell cell) {
        // The section's full list, marked with this search so its rows are logged as search
        // results.
        JsonMap sectionData = new JsonMap(cell.getData());
        sectionData.put("search_query_key", searchTerm);
        if (categoryId != null) {
            sectionData.put("search_category_id_key", categoryId);
        }
        addFragment(ShowAllFragment.newInstance(sectionData, true), true);
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        JsonMap data = cell.getData();
        // A cell without data neither logs nor opens anything.
        if (data == null) {
            return;
        }

        String resultType = data.getString("object_type", "");
        // Analytics gets an empty string rather than null when the search covers all types; the
        // last two arguments are always empty here.
        String queryObjectType = objectType != null ? objectType : "";
        if (categoryId != null) {
            AnalyticsManager.getInstance().logCategorySearchResultSelect(data, resultType, cell.getIndex(), categoryId, searchTerm, queryObjectType, "", "");
        } else {
            AnalyticsManager.getInstance().logSearchResultSelect(data, resultType, cell.getIndex(), searchTerm, queryObjectType, "", "");
        }

        // Matches exact classes, so a subclass of one of these cells opens nothing. EventVenueCell
        // and EventVenueTimeCell share one details screen.
        Class cellType = cell.getClass();
        BaseFragment details = null;

        if (cellType == PlaylistCell.class)
            details = PlaylistDetailsFragment.newInstance(data);
        else if (cellType == EventCell.class)
            details = EventDetailsFragment.newInstance(data);
        else if (cellType == EventVenueCell.class || cellType == EventVenueTimeCell.class)
            details = EventVenueDetailsFragment.newInstance(data);
        else if (cellType == VenueCell.class)
            details = VenueDetailsFragment.newInstance(data);
        else if (cellType == OrganisationCell.class)
            details = OrganisationDetailsFragment.newInstance(data);
        else if (cellType == FamousEntityCell.class)
            details = FamousEntityDetailsFragment.newInstance(data);
        else if (cellType == UserCell.class)
            details = UserDetailsFragment.newInstance(data);

        // Any other cell type is logged above but opens nothing.
        if (details != null) {
            addFragment(details, true);
        }
    }
}
