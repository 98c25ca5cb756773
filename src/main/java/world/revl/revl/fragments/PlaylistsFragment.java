/*
 * Lists the user's playlists and collaboration invites in sections, with paged loading, an edit
 * mode for removing or unfollowing playlists, and entry points for creating one. onStart reloads,
 * loadData fetches a page with paginationParams, and updateTableState refreshes the edit buttons,
 * badges and the invite tutorial. The edit and done buttons, onCellTapped and the adapter all
 * share isEditing, and the adapter redraws cells in or out of editing mode. On resume, a posted
 * runnable checks the boot parameters for a create-playlist action, which opens the sources
 * activity or the create dialog; if no action runs, a tutorial is shown.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.activities.ChoosePlaylistSourcesActivity;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.CreatePlaylistDialogFragment;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshBase;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.PlaylistCell;
import world.revl.revl.views.cells.PlaylistInvitationCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * Receives results from the create-playlist dialog; only a successful creation triggers a reload.
 */
public class PlaylistsFragment extends BaseTableViewFragment implements CreatePlaylistDialogFragment.CreatePlaylistDialogObserver {

    private Button editButton;
    private Button doneButton;
    private ImageButton addPlaylistButton;
    private boolean isEditing = false;
    /**
     * Bound to the looper of the thread that constructs the fragment. onResume posts to it so the
     * boot check runs as a later message.
     */
    private Handler handler = new Handler();

    public PlaylistsFragment() {
        // The paging state is kept across loads; loadData passes it to every fetch, including the
        // loads asked for when the last row becomes visible.
        this.paginationParams = new RestMethod.RestMethodPaginationParams();
        this.isSectioned = true;
    }

