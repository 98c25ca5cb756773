/*
 * Shows a paginated list of news alerts fetched from REVLService and opens a detail screen through
 * the parent NewsFragment when a row is tapped. onAttach stores the parent weakly. onViewCreated
 * starts the first load and wires the last-item-visible listener, so scrolling to the end requests
 * another page through loadData. Each table update asks NotificationManager to refresh badges.
 * onCellTapped reads the row's "entity" map, logs the tap, and picks an open method by
 * object_type; some of those methods first unwrap an invite or request wrapper.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.WeakReferenceHelper;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshBase;
import world.revl.revl.views.cells.BaseCell;

public class NewsAlertsFragment extends BaseTableViewFragment {
    public static NewsAlertsFragment newInstance() {
        return new NewsAlertsFragment();
    }

    /**
     * Held weakly so this child does not keep the parent alive. Every open method dereferences it
     * and does nothing when no parent is available, which includes the case where no parent was
     * present at attach time.
     */
    private WeakReference<NewsFragment> newsFragment;

    public NewsAlertsFragment() {
        // Each instance gets its own pagination parameters; the page limit keeps its default here.
        paginationParams = new RestMethod.RestMethodPaginationParams();
        isSectioned = false;
        filterEnabled = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Requires any parent fragment to be a NewsFragment for the cast to succeed; with no
        // parent, newsFragment stays null and taps open nothing.
        NewsFragment parentFragment = (NewsFragment)getParentFragment();
        if (parentFragment != null) {
            newsFragment = WeakReferenceHelper.newReference(parentFragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // view to the container itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.news_alerts_fragment, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        setProgressColour(Color.BLACK);
        // Scrolling to the last item requests another page with loadTableData(false), as opposed
        // to reload(), which is used for the first fetch.
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadTableData(false);
            }
        });

        // Skips the fetch when hasFetched is already true, so a recreated view does not start a
        // new reload.
        if (!hasFetched) {
            reload();
        }
    }

    @Override
    protected int getRefreshViewId() {
        return R.id.alerts_list;
    }

    @Override
    protected int getEmptyCellLayoutId() {
        return R.layout.empty_people_alerts_cell;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        // Requests the page described by paginationParams at call time and forwards the response
        // unchanged to the caller's handler.
        REVLService.getInstance().fetchNewsAlerts(paginationParams, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int code, JsonMap data, Throwable error, RestMethod restMethod) {
                handler.onCompleted(code, data, error, restMethod);
            }
        });
    }

    @Override
    protected void updateTableState(boolean reload) {
        super.updateTableState(reload);

        // Runs after every load or reload, so badge counts are recomputed from what the server
        // just returned.
        NotificationManager.getInstance().notifyUpdateBadges();
    }

    @Override
    protected int getLayoutIdForType(String objectType) {
        // Every alert row uses the same cell layout, whatever its objectType.
        return R.layout.news_alert_cell;
    }

    // Cell selection

    @Override
    public void onCellTapped(BaseCell cellView) {
        JsonMap data = cellView.getData();
        // Taps on cells with no data, or with no "entity" map, are ignored. An entity with no
        // object_type gets "", matches no branch and opens nothing, although the tap is still
        // logged.
        if (data != null) {
            JsonMap entityData = data.getJsonMap("entity");
            if (entityData != null) {
                String objectType = entityData.getString("object_type", "");

                // Logged before dispatch, so taps on types that open nothing are recorded too;
                // alert_type defaults to "" when it is absent.
                AnalyticsManager.getInstance().logAlertItemSelect(entityData, data.getString("alert_type", ""), cellView.getIndex());

                // Matching ignores case. For example, "EventInvite" goes to openEventVenueAlert,
                // which then swaps in the invite's nested "event_venue_time" map.
                if (objectType.equalsIgnoreCase("Event")) {
                    openEventAlert(entityData);
                } else if (objectType.equalsIgnoreCase("EventVenue") || objectType.equalsIgnoreCase("EventVenueTime") || objectType.equalsIgnoreCase("EventInvite")) {
                    openEventVenueAlert(entityData);
                } else if (objectType.equalsIgnoreCase("Playlist") || objectType.equalsIgnoreCase("PlaylistCollaborationInvite")) {
                    openPlaylistAlert(entityData);
                } else if (objectType.equalsIgnoreCase("Venue")) {
                    openVenueAlert(entityData);
                } else if (objectType.equalsIgnoreCase("FamousEntity")) {
                    openFamousEntityAlert(entityData);
                } else if (objectType.equalsIgnoreCase("Organisation")) {
                    openOrganisationAlert(entityData);
                } else if (objectType.equalsIgnoreCase("User") || objectType.equalsIgnoreCase("FollowRequest")) {
                    openUserAlert(entityData);
                }
            }
        }
    }

    private void openEventAlert(JsonMap data) {
        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null) {
            localNewsFragment.showEventDetails(data);
        }
    }

    private void openEventVenueAlert(JsonMap data) {
        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null) {
            String objectType = data.getString("object_type", "");
            // Only EventInvite is a wrapper, and its "event_venue_time" child is what gets shown;
            // EventVenue and EventVenueTime are shown as they are. An invite without that child
            // leaves data null, so nothing opens.
            if (objectType.equalsIgnoreCase("EventInvite")) {
                data = data.getJsonMap("event_venue_time");
            }

            if (data != null) {
                localNewsFragment.showVenueEventDetails(data);
            }
        }
    }

    private void openPlaylistAlert(JsonMap data) {
        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null) {
            String objectType = data.getString("object_type", "");
            // Collaboration invites are unwrapped the same way through their "playlist" child;
            // plain playlists are shown as they are.
            if (objectType.equalsIgnoreCase("PlaylistCollaborationInvite")) {
                data = data.getJsonMap("playlist");
            }

            if (data != null) {
                localNewsFragment.showPlaylistDetails(data);
            }
        }
    }

    private void openVenueAlert(JsonMap data) {
        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null && data != null) {
            localNewsFragment.showVenueDetails(data);
        }
    }

    private void openFamousEntityAlert(JsonMap data) {
        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null && data != null) {
            localNewsFragment.showFamousEntityDetails(data);
        }
    }

    private void openOrganisationAlert(JsonMap data) {
        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null && data != null) {
            localNewsFragment.showOrganisationDetails(data);
        }
    }

    private void openUserAlert(JsonMap data) {
        NewsFragment localNewsFragment = WeakReferenceHelper.dereference(newsFragment);
        if (localNewsFragment != null) {
            String objectType = data.getString("object_type", "");
            // A FollowRequest carries the user under "user"; a plain User entity is shown
            // directly.
            if (objectType.equalsIgnoreCase("FollowRequest")) {
                data = data.getJsonMap("user");
            }

            if (data != null) {
                localNewsFragment.showUserDetails(data);
            }
        }
    }
}
