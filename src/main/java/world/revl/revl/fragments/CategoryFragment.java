/*
 * Shows the child categories of one category as a list and lets the user drill down through them.
 * The category comes in through the arguments bundle and is read in onCreate. loadData fetches its
 * children by id through REVLService and passes the result to the base table's handler. The
 * adapter puts an extra first row, "View all … results", ahead of the fetched items, and that row
 * carries the current category itself. onCellTapped opens search results for any leaf or for that
 * first row. It pushes another CategoryFragment for any child that has children of its own.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.thirdparty.DividerItemDecoration;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.CategoryCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class CategoryFragment extends BaseTableViewFragment
{
    /**
     * The category whose children are listed. It is read from the "category" argument in onCreate
     * and stays null if no arguments were set, in which case no title is shown and nothing is
     * fetched.
     */
    private JsonMap categoryData;

    /**
     * Stores the category under "category" in the arguments bundle so onCreate can read it back.
     * openSubcategory calls this same factory to push one level deeper.
     */
    public static CategoryFragment newInstance(JsonMap category)
    {
        CategoryFragment fragment = new CategoryFragment();

        Bundle args = new Bundle();
        IntentHelper.putSerializable("category", args, category);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null)
        {
            this.categoryData = (JsonMap)IntentHelper.getSerializable("category", args);
        }

        // Both base-class flags are set in onCreate so they are already in place when the base
        // class builds the view.
        this.isSectioned = false;
        this.filterEnabled = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment.
        return DataBindingUtil.inflate(inflater, R.layout.category_fragment, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        this.setProgressColour(Color.BLACK);

        RecyclerView tableView = this.refreshView.getRefreshableView();

        Drawable dividerDrawable = ContextCompat.getDrawable(this.getActivity(), R.drawable.drawable_category_divider);
        // Each row gets the category divider drawable through DividerItemDecoration.
        tableView.addItemDecoration(new DividerItemDecoration(dividerDrawable, true));

        if (this.categoryData != null)
        {
            NavigationBarView navigationBar = (NavigationBarView)view.findViewById(R.id.navigationBar);
            navigationBar.setText(this.categoryData.getString("description", ""));
        }

        // reload runs only while hasFetched is false, so a view rebuilt after data was already
        // fetched does not request it again.
        if (!this.hasFetched)
        {
            this.reload();
        }
    }

    @Override
    protected int getRefreshViewId()
    {
        return 2131624138;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler)
    {
        // With no category, the handler is never called, so the base table gets no completion for
        // this load.
        if (this.categoryData != null)
        {
            // Children are requested by the category's "id", which falls back to "" if missing.
            // The anonymous handler forwards every result unchanged.
            REVLService.getInstance().fetchCategories(this.categoryData.getString("id", ""), new RestClient.RestMethodCompletionHandler()
            {
                @Override
                public void onCompleted(int statusCode, JsonMap data, Throwable error, RestMethod restMethod)
                {
                    handler.onCompleted(statusCode, data, error, restMethod);
                }
            });
        }
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter()
    {
        return new CategoryRecyclerViewAdapter();
    }

    @Override
    public void onCellTapped(BaseCell cell)
    {
        super.onCellTapped(cell);

        JsonMap item = cell.getData();
        if (item != null)
        {
            int subCategoryCount = item.getInt("child_count", 0);
            // The identity check matters because the first row holds the very same categoryData
            // object. For a category with child_count 5, tapping row 0 still opens its search
            // results. A child with child_count 0 also opens search results. A child with
            // child_count 3 pushes a new CategoryFragment.
            if (subCategoryCount == 0 || item == this.categoryData)
            {
                AnalyticsManager.getInstance().logCategorySelect(item, this.getPositionOfView(cell));

                // Both branches cast to CategoryCell, so every tappable row must be a
                // CategoryCell.
                this.openSearchResults((CategoryCell)cell);
            }
            else
            {
                AnalyticsManager.getInstance().logCategorySelect(item, this.getPositionOfView(cell));

                this.openSubcategory((CategoryCell)cell);
            }
        }
    }

    private void openSearchResults(CategoryCell cell)
    {
        JsonMap category = cell.getData();

        String searchTerm = category.getString("description", "");
        String category_id = category.getString("id", "");

        SearchResultsFragment fragment = SearchResultsFragment.newInstanceForCategory(searchTerm, category_id);
        this.addFragment(fragment, true);
    }

    private void openSubcategory(CategoryCell cell)
    {
        this.addFragment(CategoryFragment.newInstance(cell.getData()), true);
    }

    private class CategoryRecyclerViewAdapter extends BaseCellRecyclerViewAdapter
    {
        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            this.bindCell((BaseCellViewHolder)holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position)
        {
            // The first row links to all results of the current category.
            if (position > 0)
            {
                // Content rows are shifted by one to make room for the view-all row: content
                // position 1 binds item 0, position 2 binds item 1.
                super.bindCell(holder, position - 1);
            }
            else
            {
                BaseCell cell = holder.getCell();

                // Without a category the first row is not bound here and keeps whatever the reused
                // cell last showed.
                if (categoryData != null)
                {
                    cell.setData(categoryData);
                    cell.setDescriptionText(String.format("View all %s results", CategoryFragment.this.categoryData.getString("description", "")));
                }
            }
        }

        @Override
        public int getContentItemViewType(int position)
        {
            // Every row, the view-all row included, uses the category_cell layout.
            return R.layout.category_cell;
        }

        @Override
        public int getContentItemCount()
        {
            // One more than the base count for the view-all row. An empty result still yields one
            // row.
            return super.getContentItemCount() + 1;
        }
    }
}
