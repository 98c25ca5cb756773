/*
 * Shows the signed-in user's Facebook friends who are found on REVL as a selectable list during
 * onboarding, then follows the chosen ones. It pages through the Graph API friends list into
 * friends, joins their ids into joinedFriendIds, and calls reload(); loadData then sends that
 * string to fetchFacebookFriends. updateTableState copies the response's table_data into
 * tableItems, and the inner adapter keeps only the rows whose object_type is User.
 * selectedPositions and allSelected hold the selection as indices into those adapter rows, and
 * Follow sends the ids at those indices. Follow, Skip and the end of the success notification all
 * lead to the onboarding playlists screen.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import world.revl.revl.R;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.ActionNotificationDialogFragment;
import world.revl.revl.helpers.JsonHelper;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshBase;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.SelectAllCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * Observes both the notification dialog, whose dismissal moves onboarding on, and every cell the
 * adapter inflates, so that taps reach onCellTapped.
 */
public class FollowFacebookFriendsFragment extends BaseTableViewFragment
        implements ActionNotificationDialogFragment.ActionNotificationDialogObserver, BaseCell.BaseCellObserver {
    /**
     * Raw Graph friend objects, appended page by page in the order the pages arrive.
     */
    private List<JSONObject> friends = new ArrayList<>();
    /**
     * Indices into the friend rows, 0 being the first friend below the select all row. They are
     * also used to index the friend rows when following.
     */
    private Set<Integer> selectedPositions = new HashSet<>();
    /**
     * True when every friend row is selected. bindCell uses it for the select-all cell, and a tap
     * on that cell flips it.
     */
    private boolean allSelected = false;
    /**
     * Comma-separated Facebook ids, for example "12,34". It stays null until buildFriendIdList
     * runs and is what loadData sends to the service.
     */
    private String joinedFriendIds;

    /**
     * Called once, when friend paging stops. The error is null both on success and when a page has
     * no friends data.
     */
    private interface FetchFacebookFriendsHandler {
        void onComplete(FacebookRequestError error);
    }

    public static FollowFacebookFriendsFragment newInstance() {
        return new FollowFacebookFriendsFragment();
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624375;
    }

        /* Parent overrides */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.follow_facebook_friends_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is inflated with the RecyclerView as its parent, so it gets the list's layout
        // params, and it sits before the select-all row.
        RecyclerView recyclerView = refreshView.getRefreshableView();

        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        ViewDataBinding headerBinding = DataBindingUtil.inflate(inflater, R.layout.follow_facebook_friends_header_view, recyclerView, false);
        adapter.addHeaderView(headerBinding.getRoot());

        // The list stays hidden until the first loadData completion makes it visible, so an empty
        // table never flashes on screen.
        refreshView.setVisibility(View.INVISIBLE);

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-to-refresh reloads from the service with the existing joinedFriendIds. It
                // does not fetch friends from Facebook again.
                loadTableData(true);
            }
        });

        // The indicator covers the whole Graph paging phase, which can take several requests.
        setLoadingVisible(true);

        Button followButton = (Button) view.findViewById(R.id.onboarding_community_follow_button);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClicked();
            }
        });

        Button skipButton = (Button) view.findViewById(R.id.followfacebookfriends_skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClicked();
            }
        });

        fetchFriends(new FetchFacebookFriendsHandler() {
            @Override
            public void onComplete(FacebookRequestError error) {
                // The table load starts only when paging ended without an error and found at least
                // one friend. Otherwise the indicator is hidden and the list stays invisible.
                if (error == null && friends.size() > 0) {
                    buildFriendIdList(friends);
                }
                else {
                    setLoadingVisible(false);
                }
            }
        });
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new FollowFacebookFriendsRecyclerViewAdapter();
    }

    @Override
    protected void loadData(RestClient.RestMethodCompletionHandler completionHandler) {
        // The service completion is forwarded first, so the base class handles the response before
        // the selection is reset.
        REVLService.getInstance().fetchFacebookFriends(joinedFriendIds, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                completionHandler.onCompleted(statusCode, response, error, method);

                // Every load, including a pull-to-refresh, starts with all friend rows selected.
                // setAllSelected counts the rows the adapter holds at this moment.
                setAllSelected(true);
                refreshView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void fetchFriends(final FetchFacebookFriendsHandler handler) {
        // A /me request asking only for the friends field. Its callback starts the paging chain in
        // parseFriendsPage.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject object, GraphResponse response) {
                if (response.getError() == null) {
                    parseFriendsPage(response, object, handler);
                }
                else {
                    handler.onComplete(response.getError());
                }
            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "friends");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /* Requests the next page of friends, or completes when there is none */
    private void fetchFriendsPage(GraphResponse response, final FetchFacebookFriendsHandler handler) {
        // Returns null when the response has no next page. That is the normal end of paging and
        // completes with no error.
        GraphRequest request = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);

        if (request != null) {
            request.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    if (response.getError() == null) {
                        // Each later page goes through the same parser, which in turn asks for the
                        // page after it, so the requests run one at a time.
                        parseFriendsPage(response, response.getJSONObject(), handler);
                    }
                    else {
                        Log.d(logTag, response.getError().getErrorMessage());
                        handler.onComplete(response.getError());
                    }
                }
            });
            request.executeAsync();
        }
        else {
            handler.onComplete(null);
        }
    }

    /**
     * Expects the list at object.friends.data. A null object or a missing friends key ends paging
     * at once with no error, and so does a missing data array once the next-page request finds
     * nothing.
     */
    private void parseFriendsPage(GraphResponse response, JSONObject object, FetchFacebookFriendsHandler handler) {
        if (object == null) {
            handler.onComplete(null);
            return;
        }

        JSONObject friendsObject = JsonHelper.getJsonObject(object, "friends");
        if (friendsObject == null) {
            handler.onComplete(null);
            return;
        }

        JSONArray dataArray = JsonHelper.getJsonArray(friendsObject, "data");
        if (dataArray != null) {
            // An entry that cannot be read as an object is logged and skipped, so friends can end
            // up shorter than the page.
            for (int i = 0; i < dataArray.length(); i++) {
                try {
                    friends.add(dataArray.getJSONObject(i));
                }
                catch (JSONException e) {
                    Log.d(logTag, e.getLocalizedMessage());
                }
            }
        }

        // Paging continues from this response, so the handler fires only after the last page or a
        // failed request.
        fetchFriendsPage(response, handler);
    }

    /**
     * Friends without a string id are skipped. For example, ids "1" and "2" plus one friend
     * without an id give "1,2".
     */
    private void buildFriendIdList(List<JSONObject> friends) {
        List<String> arrayList = new ArrayList<>();

        for (JSONObject friend : friends) {
            String id = (String) JsonHelper.getValue(friend, "id");
            if (id != null) {
                arrayList.add(id);
            }
        }

        // Joining an empty list gives an empty string, so the length check below stops reload when
        // no friend had an id.
        joinedFriendIds = TextUtils.join(",", arrayList);

        if (joinedFriendIds != null && joinedFriendIds.length() > 0) {
            reload();
        }
    }

    @Override
    protected void updateTableState(boolean reload) {
        // tableItems is replaced only when the response produced tableData. refreshData then
        // rebuilds the friend rows from whatever tableItems holds.
        if (tableData != null) {
            tableItems = tableData.getList("table_data");
        }

        adapter.refreshData();
    }

    private int selectedCount() {
        return selectedPositions.size();
    }

    /**
     * This is the adapter's list of User rows. Every index in selectedPositions refers to a
     * position in it.
     */
    private List<JsonMap> friendRows() {
        return ((FollowFacebookFriendsRecyclerViewAdapter) adapter).friendItems;
    }

    private void setAllSelected(boolean selected) {
        // Does nothing before any table has loaded. Selecting everything adds the indices 0 to n-1
        // for n friend rows.
        if (tableItems != null) {
            selectedPositions.clear();

            if (selected) {
                for (int i = 0; i < friendRows().size(); i++) {
                    selectedPositions.add(i);
                }
            }

            allSelected = selected;
            adapter.notifyDataSetChanged();
        }
    }

    private void setItemSelected(int position, boolean selected) {
        if (selected) {
            selectedPositions.add(position);
        }
        else {
            selectedPositions.remove(position);
        }

        int count = selectedCount();
        // Recomputes allSelected from the count. For example, with 3 rows and {0,1} selected,
        // adding 2 gives a count of 3, which equals the size, so it becomes true.
        allSelected = tableItems != null && (count == friendRows().size());

        adapter.notifyDataSetChanged();
    }

    /* BaseCellObserver */

    @Override
    public void onCellTapped(BaseCell cell) {
        Class cellClass = cell.getClass();

        RecyclerView recyclerView = refreshView.getRefreshableView();
        // This adapter position counts the header views and the select-all row.
        int position = recyclerView.getChildAdapterPosition(cell);

        if (position != RecyclerView.NO_POSITION) {
            /* Offset past the header views and the select all row */
            position = position - adapter.getHeaderCount() - 1;

            // The select-all toggle depends on allSelected, not on the tapped cell's own state.
            if (cellClass == SelectAllCell.class) {
                setAllSelected(!allSelected);
            }
            else {
                /* Friend cell, toggle its selected state */
                if (cell.isSelected()) {
                    setItemSelected(position, false);
                }
                else {
                    setItemSelected(position, true);
                }
            }
        }
    }

    @Override
    public void onDeleteRequested(BaseCell cell) {

    }

    @Override
    public void onCellAction(BaseCell cell, String entityId) {

    }

        /* Actions */

    private void onSkipClicked() {
        openOnboardingPlaylists();
    }

    private void onFollowClicked() {
        // With no table or nothing selected, Follow behaves like Skip.
        if (tableItems != null && (selectedCount() > 0)) {
            List<String> friendIds = new ArrayList<>();

            for (final int position : selectedPositions) {
                // Skips any stored index that is no longer inside the current friend rows.
                if (position < (friendRows().size())) {
                    // A row without an id contributes an empty string.
                    friendIds.add(friendRows().get(position).getString("id", ""));
                }
            }

            REVLService.getInstance().followUsers(friendIds, new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                    // On success the notification is shown, and its dismissal then opens playlists
                    // in onDismissed. On failure onboarding moves on straight away, with no
                    // message.
                    if (error == null) {
                        showNotification("Friends followed", 2000);
                    }
                    else {
                        openOnboardingPlaylists();
                    }
                }
            });
        }
        else {
            openOnboardingPlaylists();
        }
    }

    private void openOnboardingPlaylists() {
        addFragment(OnboardingAddPlaylistsFragment.newInstance(), true);
    }

    private void showNotification(String message, int duration) {
        ActionNotificationDialogFragment fragment = ActionNotificationDialogFragment.newInstance(message, duration);
        showDialog(fragment, "ActionNotificationDialogFragment");
    }

    /* ActionNotificationDialogObserver */

    @Override
    public void onShown(ActionNotificationDialogFragment dialogFragment) {

    }

    @Override
    public void onDismissed(ActionNotificationDialogFragment dialogFragment) {
        // This is the step that continues onboarding after the "Friends followed" notification.
        openOnboardingPlaylists();
    }

    /* Internal classes */

    public class FollowFacebookFriendsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {
        /**
         * Holds the User rows filtered from tableItems. Adapter content position n maps to
         * friendItems index n-1.
         */
        private List<JsonMap> friendItems = new ArrayList<>();

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int section) {
            BaseCellViewHolder cellViewHolder = (BaseCellViewHolder) viewHolder;
            bindCell(cellViewHolder, section);
        }

        /**
         * Inflate item view
         */
        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int itemViewType) {
            return createCellViewHolder(parent, itemViewType);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {
            BaseCell cell = holder.getCell();

            if (position == 0) {
                /* Header cell */
                if (friendItems.size() > 0) {
                    // For example, 1 row shows "Select All (1 friend)" and 3 rows show "Select All
                    // (3 friends)". The accessory is hidden when the list is empty.
                    cell.setDescriptionText(String.format("Select All (%d %s)", friendItems.size(), (friendItems.size() == 1 ? "friend" : "friends")));
                    cell.setAccessoryVisible(true);
                }
                else {
                    cell.setDescriptionText("No Facebook friends found");
                    cell.setAccessoryVisible(false);
                }

                cell.setSelected(allSelected);
            }
            else {
                /* Follow users */
                if (position - 1 < friendItems.size()) {
                    JsonMap data = friendItems.get(position - 1);
                    cell.setData(data);
                }

                cell.setSelected(selectedPositions.contains(position - 1));
            }
        }

        @Override
        public BaseCellViewHolder createCellViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // viewType is the layout resource id from getContentItemViewType, so it picks the cell
            // layout directly. Each new cell reports its taps to the fragment.
            ViewDataBinding layoutBinding =  DataBindingUtil.inflate(layoutInflater, viewType, parent, false);
            ((BaseCell) layoutBinding.getRoot()).setObserver(FollowFacebookFriendsFragment.this);

            BaseCellViewHolder cellViewHolder = new BaseCellViewHolder(layoutBinding);
            return cellViewHolder;
        }

        @Override
        public int getContentItemCount() {
            // The extra item is the select-all row, so with zero friends one row still shows "No
            // Facebook friends found".
            return friendItems.size() + 1;
        }

        @Override
        public int getContentItemViewType(int position) {
            // Content position 0 is always the select-all cell, and every later position is a
            // friend cell.
            return (position == 0 ? R.layout.follow_all_cell : R.layout.follow_friend_cell);
        }

        @Override
        public void refreshData() {
            friendItems.clear();

            if (tableItems != null) {
                for (JsonMap item : tableItems) {
                    String objectType = item.getString("object_type", "");

                    // The object_type match ignores case, and a missing object_type reads as ""
                    // and is dropped.
                    if (objectType.equalsIgnoreCase("User")) {
                        friendItems.add(item);
                    }
                }
            }

            // adapter is the fragment's field, which points to this same adapter instance.
            adapter.notifyDataSetChanged();
        }
    }
}
