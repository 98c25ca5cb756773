/*
 * Lists the current user's pending follow requests in an unsectioned, filterable table. The data
 * comes from fetchFollowRequests, and only items of type FollowRequest are recognised, each shown
 * with the follow request details cell. Taps are ignored.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import world.revl.revl.R;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.thirdparty.DividerItemDecoration;
import world.revl.revl.views.cells.BaseCell;

public class FollowRequestsFragment extends BaseTableViewFragment {
        /* Public */

    public static FollowRequestsFragment newInstance() {
        return new FollowRequestsFragment();
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624380;
    }

    /* Parent overrides */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns off sectioning and turns on filtering in the base table. They are set here, before
        // the view exists.
        isSectioned = false;
        filterEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.follow_requests_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setProgressColour(Color.BLACK);

        RecyclerView recyclerView = refreshView.getRefreshableView();

        /* Configure table view */
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.table_view_divider_transparent);
        // The transparent divider adds spacing between rows. The decoration is added each time the
        // view is created.
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, true));

        // The first fetch runs only when this fragment has not fetched yet, so a recreated view
        // does not request the list again.
        if (!hasFetched) {
            /* Fetch data */
            reload();
        }
    }

    @Override
    protected void loadData(RestClient.RestMethodCompletionHandler completionHandler) {
        REVLService.getInstance().fetchFollowRequests(new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                // The response is passed straight to the base class, which builds the table from
                // it.
                completionHandler.onCompleted(statusCode, response, error, method);
            }
        });
    }

    @Override
    protected int getLayoutIdForType(String type) {
        // The match ignores case. Any other type gets 0, meaning no layout.
        if (type.equalsIgnoreCase("FollowRequest")) {
            return R.layout.follow_request_details_cell;
        }

        return 0;
    }

    @Override
    protected boolean isTypeRecognised(String type) {
        // A null type counts as unrecognised. This check is the same one getLayoutIdForType uses.
        return type != null && type.equalsIgnoreCase("FollowRequest");
    }

    /* BaseCellObserver */

    @Override
    public void onCellTapped(BaseCell cell) {

    }
}
