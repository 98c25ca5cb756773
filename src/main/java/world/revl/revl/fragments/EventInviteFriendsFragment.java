/*
 * Shows the friends who can be invited to one event, lets the user tick friends, and sends invites
 * with an editable message. The event map comes from the arguments bundle, and its id drives both
 * the friend fetch in loadData and the invite request. Selection is a set of adapter positions.
 * updateTableState clears it and preselects after each load, taps change it, and bindCell paints
 * it onto recycled cells. Done sends the invites and shows a notice whose dismissal closes the
 * screen, while cancel closes it at once.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.ActionNotificationDialogFragment;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * Observes the notice dialog so that its dismissal can close this screen.
 */
public class EventInviteFriendsFragment extends BaseTableViewFragment implements ActionNotificationDialogFragment.ActionNotificationDialogObserver {
    private EditText messageField;

    /**
     * Holds adapter positions, not user ids, so it only matches the current item list;
     * updateTableState clears it whenever new data arrives.
     */
    private Set<Integer> selectedPositions = new HashSet<>();
    /**
     * Stays null when no arguments were set, and then neither loading nor inviting does anything.
     */
    private JsonMap eventData;

    /**
     * The target fragment gets request code 0, and the event map is stored under the "data" key
     * that onCreate reads back.
     */
    public static EventInviteFriendsFragment newInstance(JsonMap eventData, Fragment targetFragment) {
        EventInviteFriendsFragment fragment = new EventInviteFriendsFragment();
        fragment.setTargetFragment(targetFragment, 0);

        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, eventData);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get arguments
        Bundle args = getArguments();
        if (args != null) {
            eventData = (JsonMap) IntentHelper.getSerializable("data", args);
        }

        // set defaults
        isSectioned = false;
        // A flat, unfiltered list, so the positions kept in selectedPositions index straight into
        // the table items.
        filterEnabled = false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // inflate layout
        ViewDataBinding layoutBinding = DataBindingUtil.inflate(inflater, R.layout.event_invite_friends_fragment, container, false);
        return layoutBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // get views
        messageField = (EditText) v.findViewById(R.id.message_edit_text);
        Button doneButton = (Button) v.findViewById(R.id.done_button);
        Button cancelButton = (Button) v.findViewById(R.id.cancel_button);

