/*
 * Loads the friends who can be invited to a playlist, marks current collaborators as selected, and
 * turns the user's taps into one invite request. onStart calls reload, loadData fetches the rows
 * for the playlist id, and updateTableState seeds selectedIndexes from tableItems and sets the
 * button label. Taps flip indexes in selectedIndexes, which bindCell reads when a cell is bound
 * again. The invite button splits tableItems by status and selection, sends the new ids, and shows
 * the server's message in a notification whose dismissal closes the screen.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
 * Lets the user toggle friends in a flat list and send one collaborator update for the playlist.
 * The screen closes on cancel, when there is nothing to send, or once the result notification
 * is dismissed.
 */
public class PlaylistInviteFriendsFragment extends BaseTableViewFragment implements ActionNotificationDialogFragment.ActionNotificationDialogObserver {
    /**
     * Holds the collaborators' indexes from updateTableState, toggled in onCellTapped.
     * inviteSelectedFriends reads each one as a position in tableItems, which is why onCreate turns
     * sectioning off.
     */
    private Set<Integer> selectedIndexes = new HashSet<Integer>();
    private JsonMap playlistData;
    private Button inviteButton;

    /**
     * Stores the playlist under the "data" key, which onCreate reads back, and sets the target
     * fragment with request code 0.
     */
    public static PlaylistInviteFriendsFragment newInstance(Fragment targetFragment, JsonMap data) {
        PlaylistInviteFriendsFragment fragment = new PlaylistInviteFriendsFragment();
        fragment.setTargetFragment(targetFragment, 0);
        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, data);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // playlistData stays null when no arguments were set; loadData then sends no request
            // and inviteSelectedFriends returns at once.
            playlistData = (JsonMap) IntentHelper.getSerializable("data", args);
        }

        this.isSectioned = false;
        this.filterEnabled = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = DataBindingUtil.inflate(inflater, 2130968836, container, false).getRoot();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept in a field because updateInviteButton changes its label after each load.
        this.inviteButton = (Button) view.findViewById(R.id.inviteFriendsButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inviteSelectedFriends();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelTapped();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, not only when it is first created.
        reload();
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624498;
    }

    @Override
    protected int getEmptyCellLayoutId() {
        return 2130968697;
    }

    @Override
    protected int getLayoutIdForType(String type) {
        return 2130968835;
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        // A cell shows the selection kept in selectedIndexes, also when it is bound again.
        return new BaseCellRecyclerViewAdapter() {
            @Override
            public void bindCell(BaseCellViewHolder holder, int position) {
                super.bindCell(holder, position);
                holder.getCell().setSelected(PlaylistInviteFriendsFragment.this.selectedIndexes.contains(position));
            }
        };
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        if (this.playlistData != null) {
            // A missing "id" sends an empty string. The response is passed to the base class's
            // handler unchanged.
            REVLService.getInstance().fetchPlaylistFriendsToInvite(playlistData.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int code, JsonMap data, Throwable exception, RestMethod method) {
                    handler.onCompleted(code, data, exception, method);
                }
            });
        }
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        super.onCellTapped(cell);
        // Adapter position of the tapped cell. It is NO_POSITION while the cell is not bound to a
        // position, and then the tap changes nothing.
        int index = this.refreshView.getRefreshableView().getChildAdapterPosition(cell);

        if (index != RecyclerView.NO_POSITION) {
            if (this.selectedIndexes.contains(index)) {
                // Set has only remove(Object), so the int is boxed and the Integer value is
                // removed. Example: if row 2 is a collaborator, tapping it drops 2 from the set,
                // and the next invite sends that friend's id for removal.
                this.selectedIndexes.remove(index);
                cell.setSelected(false);
            } else {
                this.selectedIndexes.add(index);
                cell.setSelected(true);
            }
        }
    }

    @Override
    protected void updateTableState(boolean reload) {
        super.updateTableState(reload);

        if (tableItems != null) {
            // Collaborators start selected: inviteSelectedFriends sends the ones deselected since,
            // which the server removes.
            this.selectedIndexes.clear();
            for (int i = 0; i < tableItems.size(); i++) {
                // Statuses are compared ignoring case. A missing status becomes "" and leaves the
                // row unselected.
                if (tableItems.get(i).getString("status", "").equalsIgnoreCase("collaborating")) {
                    this.selectedIndexes.add(i);
                }
            }

            int index = 0;
            // This is true only when the first invited-or-collaborating row is collaborating. For
            // statuses uninvited, invited, collaborating, the loop scrolls to position 1, stops
            // there and leaves this false, so the button reads "Invite".
            boolean allCollaborating = false;

            // Scroll to the first friend who is already invited or collaborating
            for (JsonMap map : tableItems) {
                String status = map.getString("status", "");

                if (status.equalsIgnoreCase("collaborating") || status.equalsIgnoreCase("invited")) {
                    if (status.equalsIgnoreCase("collaborating")) {
                        allCollaborating = true;
                    }

                    // The position equals the tableItems index because the list is unsectioned.
                    this.refreshView.getRefreshableView().scrollToPosition(index);
                    break;
                }

                index++;
            }

            updateInviteButton(allCollaborating);
        }
    }

    private void updateInviteButton(boolean isAllInvited) {
        // Only the label changes; the click handler runs inviteSelectedFriends either way.
        this.inviteButton.setText(isAllInvited ? "Update" : "Invite");
    }

    private void inviteSelectedFriends() {
        if (playlistData != null && tableItems != null) {
            final List<String> uninvitedSelectedFriendIds = new ArrayList<String>();
            final List<String> collaboratingSelectedFriendIds = new ArrayList<String>();
            final List<String> invitedFriendIds = new ArrayList<String>();
            final List<String> collaboratingUnselectedFriendIds = new ArrayList<String>();

            // i counts rows alongside the for-each loop, so it matches the indexes stored in
            // selectedIndexes.
            int i = 0;
            for (JsonMap map : tableItems) {
                String status = map.getString("status", "");
                boolean isSelected = this.selectedIndexes.contains(i);
                String id = map.getString("id", "");

                // Selected uninvited rows are the new invites. Unselected uninvited rows are not
                // sent, and rows with any other status are ignored. Invited rows are collected
                // whatever their selection, and only for the analytics call.
                if (status.equalsIgnoreCase("uninvited") && isSelected) {
                    uninvitedSelectedFriendIds.add(id);
                } else if (status.equalsIgnoreCase("collaborating")) {
                    if (!isSelected) {
                        collaboratingUnselectedFriendIds.add(id);
                    } else {
                        collaboratingSelectedFriendIds.add(id);
                    }
                } else if (status.equalsIgnoreCase("invited")) {
                    invitedFriendIds.add(id);
                }

                i++;
            }

            // Newly selected friends plus collaborators who were deselected
            final List<String> friendIds = new ArrayList<String>();
            friendIds.addAll(uninvitedSelectedFriendIds);
            friendIds.addAll(collaboratingUnselectedFriendIds);

            // With nothing to send, no request is made and the screen closes at once.
            if (friendIds.size() > 0) {
                REVLService.getInstance().invitePlaylistFriends(this.playlistData.getString("id", ""), friendIds, new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int code, JsonMap data, Throwable exception, RestMethod method) {
                        // Success needs both no exception and a response body. The shown message
                        // comes from the response's "message" field, or "" when it is absent.
                        if (exception == null && data != null) {
                            // Logs the four group sizes in this order: collaborators kept, new
                            // invites, already invited, collaborators removed. Example: 2 kept, 1
                            // new, 3 invited and 1 removed log 2, 1, 3, 1.
                            AnalyticsManager.getInstance().logPlaylistCollaborate(PlaylistInviteFriendsFragment.this.playlistData, collaboratingSelectedFriendIds.size(), uninvitedSelectedFriendIds.size(), invitedFriendIds.size(), collaboratingUnselectedFriendIds.size());

                            String message = data.getString("message", "");
                            showNotification(message);
                        } else {
                            showNotification("Error inviting friends");
                        }
                    }
                });
            } else {
                popFragment(true);
            }
        }
    }

    private void onCancelTapped() {
        popFragment(true);
    }

    private void showNotification(String message) {
        // Once the dialog is dismissed, onDismissed runs and closes the screen.
        ActionNotificationDialogFragment dialog = ActionNotificationDialogFragment.newInstance(message, 2000);
        showDialog(dialog, "ActionNotificationDialogFragment");
    }

    @Override
    public void onShown(ActionNotificationDialogFragment fragment) {
    }

    /**
     * The screen closes here, after the result notification closes, not when the request
     * completes.
     */
    @Override
    public void onDismissed(ActionNotificationDialogFragment fragment) {
        popFragment(true);
    }
}
