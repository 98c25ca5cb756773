/*
 * Lets the user pick sources for a playlist from the results of fetchPlaylistSources. The playlist
 * id and several display strings come from the arguments bundle. Loaded rows appear under a header
 * message and a select-all row. Unlike an automatic preselection, every load clears the selection,
 * so create stays disabled until the user picks something. Tapping rows maintains selectedIndices,
 * from which create builds the list sent to CreatePlaylistDialogFragment. A successful create is
 * passed to the observer resolved in onAttach.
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
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.SelectAllCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class ChoosePlaylistSourcesFragment extends BaseTableViewFragment implements CreatePlaylistDialogFragment.CreatePlaylistDialogObserver, BaseCell.BaseCellObserver
{
    /**
     * Identifies the playlist whose sources are fetched. It is "" when the argument is absent.
     */
    private String playlistId;
    /**
     * Singular noun used in the select-all row and the dialog title, pluralised by appending "s".
     */
    private String sourceDescription;
    private String titleText;
    /**
     * Text shown in the header message view once the view is created.
     */
    private String headerText;

    /**
     * Indices into tableItems, not adapter positions. Index 0 is the first source row.
     */
    private Set<Integer> selectedIndices = new HashSet<>();
    /**
     * True only when every row is selected. It drives the select-all cell and what its next tap
     * does.
     */
    private boolean allSelected = false;

    /**
     * Snapshot of the chosen rows, handed to the dialog.
     */
    private List<JsonMap> selectedSources;

    private Button createButton;

    private TextView messageView;

    private ChoosePlaylistSourcesFragmentObserver observer;

    public interface ChoosePlaylistSourcesFragmentObserver
    {
        void onSourcesChosen(ChoosePlaylistSourcesFragment fragment);
    }

    /**
     * The caller builds the bundle itself. onCreate reads the keys "playlistId",
     * "sourceDescription", "titleText" and "headerText" from it.
     */
    public static ChoosePlaylistSourcesFragment newInstance(Bundle args, Fragment targetFragment)
    {
        ChoosePlaylistSourcesFragment fragment = new ChoosePlaylistSourcesFragment();

        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, 0);

        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        Fragment targetFragment = this.getTargetFragment();

        // The target fragment wins over the activity. If neither implements the interface,
        // observer stays null and success goes unreported.
        if (targetFragment != null && targetFragment instanceof ChoosePlaylistSourcesFragmentObserver)
        {
            this.observer = (ChoosePlaylistSourcesFragmentObserver)targetFragment;
        }
        else if (context instanceof ChoosePlaylistSourcesFragmentObserver)
        {
            this.observer = (ChoosePlaylistSourcesFragmentObserver)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null)
        {
            // Each missing key defaults to "", so a bundle missing these keys yields empty texts
            // rather than nulls.
            this.playlistId = args.getString("playlistId", "");
            this.sourceDescription = args.getString("sourceDescription", "");
            this.titleText = args.getString("titleText", "");
            this.headerText = args.getString("headerText", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment.
        return DataBindingUtil.inflate(inflater, R.layout.choose_playlist_sources_fragment, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView tableView = this.refreshView.getRefreshableView();

        // The header is added through addHeaderView, so every tapped position must subtract the
        // header count before it maps to a row.
        View messageHeader = DataBindingUtil.inflate(LayoutInflater.from(tableView.getContext()), R.layout.choose_playlist_sources_header_view, tableView, false).getRoot();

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

        // This button pops the fragment rather than refetching.
        Button reloadButton = (Button)view.findViewById(R.id.reloadButton);
        reloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reloadContent();
            }
        });

        this.messageView.setText(this.headerText);

        // Create starts disabled and only enables once something is selected.
        this.createButton.setEnabled(false);

        this.reload();
    }

    @Override
    protected int getRefreshViewId()
    {
        return 2131624142;
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter()
    {
        return new ChoosePlaylistSourcesRecyclerViewAdapter();
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler)
    {
        // The false passed alongside the playlist id is a fixed argument of this call.
        REVLService.getInstance().fetchPlaylistSources(this.playlistId, false, new RestClient.RestMethodCompletionHandler()
        {
            @Override
            public void onCompleted(int statusCode, JsonMap data, Throwable error, RestMethod restMethod)
            {
                // The base handler runs first, so selectAll sees the tableItems that handler left
                // in place.
                handler.onCompleted(statusCode, data, error, restMethod);

                // Every load clears the selection and disables create, so rows start unselected.
                selectAll(false);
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
            // Clearing before refilling keeps indices within 0 to size-1 of the current table.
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
     * allSelected is recomputed from counts after every change. With 2 rows and {0} selected,
     * adding 1 gives 2 == 2, so it becomes true.
     */
    private void setItemSelected(int index, boolean isSelected)
    {
        if (isSelected)
        {
            this.selectedIndices.add(index);
        }
        else
        {
            // The int is boxed, so this removes that index value from the set.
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
            // With one header, the select-all row is adapter position 1. Position 2 gives 2 - 1 -
            // 1 = 0, the first source. The index computed for the select-all row is ignored.
            if (cellType == SelectAllCell.class)
            {
                this.selectAll(!this.allSelected);
            }
            else
            {
                // The cell's own selected flag decides the toggle. bindCell set that flag from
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
        // Leaves this screen by popping it off the fragment stack.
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

                // HashSet order is unspecified, so the chosen sources need not follow table order.
                // Indices beyond the current size are skipped.
                for (int i : this.selectedIndices)
                {
                    if (i < this.tableItems.size())
                    {
                        selected.add(this.tableItems.get(i));
                    }
                }

                this.selectedSources = selected;

                this.showCreatePlaylistDialog();
            }
        }
    }

    private void showCreatePlaylistDialog()
    {
        // With sourceDescription "Venue", the text reads "Nice PLAYlist.\n\nYou can add more
        // Venues to it at any time." The local shadows the titleText field, which is not used
        // here.
        String titleText = String.format("Nice PLAYlist.\n\nYou can add more %ss to it at any time.", this.sourceDescription);
        // Passes the chosen sources, the "builder" value, the title above and "Back" as its fourth
        // argument.
        CreatePlaylistDialogFragment fragment = CreatePlaylistDialogFragment.newInstance(this.selectedSources, "builder", titleText, "Back");
        this.showDialog(fragment, "CreatePlaylistDialogFragment");
    }

    @Override
    protected boolean isTypeRecognised(String type)
    {
        // Four types are recognised, compared case-insensitively. A null type returns false.
        if (type != null && (type.equalsIgnoreCase("EventVenueTime") ||
                type.equalsIgnoreCase("Organisation") ||
                type.equalsIgnoreCase("Venue") ||
                type.equalsIgnoreCase("FamousEntity")))
        {
            return true;
        }

        return false;
    }

    @Override
    protected int getLayoutIdForType(String type)
    {
        // Each recognised type maps to its own select_* layout. Anything else goes to the base
        // class. type must be non-null, because equalsIgnoreCase is called on it.
        if (type.equalsIgnoreCase("EventVenueTime"))
        {
            return R.layout.select_event_venue_time_cell;
        }
        else if (type.equalsIgnoreCase("Organisation"))
        {
            return R.layout.select_organisation_cell;
        }
        else if (type.equalsIgnoreCase("Venue"))
        {
            return R.layout.select_venue_cell;
        }
        else if (type.equalsIgnoreCase("FamousEntity"))
        {
            return R.layout.select_famous_entity_cell;
        }

        return super.getLayoutIdForType(type);
    }

    @Override
    public void onPlaylistCreated(CreatePlaylistDialogFragment fragment)
    {
        // Only forwarded to the observer if one was found in onAttach.
        if (this.observer != null)
        {
            this.observer.onSourcesChosen(this);
        }
    }

    /**
     * Failure leaves the selection and the screen unchanged.
     */
    @Override
    public void onPlaylistCreationFailed(CreatePlaylistDialogFragment fragment, Throwable error)
    {
    }

    /**
     * Cancelling keeps the selection, so create can be pressed again.
     */
    @Override
    public void onPlaylistCancelled(CreatePlaylistDialogFragment fragment)
    {
    }

    /**
     * Adds a select-all row at content position 0 and shifts each source down by one.
     */
    public class ChoosePlaylistSourcesRecyclerViewAdapter extends BaseCellRecyclerViewAdapter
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
                    // With sourceDescription "Venue", 2 rows read "Select All (2 Venues)" and 1
                    // row reads "Select All (1 Venue)".
                    title = String.format("Select All (%d %s)", tableItems.size(), (tableItems.size() == 1 ? sourceDescription : sourceDescription + "s"));
                    cell.setAccessoryVisible(true);
                }
                else
                {
                    title = String.format("No %ss found", sourceDescription);
                    cell.setAccessoryVisible(false);
                }

                cell.setDescriptionText(title);
                cell.setSelected(allSelected);
            }
            else
            {
                // Content position p shows tableItems[p-1], matching the shift in onCellTapped.
                cell.setSelected(selectedIndices.contains(position - 1));

                super.bindCell(holder, position - 1);
            }
        }

        @Override
        public int getContentItemViewType(int position)
        {
            if (position == 0)
            {
                // The select-all row uses its own layout. Other rows ask the base class at the
                // shifted index.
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
            // An empty result yields zero rows, hiding the select-all row as well.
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