    public static PlaylistsFragment newInstance() {
        PlaylistsFragment fragment = new PlaylistsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the account has changed, the cached table is dropped and the stack returns to its
        // root, so the previous account's playlists aren't shown.
        if (hasAccountChanged()) {
            this.clearAccountId();
            this.tableData = null;
            this.popToRootFragment(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = DataBindingUtil.inflate(inflater, 2130968838, container, false).getRoot();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.editButton = (Button) view.findViewById(R.id.editButton);
        this.doneButton = (Button) view.findViewById(R.id.doneButton);
        this.addPlaylistButton = (ImageButton) view.findViewById(R.id.addPlaylistButton);

        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit and done swap visibility, and notifyDataSetChanged rebinds every cell so
                // bindCell applies the new isEditing.
                isEditing = true;
                editButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });

        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditing = false;
                editButton.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });

        this.addPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreatePlaylistClicked();
            }
        });

        this.refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadTableData(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted rather than run directly, so the check runs after onResume has returned.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                handleCreatePlaylistAction();
            }
        });
    }

    private void handleCreatePlaylistAction() {
        boolean actionHandled = false;
        final JsonMap bootParams = SettingsManager.getInstance().getBootParameters();

        if (bootParams != null) {
            // Only the "createplaylist" action, in any letter case, is handled here; other actions
            // leave the boot parameters in place.
            if (bootParams.getString("action", "").equalsIgnoreCase("createplaylist")) {
                final String playlistId = bootParams.getString("playlistId", null);
                // With the default "Source", the %ss format gives "Select your favourite Sources
                // from the selection below...".
                final String sourceDescription = bootParams.getString("sourceDescription", "Source");

                if (playlistId != null) {
                    startChoosePlaylistSources(playlistId, sourceDescription, "Choose Your Favourites", String.format("Select your favourite %ss from the selection below. We'll add each one to your personalised PLAYlist.", sourceDescription));
                    actionHandled = true;
                } else {
                    openCreatePlaylist();
                    actionHandled = true;
                }
            }

            // Parameters are cleared only once handled, so the action runs once rather than on
            // every resume.
            if (actionHandled) {
                SettingsManager.getInstance().clearBootParameters();
            }
        }

        // The tutorial shows only when no action ran and the fragment is started.
        if (!actionHandled && isStarted()) {
            showTutorial("PlaylistsToTutorial");
        }
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624109;
    }

    @Override
    protected void updateTableState(boolean reload) {
        super.updateTableState(reload);

        // After each table update, the edit buttons are recomputed, a badge update is requested
        // and the invite tutorial is checked.
        updateEditButtons();
        NotificationManager.getInstance().notifyUpdateBadges();
        checkInviteTutorial();
    }

    private void checkInviteTutorial() {
        // Only the first section is checked: an invite section at the top triggers the invite
        // tutorial.
        if (tableItems != null && tableItems.size() > 0) {
            String sectionObjectType = tableItems.get(0).getString("section_object_type", "");

            if (sectionObjectType.equalsIgnoreCase("PlaylistCollaborationInvite")) {
                showTutorial("PlaylistsToInviteTutorial");
            }
        }
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // During a load, the edit button is hidden but keeps its layout space, done is removed and
        // edit mode is left. The edit button shows again once the request completes, whatever its
        // outcome.
        this.editButton.setVisibility(View.INVISIBLE);
        this.doneButton.setVisibility(View.GONE);
        this.isEditing = false;

        REVLService.getInstance().fetchPlaylists((RestMethod.RestMethodSortParams) null, (RestMethod.RestMethodFilterParams) null, paginationParams, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int code, JsonMap data, Throwable exception, RestMethod method) {
                handler.onCompleted(code, data, exception, method);
                editButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A playlist is editable unless its id is "0" or it has a collaboration invite the user hasn't
     * accepted. Example: an invite with is_collaborating false gives false, an invite with
     * is_collaborating true gives true, and no invite gives true.
     */
    private boolean isEditablePlaylist(JsonMap data) {
        boolean is_collaborating = data.getBoolean("is_collaborating", false);
        boolean hasInvite = (data.get("collaboration_invite") != null);
        boolean isCollaboration = (hasInvite && !is_collaborating) ? false : true;
        return !data.getString("id", "").equalsIgnoreCase("0") && isCollaboration;
    }

    private boolean hasEditablePlaylists() {
        // Here tableItems are sections, and each Playlist section carries its rows in
        // "section_data".
        List<JsonMap> tableItems = this.getTableItems();

        if (tableItems != null) {
            for (JsonMap section : tableItems) {
                try {
                    String sectionObjectType = section.getString("section_object_type", "");
                    if (sectionObjectType.equalsIgnoreCase("Playlist")) {
                        List<JsonMap> cellData = section.getList("section_data");

                        if (cellData != null) {
                            for (JsonMap playlistData : cellData) {
                                if (isEditablePlaylist(playlistData)) {
                                    return true;
                                }
                            }
                        }
                    }
                } catch (ClassCastException exception) {
                    // A section whose values have unexpected types is logged and skipped, and the
                    // scan goes on with the next section.
                    Log.e(this.logTag, exception.getLocalizedMessage());
                }
            }
        }

        return false;
    }

    /**
     * True when the Playlist sections hold rows with id "0" and no others. After a deletion this
     * means only the placeholder is left, and the table is reloaded.
     */
    private boolean hasOnlyPlaceholderPlaylist() {
        boolean hasPlaceholder = false;
        boolean hasRealPlaylist = false;

            for (JsonMap section : this.getTableItems()) {
                String sectionObjectType = section.getString("section_object_type", "");

                if (sectionObjectType.equalsIgnoreCase("Playlist")) {
                    List<JsonMap> cellData = section.getList("section_data");

                    if (cellData != null) {
                        for (JsonMap playlistData : cellData) {
                            if (playlistData.getString("id", "").equalsIgnoreCase("0")) {
                                hasPlaceholder = true;
                            } else {
                                hasRealPlaylist = true;
                            }

                        }
                    }
                }
            }

        return hasPlaceholder && !hasRealPlaylist;
    }

    private void updateEditButtons() {
        // With nothing editable, both buttons are hidden and edit mode is left; otherwise the
        // button shown follows isEditing.
        if (!hasEditablePlaylists()) {
            isEditing = false;
            doneButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        } else {
            if (isEditing) {
                editButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getEmptyCellLayoutId() {
        return 2130968698;
    }

    @Override
    protected boolean isTypeRecognised(String type) {
        // These are the section types this screen renders. The check ignores case, and null is not
        // recognised.
        if (type != null && (type.equalsIgnoreCase("Playlist") || type.equalsIgnoreCase("PlaylistCollaborationInvite"))) {
            return true;
        }

        return false;
    }

    @Override
    public void onFooterClick(SectionFooterCell cell) {

    }

    @Override
    public void onCellTapped(BaseCell cell) {
        // Taps are ignored while editing. The class must match exactly, so a subclass of
        // PlaylistCell would not open details.
        if (!isEditing) {
            Class cls = cell.getClass();

            if (cls == PlaylistCell.class) {
                openPlaylistDetails(cell.getData());
            } else if (cls == PlaylistInvitationCell.class) {
                openInvitations();
            }
        }
    }

    @Override
    public void onCellAction(BaseCell cell, String url) {
        super.onCellAction(cell, url);

        // The empty-state cell's create link arrives as this URL.
        if (url != null && url.equalsIgnoreCase("emptycell://createPlaylist")) {
            onCreatePlaylistClicked();
        }
    }

    @Override
    public void onDeleteRequested(BaseCell cell) {
        final JsonMap data = cell.getData();

        if (data != null) {
            JsonMap activeAccount = SettingsManager.getInstance().getActiveAccount();

            // The "0" id marks the placeholder playlist, which can't be removed
            if (!data.getString("id", "").equalsIgnoreCase("0")) {
                // The owner deletes the playlist; anyone else unfollows it.
                if (data.isOwnedBy(activeAccount)) {
                    REVLService.getInstance().deletePlaylist(data.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                        @Override
                        public void onCompleted(int code, JsonMap result, Throwable exception, RestMethod method) {
                            if (exception == null) {
                                AnalyticsManager.getInstance().logPlaylistRemove(data);

                                // If the removal left only the placeholder, the table is reloaded
                                // from the server.
                                if (hasOnlyPlaceholderPlaylist()) {
                                    PlaylistsFragment.this.reload();
                                }
                            }
                        }
                    });
                    // The row is removed at once, without waiting for the request. A failed
                    // request only skips the analytics and the reload check.
                    removeCell(cell);
                    updateEditButtons();
                } else {
                    REVLService.getInstance().unfollowPlaylist(data.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                        @Override
                        public void onCompleted(int code, JsonMap result, Throwable exception, RestMethod method) {
                            if (exception == null) {
                                AnalyticsManager.getInstance().logPlaylistUnfollow(data, PlaylistsFragment.this.getPreviousTag());

                                if (hasOnlyPlaceholderPlaylist()) {
                                    PlaylistsFragment.this.reload();
                                }
                            }
                        }
                    });
                    removeCell(cell);
                    updateEditButtons();
                }
            }
        }
    }

    private void removeCell(BaseCell cell) {
        // NO_POSITION means the cell is no longer bound to a position, and then nothing is
        // removed.
        int position = this.refreshView.getRefreshableView().getChildAdapterPosition(cell);

        if (position != RecyclerView.NO_POSITION) {
            removeItem(position);
        }
    }

    private void onCreatePlaylistClicked() {
        openCreatePlaylist();
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new PlaylistsRecyclerViewAdapter();
    }

    @Override
    public void onPlaylistCreated(CreatePlaylistDialogFragment dialog) {
        this.reload();
    }

    @Override
    public void onPlaylistCreationFailed(CreatePlaylistDialogFragment dialog, Throwable exception) {

    }

    @Override
    public void onPlaylistCancelled(CreatePlaylistDialogFragment dialog) {

    }

    private void openPlaylistDetails(JsonMap data) {
        addFragment(PlaylistDetailsFragment.newInstance(data), true);
    }

    private void openInvitations() {
        addFragment(PlaylistInvitationsFragment.newInstance(), true);
    }

    private void openCreatePlaylist() {
        CreatePlaylistDialogFragment dialog = CreatePlaylistDialogFragment.newInstance(null, "empty", null, null);
        showDialog(dialog, "CreatePlaylistDialogFragment");
    }

    private void startChoosePlaylistSources(String playlistId, String sourceDescription, String title, String headerText) {
        Activity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, ChoosePlaylistSourcesActivity.class);
            intent.putExtra("playlistId", playlistId);
            intent.putExtra("sourceDescription", sourceDescription);
            intent.putExtra("titleText", title);
            intent.putExtra("headerText", headerText);

            // Request code 1 is matched in onActivityResult, which reloads on RESULT_OK.
            startActivityForResult(intent, 1);
            activity.overridePendingTransition(2131034123, 2131034124);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    private class PlaylistsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {
        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Content rows go through bindCell, so the editing setup below applies to them.
            bindCell((BaseCellViewHolder) holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {
            super.bindCell(holder, position);

            BaseCell cell = holder.getCell();
            final JsonMap data = cell.getData();

            if (data != null) {
                // Editable playlists get a delete button that reads "Remove" for the owner and
                // "Unfollow" when followed. An editable playlist the user neither owns nor follows
                // gets no editing. setEditingMode is called with isEditing in every branch.
                if (isEditablePlaylist(data)) {
                    cell.setAllowsEditing(true);
                    cell.setEditingMode(isEditing);

                    if (data.isOwnedBy(SettingsManager.getInstance().getActiveAccount())) {
                        cell.setDeleteButtonText("Remove");
                    } else if (data.getBoolean("is_following", false)) {
                        cell.setDeleteButtonText("Unfollow");
                    } else {
                        cell.setAllowsEditing(false);
                        cell.setEditingMode(isEditing);
                    }
                } else {
                    cell.setAllowsEditing(false);
                    cell.setEditingMode(isEditing);
                }
            }
        }
    }
}
