/*
 * Shows the followers of one playlist as a flat, filterable list with dividers between rows. The
 * list is fetched through loadData only when nothing has been fetched yet. Only "User" and
 * "ViewListGrouping" items are recognised, each with its own row layout, and tapping a user row
 * opens that user's details.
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

import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.thirdparty.DividerItemDecoration;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.FriendCell;

public class PlaylistFollowersFragment extends BaseTableViewFragment {
    private JsonMap playlist;

    public static PlaylistFollowersFragment newInstance(JsonMap playlist) {
        PlaylistFollowersFragment f = new PlaylistFollowersFragment();

        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, playlist);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            playlist = (JsonMap) IntentHelper.getSerializable("data", args);
        }
        // Set in onCreate so the base table is built flat and with a filter.
        isSectioned = false;
        filterEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, 2130968830, container, false);
        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The refresh spinner is drawn in black on this screen.
        setProgressColour(Color.BLACK);

        RecyclerView rv = refreshView.getRefreshableView();

        Drawable mDrawable = ContextCompat.getDrawable(getActivity(), 2130837608);
        // The divider is added each time the view is created, on the list that view has just
        // inflated.
        rv.addItemDecoration(new DividerItemDecoration(mDrawable, true));

        // If data was already fetched, for example when the view is rebuilt on returning to this
        // screen, the existing rows are shown without a new request.
        if (!hasFetched) {
            reload();
        }
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624497;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        if (playlist != null) {
            // The playlist's id selects whose followers to fetch; a missing id is sent as "".
            REVLService.getInstance().fetchPlaylistFollowers(playlist.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                    handler.onCompleted(statusCode, response, error, method);
                }
            });
        }
    }

    @Override
    protected int getLayoutIdForType(String type) {
        // Only the two types accepted by isTypeRecognised map to a layout; any other type gets 0.
        if (type.equalsIgnoreCase("User")) {
            return 2130968829;
        } else if (type.equalsIgnoreCase("ViewListGrouping")) {
            return 2130968912;
        } else {
            return 0;
        }
    }

    @Override
    protected boolean isTypeRecognised(String type) {
        // A null type is not recognised; matching ignores case.
        return (type != null && (type.equalsIgnoreCase("User") || type.equalsIgnoreCase("ViewListGrouping")));
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        // Exact class match, so only FriendCell rows open user details.
        if (cell.getClass() == FriendCell.class) {
            showUserDetails(cell.getData());
        }
    }

    private void showUserDetails(JsonMap data) {
        UserDetailsFragment fragment = UserDetailsFragment.newInstance(data);
        addFragment(fragment, true);
    }
}
