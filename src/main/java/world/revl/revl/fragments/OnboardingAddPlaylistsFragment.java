/*
 * Runs the onboarding step where the user picks playlist categories and then follows their
 * playlists. loadTableData fetches the onboarding playlists, records the ones already followed in
 * followedPlaylists, and reshapes each returned category into a section stored in tableData. The
 * inner adapter turns each section into one selectable row. Taps toggle row indices in
 * selectedIndices, and updateContinueButton enables the button once three or more rows are chosen.
 * continueWithSelected follows every not yet followed playlist in the chosen sections, marks
 * post-login setup as run, logs analytics through trackSelections and opens HomeActivity, whether
 * or not the follow request failed.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import world.revl.revl.R;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class OnboardingAddPlaylistsFragment extends BaseTableViewFragment implements BaseCell.BaseCellObserver {
    /**
     * Playlists the user follows, keyed by playlist id. It is filled with already followed
     * playlists during the fetch and with newly chosen ones in continueWithSelected, then read by
     * trackSelections.
     */
    private JsonMap followedPlaylists = new JsonMap();
    /**
     * Row indices, meaning adapter position minus header count, of the selected sections. The same
     * numbers index tableItems in continueWithSelected and trackSelections, so rows line up with
     * sections only while each section yields exactly one row.
     */
    private Set<Integer> selectedIndices = new HashSet<>();
    private Button continueButton;
    /**
     * Set while a fetch is in flight, so repeated loadTableData calls do not start overlapping
     * requests. It is cleared on both the success and the error path.
     */
    private boolean fetching = false;

    public static OnboardingAddPlaylistsFragment newInstance() {
        OnboardingAddPlaylistsFragment fragment = new OnboardingAddPlaylistsFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, 2130968811, container, false);
        View rootView = binding.getRoot();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A second layout is inflated against the RecyclerView and added as a header, which is why
        // onCellTapped subtracts getHeaderCount from adapter positions.
        RecyclerView recyclerView = refreshView.getRefreshableView();
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(recyclerView.getContext()), 2130968812, recyclerView, false);
        adapter.addHeaderView(binding.getRoot());

        // The button must be found before updateContinueButton runs, because that method uses
        // continueButton directly.
        continueButton = (Button)view.findViewById(R.id.button_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                continueWithSelected();
            }
        });

        // Shows the initial disabled state, which reads "Select 3 or more to continue" while
        // nothing is selected.
        updateContinueButton();

        reload();
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624475;
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new OnboardingAddPlaylistsRecyclerViewAdapter();
    }

    @Override
    protected void loadData(RestClient.RestMethodCompletionHandler completion) {
    }

    /**
     * Opens HomeActivity with a custom transition. finishAffinity then finishes this activity and
     * those below it in the task with the same affinity, so Back does not return to onboarding.
     * Nothing happens if the fragment is no longer attached.
     */
    private void navigateToHome() {
        Activity activity = this.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, HomeActivity.class);
            this.startActivity(intent);
            activity.overridePendingTransition(2131034126, 2131034127);
            activity.finishAffinity();
        }
    }

    @Override
    public void loadTableData(final boolean shouldReset) {
        if (!this.fetching) {
            this.fetching = true;

            // Created per call and filled inside the callback. If the response or its table_data
            // is missing, tableData is still replaced by an empty section list.
            final List<JsonMap> sections = new ArrayList<>();
            REVLService.getInstance().fetchOnboardingPlaylists(new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod method) {
                    if (error == null) {
                        if (response != null) {
                            List<JsonMap> responseSections = response.getList("table_data");
                            if (responseSections != null) {
                                for (JsonMap section : responseSections) {
                                    List<JsonMap> playlists = section.getList("playlists");
                                    if (playlists != null) {
                                        for (JsonMap playlist : playlists) {
                                            // Playlists that the server already marks as followed
                                            // are remembered, so trackSelections reports them even
                                            // if the user picks no section containing them.
                                            boolean isFollowing = playlist.getBoolean("is_following", false);
                                            if (isFollowing) {
                                                followedPlaylists.put(playlist.getString("id", ""), playlist);
                                            }
                                        }
                                    }

                                    JsonMap newSection = new JsonMap();
                                    JsonMap category = new JsonMap();
                                    category.put("id", section.getString("id", ""));
                                    category.put("description", section.getString("description", ""));
                                    newSection.put("category", category);
                                    newSection.put("section_header", section.getString("description", ""));
                                    newSection.put("section_header_image", section.getString("image", ""));
                                    // May be null when the category has no playlists list. Such a
                                    // section still becomes a row, and continueWithSelected skips
                                    // its playlists.
                                    newSection.put("section_data", playlists);
                                    newSection.put("section_object_type", "Playlist");
                                    sections.add(newSection);
                                }
                            }
                        }

                        // Replaced wholesale, so a reload drops the previous sections instead of
                        // appending to them.
                        tableData = new JsonMap();
                        tableData.put("table_data", sections);

                        refreshView.onRefreshComplete();
                        setLoadingVisible(false);

                        updateTableState(shouldReset);

                        fetching = false;

                        updateContinueButton();
                    }
                    else {
                        refreshView.onRefreshComplete();
                        setLoadingVisible(false);

                        fetching = false;
                        updateContinueButton();
                    }
                }
            });
        }
    }

    /**
     * Three selected rows are required. With one row selected, the button stays disabled and reads
     * "Select 2 or more to continue"; at three or more it is enabled and reads "Continue".
     */
    private void updateContinueButton() {
        if (selectedIndices.size() >= 3) {
            continueButton.setEnabled(true);
            continueButton.setText("Continue");
        }
        else {
            continueButton.setEnabled(false);
            continueButton.setText(String.format("Select %d or more to continue", 3 - selectedIndices.size()));
        }
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        RecyclerView recyclerView = refreshView.getRefreshableView();
        int itemPosition = recyclerView.getChildAdapterPosition(cell);
        if (itemPosition != RecyclerView.NO_POSITION) {
            int rowPosition = itemPosition - adapter.getHeaderCount();
            if (rowPosition >= 0) {
                if (selectedIndices.contains(rowPosition)) {
                    selectedIndices.remove(rowPosition);
                    cell.setSelected(false);
                }
                else {
                    selectedIndices.add(rowPosition);
                    cell.setSelected(true);
                }
            }

            // Runs for any tapped cell with a valid position, including the header, so the button
            // stays in step with selectedIndices.
            updateContinueButton();
        }
    }

    private void continueWithSelected() {
        // Disabled at once so a second tap cannot start another follow request. It is not
        // re-enabled here, and every path past the tableItems check ends in navigateToHome.
        continueButton.setEnabled(false);
        if (tableItems != null) {
            List<String> selectedPlaylistIds = new ArrayList<>();
            // Gathers every playlist in each selected section, not one playlist per row. Playlists
            // already followed are skipped so that only new follows are sent, and indices beyond
            // tableItems are ignored.
            for (int rowIndex : selectedIndices) {
                if (rowIndex < tableItems.size()) {
                    JsonMap section = tableItems.get(rowIndex);
                    if (section != null) {
                        List<JsonMap> playlists = section.getList("section_data");
                        if (playlists != null) {
                            for (JsonMap playlist : playlists) {
                                String id = playlist.getString("id", "");
                                boolean isFollowing = playlist.getBoolean("is_following", false);
                                if (!isFollowing) {
                                    // Recorded locally before the request, so trackSelections
                                    // counts these playlists as followed even if the request
                                    // fails.
                                    followedPlaylists.put(id, playlist);
                                    selectedPlaylistIds.add(id);
                                }
                            }
                        }
                    }
                }
            }

            if (selectedPlaylistIds.size() > 0) {
                setLoadingVisible(true);
                // Sends all the new ids in a single request.
                REVLService.getInstance().followPlaylists(selectedPlaylistIds, true, new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int responseCode, JsonMap response, Throwable error, RestMethod method) {
                        setLoadingVisible(false);

                        // A failed follow is only logged. Setup is still marked as run and the
                        // user still proceeds to home.
                        if (error != null) {
                            Log.d(OnboardingAddPlaylistsFragment.this.logTag, error.getLocalizedMessage());
                        }

                        SettingsManager.getInstance().setPostLoginSetupRun(true);
                        trackSelections();
                        navigateToHome();
                    }
                });
            }
            else {
                SettingsManager.getInstance().setPostLoginSetupRun(true);
                trackSelections();
                navigateToHome();
            }
        }
    }

    /**
     * Reports to analytics the headers of the selected sections. For every section it also reports
     * the playlists now in followedPlaylists, grouped under that section's header and reduced to
     * id and description. Sections with no followed playlists are left out, and nothing is logged
     * when tableItems is null.
     */
    private void trackSelections() {
        List<String> sectionNames = new ArrayList<>();
        if (tableItems != null) {
            for (int rowIndex : selectedIndices) {
                if (rowIndex < tableItems.size()) {
                    JsonMap section = tableItems.get(rowIndex);
                    String description = section.getString("section_header", "");
                    sectionNames.add(description);
                }
            }

            List<JsonMap> followingSections = new ArrayList<>();
            for (JsonMap section : this.tableItems) {
                List<JsonMap> items = section.getList("section_data");
                if (items != null) {
                    List<JsonMap> followingItems = new ArrayList<>();
                    for (JsonMap item : items) {
                        String id = item.getString("id", "");
                        // A playlist counts as followed if its id is a key in followedPlaylists.
                        // That covers both playlists followed before onboarding and those just
                        // chosen.
                        JsonMap followingItem = this.followedPlaylists.getJsonMap(id);
                        if (followingItem != null) {
                            JsonMap newItem = new JsonMap();
                            newItem.put("id", id);
                            newItem.put("description", item.getString("description", ""));
                            followingItems.add(newItem);
                        }
                    }

                    if (followingItems.size() > 0) {
                        JsonMap followingSection = new JsonMap();
                        followingSection.put("section_header", section.getString("section_header", ""));
                        followingSection.put("section_data", followingItems);
                        followingSections.add(followingSection);
                    }
                }
            }

            AnalyticsManager.getInstance().logInterestsSelect(sectionNames, followingSections);
        }
    }

    /**
     * Presents one row per section rather than per playlist. Each row's data holds only the
     * section's description and image.
     */
    public class OnboardingAddPlaylistsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {
        private List<JsonMap> items = new ArrayList<>();

        public OnboardingAddPlaylistsRecyclerViewAdapter() {
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {
            BaseCell cell = holder.getCell();
            if (position < this.items.size()) {
                JsonMap itemData = this.items.get(position);
                cell.setData(itemData);
                // Reapplied on each bind so that a recycled cell does not keep another row's
                // selection.
                cell.setSelected(selectedIndices.contains(position));
            }
        }

        @Override
        public BaseCellViewHolder createCellViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), 2130968810, parent, false);
            BaseCell cell = (BaseCell)binding.getRoot();
            // Every cell reports its taps back to this fragment's onCellTapped.
            cell.setObserver(OnboardingAddPlaylistsFragment.this);
            BaseCellViewHolder holder = new BaseCellViewHolder(binding);
            return holder;
        }

        @Override
        public int getContentItemCount() {
            return this.items.size();
        }

        @Override
        public void refreshData() {
            this.items.clear();
            if (tableItems != null) {
                for (JsonMap section : tableItems) {
                    String sectionTitle = section.getString("section_header", null);
                    if (sectionTitle != null) {
                        JsonMap data = new JsonMap();
                        data.put("description", sectionTitle);
                        data.put("image", section.getString("section_header_image", ""));
                        this.items.add(data);
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }
}
