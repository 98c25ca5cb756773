/*
 * Lists the friends going to one event, fetched by the id and object_type of the event map passed
 * in. The list is flat and filterable, with a divider drawn between rows. Only User and
 * ViewListGrouping rows are recognised and laid out, and tapping a friend opens that user's
 * details.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

public class EventFriendsGoingFragment extends BaseTableViewFragment {

    /**
     * Event map from the arguments. It is null when no arguments were given, and then loadData
     * makes no request.
     */
    private JsonMap eventData;

    public static EventFriendsGoingFragment newInstance(JsonMap data) {

        EventFriendsGoingFragment fragment = new EventFriendsGoingFragment();

        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, data);
        fragment.setArguments(args);

        return fragment;
    }

    public EventFriendsGoingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // Read again on every onCreate.
            eventData = (JsonMap)IntentHelper.getSerializable("data", arguments);
        }

        isSectioned = false;
        filterEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.event_friends_going_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setProgressColour(Color.BLACK);

        RecyclerView recyclerView = refreshView.getRefreshableView();

        Drawable dividerDrawable = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.background_white_grey);
        // Adds the divider decoration built from the background_white_grey drawable.
        recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable, true));

        // Fetches only the first time; a recreated view reuses rows already loaded.
        if (!hasFetched) {
            reload();
        }
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624334;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // When eventData is null, no request is made and the handler is not invoked.
        if (eventData != null) {

            // A missing id or object_type is sent as "".
            REVLService.getInstance().fetchEventFriendsGoing(eventData.getString("id", ""), eventData.getString("object_type", ""), new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap data, Throwable error, RestMethod method) {
                    handler.onCompleted(statusCode, data, error, method);
                }
            });
        }
    }

    @Override
    protected int getLayoutIdForType(String type) {
        // Unknown types get 0. isTypeRecognised accepts the same two types, so rows that pass it
        // have a real layout.
        int id = 0;

        if (type.equalsIgnoreCase("User")) {
            id = R.layout.friend_cell;
        }
        else if (type.equalsIgnoreCase("ViewListGrouping")) {
            id = R.layout.view_list_grouping_cell;
        }

        return id;
    }

    @Override
    protected boolean isTypeRecognised(String type) {
        // A null type is rejected before equalsIgnoreCase is called, so rows without a type are
        // filtered out.
        return type != null && (type.equalsIgnoreCase("User") || type.equalsIgnoreCase("ViewListGrouping"));
    }

    @Override
    public void onCellTapped(BaseCell cell) {

        Class cellType = cell.getClass();

        // An exact class match: only FriendCell taps open a user; other rows, such as groupings,
        // do nothing.
        if (cellType == FriendCell.class) {
            openUserDetails(cell.getData());
        }
    }

    private void openUserDetails(JsonMap data) {
        addFragment(UserDetailsFragment.newInstance(data), true);
    }
}
