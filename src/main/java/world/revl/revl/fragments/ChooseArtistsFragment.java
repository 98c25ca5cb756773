/*
 * Lets the user choose which of a given list of artists go into a new playlist. The artist list
 * arrives as an ArrayList in the arguments. loadData sends it to fetchArtistsFromNames and hands
 * the response to the base table, then selects every match and updates a header message. The
 * adapter puts a select-all row before the matches. Tapping toggles either everything or one entry
 * in selectedIndices, and the create button is enabled only while that set is non-empty. Create
 * copies the chosen items and opens CreatePlaylistDialogFragment. A successful create is reported
 * to the observer chosen in onAttach.
 */
package world.revl.revl.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import world.revl.revl.R;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.CreatePlaylistDialogFragment;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.SelectAllCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class ChooseArtistsFragment extends BaseTableViewFragment implements CreatePlaylistDialogFragment.CreatePlaylistDialogObserver, BaseCell.BaseCellObserver
{
    /**
     * Artist entries sent for matching. They are not the rows shown: the rows come from tableItems
     * after loading.
     */
    private List<JsonMap> artists;

    /**
     * Indices into tableItems, not adapter positions. Index 0 is the first matched artist, not the
     * select-all row.
     */
    private Set<Integer> selectedIndices = new HashSet<>();
    /**
     * Mirrors whether every row is selected. It drives the select-all cell's state and whether its
     * next tap selects or clears.
     */
    private boolean allSelected = false;

    /**
     * Snapshot taken when create is pressed, and passed to the dialog.
     */
    private List<JsonMap> selectedArtists;

    private Button createButton;

    private TextView messageView;

    private ChooseArtistsFragmentObserver observer;

    public interface ChooseArtistsFragmentObserver
    {
        void onArtistsChosen(ChooseArtistsFragment fragment);
    }

    /**
     * The list is cast to ArrayList before storing, so callers must pass an ArrayList or this
     * throws ClassCastException.
     */
    public static ChooseArtistsFragment newInstance(List<JsonMap> artists, Fragment targetFragment)
    {
        ChooseArtistsFragment fragment = new ChooseArtistsFragment();

        Bundle args = new Bundle();
        IntentHelper.putSerializable("artists", args, (ArrayList<JsonMap>)artists);
        fragment.setArguments(args);

        fragment.setTargetFragment(targetFragment, 0);

        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        Fragment targetFragment = this.getTargetFragment();

        // The target fragment is preferred over the host activity. If neither implements the
        // observer interface, observer stays null and a created playlist goes unreported.
        if (targetFragment != null && targetFragment instanceof ChooseArtistsFragmentObserver)
        {
            this.observer = (ChooseArtistsFragmentObserver)targetFragment;
        }
        else if (context instanceof ChooseArtistsFragmentObserver)
        {
            this.observer = (ChooseArtistsFragmentObserver)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null)
        {
            // The unchecked cast relies on newInstance having stored a List under "artists".
            this.artists = (List<JsonMap>)IntentHelper.getSerializable("artists", args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment.
        return DataBindingUtil.inflate(inflater, R.layout.choose_artists_fragment, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView tableView = this.refreshView.getRefreshableView();

        // The header is inflated against the table without attaching and added via addHeaderView.
        // Its presence is why onCellTapped subtracts getHeaderCount.
        View messageHeader = DataBindingUtil.inflate(LayoutInflater.from(tableView.getContext()), R.layout.choose_artists_header_view, tableView, false).getRoot();

        this.messageView = (TextView)messageHeader.findViewById(R.id.messageView);
        this.adapter.addHeaderView(messageHeader);

        this.createButton = (Button)view.findViewById(R.id.createButton);
        this.createButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onCreatePlaylistClicked();
            }
        });

        // The reload button does not refetch: reloadContent pops this fragment off the stack.
        Button reloadButton = (Button)view.findViewById(R.id.reloadButton);
        reloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reloadContent();
            }
        });

        this.messageView.setText("Searching for artists...");

        // Create stays disabled until a load selects rows or the user taps one.
        this.createButton.setEnabled(false);

        this.reload();
    }

    @Override
    protected int getRefreshViewId()
    {
        return 2131624139;
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter()
    {
        return new ChooseArtistsRecyclerViewAdapter();
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler)
    {
        REVLService.getInstance().fetchArtistsFromNames(this.artists, new RestClient.RestMethodCompletionHandler()
        {
            @Override
            public void onCompleted(int statusCode, JsonMap data, Throwable error, RestMethod restMethod)
            {
                // The base handler runs first, so the tableItems check below sees what that
                // handler left behind.
                handler.onCompleted(statusCode, data, error, restMethod);

                if (tableItems == null || tableItems.size() == 0)
                {
                    messageView.setText("We\u2019re sorry, we couldn\u2019t match any of your artists. Try searching for your favourites in the Find tab instead.");
                }
                else
                {
                    // Matches start fully selected, which also enables create.
                    selectAll(true);

                    messageView.setText("Here are the top artists we found in your account. Select the ones you\u2019d like to add to a PLAYlist.");
                }
            }
        });
    }

    @Override
    protected void updateTableState(boolean reload)
    {
        super.updateTableState(reload);
    }

    private int getSelectedCount()
    {
        return this.selectedIndices.size();
    }

    private void selectAll(boolean isSelected)
    {
        if (this.tableItems != null)
        {
            // Clearing then refilling 0 to size-1 keeps the set in step with the current table,
            // even if it shrank since the last load.
            this.selectedIndices.clear();

            if (isSelected)
            {
                for (int i = 0; i < this.tableItems.size(); i++)
                {
                    this.selectedIndices.add(i);
                }
            }

            this.allSelected = isSelected;

            if (isSelected)
            {
                this.createButton.setEnabled(true);
            }
            else
            {
                this.createButton.setEnabled(false);
            }

            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * After each change allSelected is recomputed from the counts. With 3 rows and {0,1} selected,
     * adding 2 gives size 3, so allSelected becomes true. Removing 1 then gives size 2, so it
     * becomes false.
     */
    private void setItemSelected(int index, boolean isSelected)
    {
        if (isSelected)
        {
            this.selectedIndices.add(index);
        }
        else
        {
            // The int is boxed to an Integer, so the value is removed, not an element at a
            // position.
            this.selectedIndices.remove(index);
        }

        int selectedCount = getSelectedCount();

        this.allSelected = (this.tableItems != null && selectedCount == this.tableItems.size());

        if (selectedCount > 0)
        {
            this.createButton.setEnabled(true);
        }
        else
        {
            this.createButton.setEnabled(false);
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean consumesBack()
    {
        return super.consumesBack();
    }

    @Override
    public void onCellTapped(BaseCell cell)
    {
        Class cellType = cell.getClass();

        RecyclerView tableView = this.refreshView.getRefreshableView();
        int position = tableView.getChildAdapterPosition(cell);

        if (position != RecyclerView.NO_POSITION)
        {
            // Skip the header views and the select-all row.
            int indexPath = position - this.adapter.getHeaderCount() - 1;
            // With one header view, the select-all row sits at adapter position 1 and the first
            // artist at 2. Position 3 gives 3 - 1 - 1 = 1, the second artist. The index computed
            // for the select-all row is not used.
            if (cellType == SelectAllCell.class)
            {
                this.selectAll(!this.allSelected);
            }
            else
            {
                // The toggle reads the cell's current selected state, which bindCell set from
                // selectedIndices.
                if (cell.isSelected())
                {
                    this.setItemSelected(indexPath, false);
                }
                else
                {
                    this.setItemSelected(indexPath, true);
                }
            }
        }
    }

    @Override
    public void onDeleteRequested(BaseCell cell) {}

    @Override
    public void onCellAction(BaseCell cell, String action) {}

    private void reloadContent()
    {
        popFragment(true);
    }

    private void onCreatePlaylistClicked()
    {
        if (this.tableItems != null)
        {
            int selectedCount = this.getSelectedCount();

            if (selectedCount > 0)
            {
                List<JsonMap> selected = new ArrayList<>();

                // HashSet iteration order is unspecified, so the chosen list need not follow table
                // order. The size check skips any stale index beyond the current table.
                for (int i : this.selectedIndices)
                {
                    if (i < this.tableItems.size())
                    {
                        selected.add(this.tableItems.get(i));
                    }
                }

                this.selectedArtists = selected;

                this.showCreatePlaylistDialog();
            }
        }
    }

    private void showCreatePlaylistDialog()
    {
        // Only the selected artists and the "music" value are passed. The two remaining arguments
        // are null.
        CreatePlaylistDialogFragment fragment = CreatePlaylistDialogFragment.newInstance(this.selectedArtists, "music", null, null);
        this.showDialog(fragment, "CreatePlaylistDialogFragment");
    }

    @Override
    protected boolean isTypeRecognised(String type)
    {
        // Only "FamousEntity" is recognised, case-insensitively. A null type returns false.
        if (type != null && type.equalsIgnoreCase("FamousEntity"))
        {
            return true;
        }

        return false;
    }

    @Override
    protected int getLayoutIdForType(String type)
    {
        // Unlike isTypeRecognised, this calls equalsIgnoreCase on type directly, so type must not
        // be null here.
        if (type.equalsIgnoreCase("FamousEntity"))
        {
            return R.layout.select_famous_entity_cell;
        }

        return super.getLayoutIdForType(type);
    }

    @Override
    public void onPlaylistCreated(CreatePlaylistDialogFragment fragment)
    {
        // Success is only forwarded. What happens next is up to the observer.
        if (this.observer != null)
        {
            this.observer.onArtistsChosen(this);
        }
    }

    /**
     * A failed create leaves the selection and the screen unchanged.
     */
    @Override
    public void onPlaylistCreationFailed(CreatePlaylistDialogFragment fragment, Throwable error)
    {
    }

    /**
     * Cancelling also leaves the selection intact, so create can be pressed again.
     */
    @Override
    public void onPlaylistCancelled(CreatePlaylistDialogFragment fragment)
    {
    }

    /**
     * Wraps the base cell adapter with a select-all row at content position 0, shifting every
     * artist down by one.
     */
    public class ChooseArtistsRecyclerViewAdapter extends BaseCellRecyclerViewAdapter
    {
        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            this.bindCell((BaseCellViewHolder)holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position)
        {
            BaseCell cell = holder.getCell();

            // Position 0 is the select-all row.
            if (position == 0)
            {
                String title;

                if (tableItems != null && tableItems.size() > 0)
                {
                    // Three matches give "Select All (3 Artists)". One match gives "Select All (1
                    // Artist)".
                    title = String.format("Select All (%d %s)", tableItems.size(), (tableItems.size() == 1 ? "Artist" : "Artists"));
                    cell.setAccessoryVisible(true);
                }
                else
                {
                    title = String.format("No %s found", "Artists");
                    cell.setAccessoryVisible(false);
                }

                cell.setDescriptionText(title);
                // The select-all cell's checked state follows allSelected.
                cell.setSelected(allSelected);
            }
            else
            {
                // Content position p shows tableItems[p-1], so selection is looked up with the
                // same shift that onCellTapped applies.
                cell.setSelected(selectedIndices.contains(position - 1));

                super.bindCell(holder, position - 1);
            }
        }

        @Override
        public int getContentItemViewType(int position)
        {
            // The select-all row has its own layout. Other rows ask the base class for their
            // item's type at the shifted index.
            if (position == 0)
            {
                return R.layout.select_all_cell;
            }
            else
            {
                return super.getContentItemViewType(position - 1);
            }
        }

        @Override
        public int getContentItemCount()
        {
            // With no matches the adapter reports zero content rows, so not even the select-all
            // row is shown.
            if (tableItems != null && tableItems.size() > 0)
            {
                return super.getContentItemCount() + 1;
            }
            else
            {
                return 0;
            }
        }
    }
}
