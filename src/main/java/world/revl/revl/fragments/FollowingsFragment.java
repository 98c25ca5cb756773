/*
 * Shows the users that a given user follows, in a flat, filterable table. The JsonMap user passed
 * to newInstance goes through the fragment arguments into onCreate, and loadData sends its id to
 * fetchUserFollowings. User rows show a friend cell, ViewListGrouping rows show a grouping cell,
 * and tapping a friend cell pushes the user details screen.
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
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.thirdparty.DividerItemDecoration;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.FriendCell;

public class FollowingsFragment extends BaseTableViewFragment {
    /**
     * The user whose followings are listed. It comes from the arguments and stays null when they
     * are absent.
     */
    private JsonMap user;



    /**
     * Keeping the user in the fragment arguments lets it survive the fragment being recreated.
     */
    public static FollowingsFragment newInstance(JsonMap user) {
        FollowingsFragment fragment = new FollowingsFragment();
        Bundle arguments = new Bundle();
        IntentHelper.putSerializable("data", arguments, user);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624382;
    }

    /* Parent overrides */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads back the JsonMap that newInstance stored under the same "data" key.
            user = (JsonMap) IntentHelper.getSerializable("data", arguments);
        }

        // The list is unsectioned, with filtering turned on in the base table.
        isSectioned = false;
        filterEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.followings_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setProgressColour(Color.BLACK);

        RecyclerView recyclerView = refreshView.getRefreshableView();

        /* Configure table view */
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.table_view_divider_transparent);
        // The transparent divider decoration only spaces out the rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, true));

        // The initial fetch is skipped when this instance already has data, for example after its
        // view is rebuilt.
        if (!hasFetched) {
            /* Fetch data */
            reload();
        }
    }

    @Override
    protected void loadData(RestClient.RestMethodCompletionHandler completionHandler) {
        // With no user, no request goes out and the completion handler never runs.
        if (user != null) {
            // A missing id falls back to "", which is sent as is.
            String userId = user.getString("id", "");

            REVLService.getInstance().fetchUserFollowings(userId, new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                    // The response is forwarded unchanged for the base class to turn into table
                    // items.
                    completionHandler.onCompleted(statusCode, response, error, method);
                }
            });
        }
    }

    @Override
    protected int getLayoutIdForType(String type) {
        // The type check ignores case. Unlisted types map to 0.
        if (type.equalsIgnoreCase("User")) {
            return R.layout.friend_cell;
        }
        else if (type.equalsIgnoreCase("ViewListGrouping")) {
            return R.layout.view_list_grouping_cell;
        }

        return 0;
    }

    @Override
    protected boolean isTypeRecognised(String type) {
        // Both this list and getLayoutIdForType name the same two types, so they have to change
        // together. A null type is rejected.
        return type != null && (type.equalsIgnoreCase("User") || type.equalsIgnoreCase("ViewListGrouping"));
    }

    /* BaseCellObserver */

    @Override
    public void onCellTapped(BaseCell cell) {
        // Only an exact FriendCell opens details. Grouping rows and other cells do nothing.
        if (cell.getClass() == FriendCell.class) {
            openUserDetails(cell.getData());
        }
    }

    private void openUserDetails(JsonMap data) {
        // Opens the user details screen for the tapped user's data.
        addFragment(UserDetailsFragment.newInstance(data), true);
    }
}
