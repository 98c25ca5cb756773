/*
 * Lists the current user's event invitations as a flat, unsectioned table fetched by a request
 * that takes no parameters. Only rows of type EventInvite are accepted, and the adapter binds
 * every row with one invitation layout, setting the row's map directly on the cell. Tapping a row
 * opens the venue details for the invitation's event_venue_time.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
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
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class EventInvitationsFragment extends BaseTableViewFragment {

    /**
     * Needs no arguments because the request depends on no event or user id.
     */
    public static EventInvitationsFragment newInstance() {
        EventInvitationsFragment fragment = new EventInvitationsFragment();

        return fragment;
    }

    public EventInvitationsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        isSectioned = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.event_invitations_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setProgressColour(Color.BLACK);

        // Fetches only the first time; a recreated view reuses the rows already loaded.
        if (!hasFetched) {
            reload();
        }
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // The reply goes straight to the base class's handler, unchanged.
        REVLService.getInstance().fetchEventInvitations(new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap data, Throwable error, RestMethod method) {
                handler.onCompleted(statusCode, data, error, method);
            }
        });
    }

    @Override
    protected void updateTableState(boolean reload) {
        super.updateTableState(reload);
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        // The base class handles the tap first; this fragment then opens the event details if
        // there are any.
        super.onCellTapped(cell);

        JsonMap data = cell.getData();
        if (data != null) {
            // Rows without an event_venue_time map, or with no data at all, are ignored.
            JsonMap eventVenueTime = data.getJsonMap("event_venue_time");
            if (eventVenueTime != null) {
                openEventVenue(eventVenueTime);
            }
        }
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624339;
    }

    @Override
    protected BaseTableViewFragment.BaseTableViewFragmentAdapter createAdapter() {
        // Supplies the adapter defined below, which uses a single layout for every content row.
        return new CalendarListRecyclerViewAdapter();
    }

    @Override
    protected boolean isTypeRecognised(String type) {
        // Only "EventInvite" is accepted, ignoring case; a row without a type is not.
        return type != null && type.equalsIgnoreCase("EventInvite");
    }

    private void openEventVenue(JsonMap data) {
        addFragment(EventVenueDetailsFragment.newInstance(data), true);
    }

    private class CalendarListRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCell((BaseCellViewHolder)holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {

            // Positions at or beyond tableItems.size() leave the cell unbound instead of throwing.
            if (position < tableItems.size()) {
                BaseCell cell = holder.getCell();
                // The row's map is set on the cell as is, with none of the extra fields the base
                // class might add.
                JsonMap data = tableItems.get(position);
                cell.setData(data);
            }
        }

        @Override
        public int getContentItemViewType(int position) {
            // Every position uses the same invitation layout, whatever the row's type.
            return R.layout.event_invitation_details_cell;
        }
    }
}