        // hook up click listeners
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                inviteSelectedFriends();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                skipInvite();
            }
        });

        // Skips the fetch when the base class already reports fetched data, for example when the
        // view is rebuilt.
        if (!hasFetched) {
            reload();
        }
    }

    // data loading
    @Override
    protected int getRefreshViewId() {
        return R.id.actionsContainer;
    }

    protected int getLayoutId() {
        return R.layout.views_group_scrollable_table;
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new EventInviteFriendsRecyclerViewAdapter();
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // Without an event the handler is never called, so the base class gets no completion for
        // this load.
        if (eventData != null) {
            // A missing event id becomes an empty string; the response is passed to the base
            // handler unchanged.
            REVLService.getInstance().fetchEventFriendsToInvite(eventData.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap dataMap, Throwable error, RestMethod restMethod) {
                    handler.onCompleted(statusCode, dataMap, error, restMethod);
                }
            });
        }
    }

    // recycler view adapter
    private class EventInviteFriendsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {
        @Override
        public void onBindContentItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindCell((BaseCellViewHolder) holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {
            super.bindCell(holder, position);

            BaseCell cell = holder.getCell();
            // Recycled cells still show the state of their previous position, so selection is set
            // on every bind, to true or false.
            cell.setSelected(selectedPositions.contains(position));
        }
    }

    @Override
    protected int getLayoutIdForType(final String type) {
        // Every row uses the same cell layout whatever its type.
        return R.layout.event_invite_friend_cell;
    }

    // base cell observer
    @Override
    public void onCellTapped(final BaseCell cell) {
        super.onCellTapped(cell);

        RecyclerView recyclerView = refreshView.getRefreshableView();
        // Taps on a cell without an adapter position, which RecyclerView reports as NO_POSITION,
        // are ignored.
        int position = recyclerView.getChildAdapterPosition(cell);
        if (position != RecyclerView.NO_POSITION) {
            // Ticking is always allowed, but unticking is refused for friends whose status is
            // going or invited. For example, a ticked uninvited friend unticks on tap, while a
            // ticked invited friend stays ticked.
            if (selectedPositions.contains(position)) {
                // check for status != going/invited
                JsonMap itemData = cell.getData();
                if (itemData != null) {
                    String status = itemData.getString("status", "");
                    if (!status.equalsIgnoreCase("going") && !status.equalsIgnoreCase("invited")) {
                        // allow uncheck
                        selectedPositions.remove(position);
                        cell.setSelected(false);
                    }
                }
            } else {
                selectedPositions.add(position);
                cell.setSelected(true);
            }
        }
    }

    // data loading
    @Override
    protected void updateTableState(final boolean shouldAnimateDifferences) {
        // The selection is rebuilt before the base update so that any rebinding it triggers sees
        // the new state.
        if (tableData != null) {
            // preselect the first friend going/invited
            List<JsonMap> items = getTableItems();
            if (items != null) {
                String defaultMessage = tableData.getString("default_message", "");
                // Each load overwrites whatever the user typed with the response's default
                // message.
                messageField.setText(defaultMessage);

                selectedPositions.clear();

                // The break preselects only the first matching friend: statuses [uninvited,
                // invited, going] select just position 1.
                int index = 0;
                for (JsonMap itemData : items) {
                    String status = itemData.getString("status", "");
                    if (status.equalsIgnoreCase("going") || status.equalsIgnoreCase("invited")) {
                        selectedPositions.add(index);
                        break;
                    }

                    index++;
                }
            }
        }

        super.updateTableState(shouldAnimateDifferences);
    }

    private void inviteSelectedFriends() {
        // Does nothing until an event and loaded items both exist.
        if (eventData != null && tableItems != null) {
            final List<String> uninvitedFriends = new ArrayList<>();
            final List<String> invitedFriends = new ArrayList<>();

            // An empty selection sends nothing and just closes the screen, the same as
            // cancel.
            if (selectedPositions.size() > 0) {
                for (int position : selectedPositions) {
                    // Positions past the end of the current list are skipped.
                    if (position < tableItems.size()) {
                        JsonMap itemData = tableItems.get(position);
                        String userId = itemData.getString("id", "");
                        String status = itemData.getString("status", "");

                        // Selected friends are split by status. A selected friend with status
                        // going, or any other status, lands in neither list. Only the uninvited
                        // ids are sent; the invited count is used only for analytics.
                        if (status.equalsIgnoreCase("uninvited")) {
                            uninvitedFriends.add(userId);
                        } else if (status.equalsIgnoreCase("invited")) {
                            invitedFriends.add(userId);
                        }
                    }
                }

                // send invites to service
                String message = messageField.getText().toString();
                REVLService.getInstance().inviteFriendsToEvent(eventData.getString("id", ""), uninvitedFriends, message, new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int statusCode, JsonMap dataMap, Throwable error, RestMethod restMethod) {
                        // Success needs both no error and a response body, and the notice text is
                        // the response's "message" field.
                        if (error == null && dataMap != null) {
                            AnalyticsManager.getInstance().logEventVenueTimeInviteFriends(eventData, eventData.getInt("friends_going_count", 0), uninvitedFriends.size(), invitedFriends.size());

                            String noticeMessage = dataMap.getString("message", "");
                            showActionNotification(noticeMessage);
                        } else {
                            showActionNotification("Error inviting friends");
                        }
                    }
                });
            } else {
                popFragment(true);
            }
        }
    }

    private void skipInvite() {
        popFragment(true);
    }

    /**
     * Both success and failure end here, so in both cases the screen closes once the notice is
     * dismissed.
     */
    private void showActionNotification(String actionText) {
        ActionNotificationDialogFragment actionDialog = ActionNotificationDialogFragment.newInstance(actionText, 2000);
        showDialog(actionDialog, "ActionNotificationDialogFragment");
    }

    // ActionNotificationDialogFragment.ActionNotificationDialogObserver
    @Override
    public void onShown(ActionNotificationDialogFragment fragment) {

    }

    @Override
    public void onDismissed(ActionNotificationDialogFragment fragment) {
        // The screen closes when the notice is dismissed, so after an invite request it
        // closes only once the notice closes.
        popFragment(true);
    }
}
