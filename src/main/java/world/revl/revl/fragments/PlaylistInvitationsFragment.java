/*
 * Lists the playlist collaboration invitations for the user in a flat table and opens a playlist's
 * details when its invitation row is tapped. It needs no arguments: loadData fetches the
 * invitations and passes the result to the base table's handler unchanged. Only items of type
 * "PlaylistCollaborationInvite" are recognised, and all of them share one row layout. The fetch
 * runs once, when nothing has been fetched yet.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.PlaylistInvitationDetailsCell;

public class PlaylistInvitationsFragment extends BaseTableViewFragment {

    public static PlaylistInvitationsFragment newInstance() {
        PlaylistInvitationsFragment f = new PlaylistInvitationsFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the sectioning flag is set here; filtering is left at the base class's setting.
        isSectioned = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, 2130968834, container, false);
        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setProgressColour(Color.BLACK);

        // An existing result is reused when the view is rebuilt, so returning to this screen does
        // not fetch again.
        if (!hasFetched) {
            reload();
        }
    }

    @Override
    protected void loadData(RestClient.RestMethodCompletionHandler handler) {
        // The service's result is handed straight to the base class's handler with nothing
        // changed.
        REVLService.getInstance().fetchPlaylistInvitations((statusCode, response, error, method) -> handler.onCompleted(statusCode, response, error, method));
    }

    @Override
    protected void updateTableState(boolean refresh) {
        super.updateTableState(refresh);
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        // The base class handles the tap first; this fragment then navigates only for invitation
        // detail cells.
        super.onCellTapped(cell);

        if (cell.getClass() == PlaylistInvitationDetailsCell.class) {
            JsonMap invitation = cell.getData();

            if (invitation != null) {
                // The playlist is nested inside the invitation; a missing invitation or playlist
                // means nothing happens.
                JsonMap playlist = invitation.getJsonMap("playlist");

                if (playlist != null) {
                    showPlaylistDetails(playlist);
                }
            }
        }
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624339;
    }

    @Override
    protected boolean isTypeRecognised(String type) {
        // Only the invitation type is accepted, ignoring case; null is rejected.
        return (type != null && (type.equalsIgnoreCase("PlaylistCollaborationInvite") ));
    }

    @Override
    protected int getLayoutIdForType(String type) {
        // Every type gets the same layout, since isTypeRecognised already limits items to the
        // invitation type.
        return 2130968833;
    }

    private void showPlaylistDetails(JsonMap playlist) {
        PlaylistDetailsFragment fragment = PlaylistDetailsFragment.newInstance(playlist);
        addFragment(fragment, true);
    }
}
