/*
 * Lists the sources of one playlist in a sectioned, filterable table and lets permitted users
 * remove them. The list is fetched again on every onStart through loadData. The edit and done
 * buttons flip the editing flag and rebind every cell, and the adapter pushes that flag, together
 * with allowsEditing, into each cell as it binds. Deleting a source removes its row at once and
 * then calls the server, reloading the list if the call fails. The modal variant uses another
 * layout and adds a close button that removes this fragment and pops its parent.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.FamousEntityCell;
import world.revl.revl.views.cells.OrganisationCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.cells.VenueCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class PlaylistEditSourcesFragment extends BaseTableViewFragment {
    private JsonMap playlist;
    private boolean isModal;
    /**
     * Turned on and off by the edit and done buttons; updateButtons forces it back to false when
     * there are no rows or editing is not allowed.
     */
    private boolean editing = false;
    /**
     * Computed once in onCreate from ownership, collaboration and id.
     */
    private boolean allowsEditing = false;

    private Button editButton;
    private Button doneButton;

    private Button closeButton;

    @Override
    protected BaseTableViewFragment.BaseTableViewFragmentAdapter createAdapter() {
        return new PlaylistSourcesRecyclerViewAdapter();
    }

    /**
     * Cells take their editing state only when bound, so each toggle must be followed by
     * notifyDataSetChanged for visible cells to change.
     */
    private class PlaylistSourcesRecyclerViewAdapter extends BaseCellRecyclerViewAdapter {
        private PlaylistSourcesRecyclerViewAdapter() {
            super();
        }

        @Override
        public void onBindContentItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
            bindCell((BaseCellViewHolder) holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {
            super.bindCell(holder, position);

            BaseCell cell = holder.getCell();

            cell.setAllowsEditing(allowsEditing);
            cell.setEditingMode(editing);
        }
    }

    public static PlaylistEditSourcesFragment newInstance(JsonMap playlist, boolean isModal) {
        PlaylistEditSourcesFragment f = new PlaylistEditSourcesFragment();

        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, playlist);
        args.putBoolean("isModal", isModal);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            playlist = (JsonMap) IntentHelper.getSerializable("data", args);
            isModal = args.getBoolean("isModal", false);
        }

        if (playlist != null) {
            JsonMap activeUser = SettingsManager.getInstance().getActiveAccount();
            boolean isCollaberating = playlist.getBoolean("is_collaborating", false);
            // Example: a playlist neither owned by the active account nor being collaborated on
            // gives false; a collaborator gets true; an id of "0" gives false in every case.
            if ((!playlist.isOwnedBy(activeUser) && isCollaberating == false) || playlist.getString("id", "").equalsIgnoreCase("0")) {
                allowsEditing = false;
            } else {
                allowsEditing = true;
            }
        }

        // Set in onCreate, before the view is built, so the base table is set up sectioned and
        // with a filter.
        isSectioned = true;
        filterEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        int pageLayout;
        // The modal layout is the one that holds the close button looked up in onViewCreated.
        if (isModal) {
            pageLayout = 2130968828;
        } else {
            pageLayout = 2130968827;
        }

        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, pageLayout, container, false);
        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editButton = (Button) view.findViewById(2131624105);
        doneButton = (Button) view.findViewById(2131624129);

        // Both buttons swap visibility with each other and then rebind all rows so every cell
        // shows or hides its editing controls.
        editButton.setOnClickListener(v -> {
            editing = true;
            editButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        });

        doneButton.setOnClickListener(v -> {
            editing = false;
            editButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        });

        // The close button exists only in the modal layout, so it is looked up only in that case.
        if (isModal) {
            closeButton = (Button) view.findViewById(2131624428);
            closeButton.setOnClickListener(v -> {
                // This fragment is removed first, then its parent is popped.
                dismissFragment();
                popParentFragment(true);
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so coming back to this screen always fetches the sources again.
        reload();
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624496;
    }

    @Override
    protected void loadData(RestClient.RestMethodCompletionHandler handler) {
        if (playlist != null) {
            REVLService.getInstance().fetchPlaylistSources(playlist.getString("id", ""), true, new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                    handler.onCompleted(statusCode, response, error, method);
                }
            });
        }
    }

    @Override
    protected void updateTableState(boolean refresh) {
        // After the base class updates the table, the edit and done buttons are synced with the
        // new row count.
        super.updateTableState(refresh);

        updateButtons();
    }

    private void updateButtons() {
        // Example: after the last source is deleted, tableItems is empty, so editing is reset and
        // both buttons are hidden.
        if (tableItems == null || tableItems.size() == 0 || !allowsEditing) {
            editing = false;
            doneButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        } else {
            if (!editing) {
                editButton.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFooterClick(SectionFooterCell cell) {

    }

    @Override
    public void onDeleteRequested(BaseCell cell) {
        // A missing object_type is sent as null. The row is removed before the server answers. On
        // success the removal is logged to analytics; on failure a reload brings the row back.
        JsonMap data = cell.getData();
        if (data != null) {
            String id = data.getString("id", "");
            String objectType = data.getString("object_type", null);

            REVLService.getInstance().removePlaylistSource(playlist.getString("id", ""), id, objectType, (statusCode, response, error, method) -> {
                if (error == null) {
                    AnalyticsManager.getInstance().logPlaylistRemoveSource(playlist, data);
                } else {
                    reload();
                }
            });

            removeCell(cell);
            updateButtons();
        }
    }

    private void removeCell(BaseCell cell) {
        RecyclerView rv = refreshView.getRefreshableView();
        // Position comes from the RecyclerView, because the cell passed in is a child view of it.
        int position = rv.getChildAdapterPosition(cell);
        // NO_POSITION means the cell is no longer in the list, and nothing is removed.
        if (position != RecyclerView.NO_POSITION) {
            removeItem(position);
        }
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        Class<?> cellClass = cell.getClass();

        // Exact class comparison, so subclasses of these cells and any other cell type fall
        // through with no action.
        if (cellClass == EventVenueTimeCell.class) {
            showEventVenue(cell.getData());
        } else if (cellClass == VenueCell.class) {
            showVenue(cell.getData());
        } else if (cellClass == OrganisationCell.class) {
            showOrganisation(cell.getData());
        } else if (cellClass == FamousEntityCell.class) {
            showFamousEntity(cell.getData());
        }
    }

    private void showEventVenue(JsonMap data) {
        EventVenueDetailsFragment fragment = EventVenueDetailsFragment.newInstance(data);
        addFragment(fragment, true);
    }

    private void showVenue(JsonMap data) {
        VenueDetailsFragment fragment = VenueDetailsFragment.newInstance(data);
        addFragment(fragment, true);
    }

    private void showOrganisation(JsonMap data) {
        OrganisationDetailsFragment fragment = OrganisationDetailsFragment.newInstance(data);
        addFragment(fragment, true);
    }

    private void showFamousEntity(JsonMap data) {
        FamousEntityDetailsFragment fragment = FamousEntityDetailsFragment.newInstance(data);
        addFragment(fragment, true);
    }

    private void dismissFragment() {
        // The guard keeps the fragment from being removed twice, since consumesBack and the close
        // button both call this. It is removed through the manager that holds it (its navigation
        // controller's), not the activity's.
        if (!isRemoving()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(2131034136, 0);
            transaction.remove(this);
            // commitNow applies the removal at once instead of scheduling it, so isRemoving is
            // already true for any later call.
            transaction.commitNow();
        }
    }

    @Override
    public boolean consumesBack() {
        // The fragment is dismissed before the base class decides whether back is consumed.
        dismissFragment();
        return super.consumesBack();
    }
}
