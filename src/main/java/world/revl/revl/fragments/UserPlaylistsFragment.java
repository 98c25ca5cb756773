/*
 * Lists the current user's playlists in an unsectioned, filterable table that loads further pages.
 * The constructor sets the base-table flags and a pagination params object that loadData passes to
 * fetchPlaylists, and reaching the last visible item calls loadTableData(false) for more rows.
 * Only items of type "Playlist" are recognised, and tapping a playlist opens its details.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshBase;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.PlaylistCell;

public class UserPlaylistsFragment extends BaseTableViewFragment {
    public static UserPlaylistsFragment newInstance() {
        UserPlaylistsFragment f = new UserPlaylistsFragment();
        return f;
    }

    public UserPlaylistsFragment() {
        super();
        // These flags and the pagination params are set in the constructor, so they exist before
        // any base-class lifecycle method reads them.
        isSectioned = false;
        filterEnabled = true;
        paginationParams = new RestMethod.RestMethodPaginationParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewDataBinding b = DataBindingUtil.inflate(inflater, 2130968906, container, false);
        return b.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each time the last row becomes visible, another load runs using the same
        // paginationParams.
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadTableData(false);
            }
        });

        if (!hasFetched) {
            reload();
        }
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624631;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        JsonMap currentUser = SettingsManager.getInstance().getCurrentUser();
        // With no current user nothing is fetched and the handler is never called.
        if (currentUser != null) {
            REVLService service = REVLService.getInstance();
            service.fetchPlaylists(currentUser.getString("id", ""), null, null, paginationParams, new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap responseObject, Throwable error, RestMethod request) {
                    handler.onCompleted(statusCode, responseObject, error, request);
                }
            });
        }
    }

    @Override
    protected boolean isTypeRecognised(String itemType) {
        // Matching ignores case, so "playlist" and "PLAYLIST" also count; a null type is rejected.
        return itemType != null && itemType.equalsIgnoreCase("Playlist");
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        Class cls = cell.getClass();
        // Only the exact PlaylistCell class opens details; other taps do nothing.
        if (cls == PlaylistCell.class) {
            showPlaylistDetails(cell.getData());
        }
    }

    private void showPlaylistDetails(JsonMap playlist) {
        addFragment(PlaylistDetailsFragment.newInstance(playlist), true);
    }
}
