/*
 * Lists categories fetched from the REVL service in one flat, unsectioned list. Tapping a category
 * logs analytics and opens a CategoryFragment for it through addFragment. Data is requested when
 * the view is created, but only while hasFetched is false, so recreating the view over a loaded
 * list does not fetch again. The nested adapter gives every row the same category cell layout.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.cells.BaseCell;

public class CategoriesFragment extends BaseTableViewFragment
{
    public static CategoriesFragment newInstance()
    {
        CategoriesFragment fragment = new CategoriesFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Categories have no sections and no filter.
        this.isSectioned = false;
        this.filterEnabled = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.categories_fragment, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Unlike the calendar fragments, which reload on every start, this fetch is skipped once
        // hasFetched is set.
        if (!hasFetched)
        {
            reload();
        }
    }

    @Override
    protected int getRefreshViewId()
    {
        return R.id.categoriesTutorialPoll;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler)
    {
        REVLService.getInstance().fetchCategories(null, new RestClient.RestMethodCompletionHandler()
        {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod)
            {
                // The response is forwarded unchanged to the base class's handler.
                handler.onCompleted(statusCode, response, error, restMethod);
            }
        });
    }

    @Override
    public void onCellTapped(BaseCell cell)
    {
        super.onCellTapped(cell);

        // The category data and its list position are both logged before the new fragment opens.
        AnalyticsManager.getInstance().logCategorySelect(cell.getData(), getPositionOfView(cell));

        openCategory(cell.getData());
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter()
    {
        return new CategoriesRecyclerViewAdapter();
    }

    private void openCategory(JsonMap category)
    {
        CategoryFragment fragment = CategoryFragment.newInstance(category);
        addFragment(fragment, true);
    }

    private class CategoriesRecyclerViewAdapter extends BaseCellRecyclerViewAdapter
    {
        @Override
        public int getContentItemViewType(int position)
        {
            // The layout resource id itself serves as the view type, so every row uses the
            // categories cell.
            return R.layout.categories_cell;
        }
    }
}
