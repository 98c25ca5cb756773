/*
 * Lets the user pick one of their editable playlists to add a given source object to, or create a
 * new playlist when none qualify. Playlists are fetched with pagination through loadData every
 * time onStart runs. After each table update, the rows are scanned; if the active account neither
 * owns nor collaborates on any of them, the create-playlist dialog opens. Tapping an allowed row
 * calls the service and, on success, logs analytics and shows a short notification whose dismissal
 * pops this fragment. Each outcome of the create dialog also pops it.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.ActionNotificationDialogFragment;
import world.revl.revl.dialogfragments.CreatePlaylistDialogFragment;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class AddToPlaylistFragment extends BaseTableViewFragment implements ActionNotificationDialogFragment.ActionNotificationDialogObserver,  CreatePlaylistDialogFragment.CreatePlaylistDialogObserver {

    /**
     * The object being added, taken from the arguments. Its id and object_type are sent with the
     * add request, and it is the only entry passed to the create dialog.
     */
    private JsonMap source;
    private ImageButton addButton;

    public static AddToPlaylistFragment newInstance(JsonMap source){
        AddToPlaylistFragment fragment = new AddToPlaylistFragment();

        Bundle arguments = new Bundle();

        IntentHelper.putSerializable("source", arguments, source);

        fragment.setArguments(arguments);

        return fragment;
    }

    public AddToPlaylistFragment(){
        super();

        // The pagination params are created in the constructor so they exist before the first
        // loadData call passes them to fetchEditablePlaylists.
        paginationParams = new RestMethod.RestMethodPaginationParams();

        isSectioned = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if(arguments != null){
            source = (JsonMap) IntentHelper.getSerializable("source", arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding =
                DataBindingUtil.inflate(inflater, 2130968607, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        addButton = (ImageButton)view.findViewById(R.id.addButton);

        addButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                showCreatePlaylistDialog();
            }
        });
    }

    @Override
    public void onStart(){
        super.onStart();

        // Reloading in onStart rather than onViewCreated refreshes the list each time the fragment
        // is started again.
        reload();
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter(){
        return createRecyclerViewAdapter();
    }

    @Override
    protected int getRefreshViewId(){
        return R.id.playlists_recycler_view;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler){
        REVLService.getInstance().fetchEditablePlaylists(paginationParams, new RestClient.RestMethodCompletionHandler(){
            @Override
            public void onCompleted(int statusCode, JsonMap responseJson, Throwable error, RestMethod sender){
                handler.onCompleted(statusCode, responseJson, error, sender);
            }
        });
    }

    @Override
    protected void updateTableState(boolean reload){
        super.updateTableState(reload);

        //if no playlist can be added to, offer to create one
        boolean canAddToAny = false;

        // The break ends the scan of the current section only, so the loop continues into later
        // sections. An empty table leaves canAddToAny false, so the dialog also opens when no
        // playlists came back.
        for(JsonMap sectionDataItem : tableItems){
            List<JsonMap> sectionCells = sectionDataItem.getList("section_data");

            if(sectionCells != null){
                for(JsonMap cellData : sectionCells){
                    if(canAddToPlaylist(cellData)){
                        canAddToAny = true;

                        break;
                    }
                }
            }
        }

        if(!canAddToAny){
            showCreatePlaylistDialog();
        }
    }

    @Override
    protected int getLayoutIdForType(String cellType){
        // Every cell type uses the same playlist cell layout.
        return 2130968606;
    }

    protected BaseCellRecyclerViewAdapter createRecyclerViewAdapter(){
        return new PlaylistsRecyclerViewAdapter();
    }

    @Override
    protected int getEmptyCellLayoutId(){
        return 2130968698;
    }

    /**
     * A playlist accepts additions when its data shows the active account owns it, or when
     * is_collaborating is true. Null data gives false, as does a missing is_collaborating flag on
     * a playlist owned by another account.
     */
    private boolean canAddToPlaylist(JsonMap cellData){
        boolean canAdd = false;

        if(cellData != null){
            JsonMap userAccount = SettingsManager.getInstance().getActiveAccount();

            boolean isCollaborating = cellData.getBoolean("is_collaborating", false);

            if(cellData.isOwnedBy(userAccount) || isCollaborating){
                canAdd = true;
            }
        }

        return canAdd;
    }

    @Override
    public void onCellTapped(BaseCell sender){
        final JsonMap data = sender.getData();

        // Rows that fail canAddToPlaylist are drawn with an overlay by the adapter, and taps on
        // them do nothing here.
        if(data != null && canAddToPlaylist(data)){
            String playlistId = data.getString("id", "");
            String sourceId = source.getString("id", "");
            String sourceType = source.getString("object_type", "");

            REVLService.getInstance().addPlaylistSource(playlistId, sourceId, sourceType, new RestClient.RestMethodCompletionHandler(){
                @Override
                public void onCompleted(int statusCode, JsonMap responseJson, Throwable error, RestMethod sender){
                    // A failed add shows nothing and keeps the fragment open.
                    if(error == null){
                        AnalyticsManager.getInstance().logPlaylistAddSource(data, source, getPreviousTag());

                        showActionNotification("Added to PLAYlist");
                    }
                }
            });

            // The notification is shown, and analytics are logged, only when the add succeeds;
            // the notification's dismissal closes this fragment.
        }
    }

    /**
     * Whether a playlist was created, creation failed or creation was cancelled, the picker
     * closes.
     */
    @Override
    public void onPlaylistCreated(CreatePlaylistDialogFragment sender){
        popFragment(true);
    }

    @Override
    public void onPlaylistCreationFailed(CreatePlaylistDialogFragment sender, Throwable error){
        popFragment(true);
    }

    @Override
    public void onPlaylistCancelled(CreatePlaylistDialogFragment sender){
        popFragment(true);
    }

    private void showCreatePlaylistDialog(){
        // The source goes into a one-item ArrayList, or null is passed when there is no source,
        // matching the ArrayList parameter of newInstance.
        ArrayList<JsonMap> objects = (source != null) ? new ArrayList<>(Collections.singletonList(source)) : null;

        CreatePlaylistDialogFragment dialogFragment =
                CreatePlaylistDialogFragment.newInstance(objects, "add", null, null);

        showDialog(dialogFragment, "CreatePlaylistDialogFragment");
    }

    private void showActionNotification(String message){
        // Shown only after a successful add; onDismissed pops this fragment when the notification
        // goes away.
        ActionNotificationDialogFragment dialogFragment = ActionNotificationDialogFragment.newInstance(message, 2000);

        showDialog(dialogFragment, "ActionNotificationDialogFragment");
    }

    @Override
    public void onShown(ActionNotificationDialogFragment sender){

    }
    @Override
    public void onDismissed(ActionNotificationDialogFragment sender){
        popFragment(true);
    }

    private class PlaylistsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter{
        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position){
            // Content rows are bound through bindCell so the allowed or disallowed styling below
            // is applied to each one.
            bindCell((BaseCellViewHolder)holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder viewHolder, int position){
            super.bindCell(viewHolder, position);

            BaseCell cell = viewHolder.getCell();

            JsonMap data = cell.getData();

            // Allowed playlists show the accessory and no overlay, and all others get the overlay
            // and hide the accessory. This mirrors the tap check in onCellTapped.
            if(data != null){
                if(canAddToPlaylist(data)){
                    cell.setAccessoryVisible(true);

                    cell.setOverlayVisible(false);
                }
                else{
                    cell.setAccessoryVisible(false);

                    cell.setOverlayVisible(true);
                }
            }
        }
    }
}
