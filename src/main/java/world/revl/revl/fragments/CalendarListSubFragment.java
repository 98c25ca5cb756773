/*
 * Shows the user's calendar as a sectioned list of event times and invitations fetched from the
 * REVL service, with an edit mode in which rows can be deleted. It borrows the parent
 * CalendarFragment's left and right header buttons as Edit and Done. The parent is held through a
 * weak reference taken in onAttach. The editing flag is shared by those buttons, updateEditButtons
 * and the adapter; every change re-binds all cells so each cell's editing mode follows it. Taps on
 * event rows open venue details, and taps on invitation rows or the section footer open
 * invitations, both through the parent.
 */
package world.revl.revl.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.ref.WeakReference;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.WeakReferenceHelper;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventInvitationCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class CalendarListSubFragment extends BaseTableViewFragment
{
    /**
     * Taken in onAttach. The cast requires the parent fragment to be a CalendarFragment.
     */
    private WeakReference<CalendarFragment> calendarFragmentRef;

    /**
     * True while rows show their editing controls. updateEditButtons forces it back to false when
     * the list is empty.
     */
    private boolean editing = false;

    private Button editButton;
    private Button doneButton;

    public static CalendarListSubFragment newInstance()
    {
        CalendarListSubFragment fragment = new CalendarListSubFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.isSectioned = true;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        calendarFragmentRef = WeakReferenceHelper.newReference((CalendarFragment) getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.calendar_list_sub_fragment, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Without a parent the buttons stay null and no click listeners are set.
        CalendarFragment parent = WeakReferenceHelper.dereference(calendarFragmentRef);
        if (parent != null)
        {
            editButton = parent.getLeftButton();
            doneButton = parent.getRightButton();

            editButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    setEditing(true);

                }
            });

            doneButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    setEditing(false);
                }
            });
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Reloads on every start, so the list is fetched again each time the child is attached or
        // the screen returns.
        reload();
    }

    @Override
    protected int getRefreshViewId()
    {
        return R.id.event_list;
    }


    @Override
    protected BaseTableViewFragmentAdapter createAdapter()
    {
        return new CalendarListRecyclerViewAdapter();
    }

    @Override
    protected int getEmptyCellLayoutId()
    {
        return R.layout.empty_calendar_cell;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler)
    {
        // Both buttons are disabled for the length of the request and re-enabled when the handler
        // runs, whether the request succeeded or failed.
        editButton.setEnabled(false);
        doneButton.setEnabled(false);

        REVLService.getInstance().fetchCalendarList(new RestClient.RestMethodCompletionHandler()
        {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod)
            {
                handler.onCompleted(statusCode, response, error, restMethod);

                editButton.setEnabled(true);
                doneButton.setEnabled(true);
            }
        });
    }

    @Override
    protected void updateTableState(boolean refresh)
    {
        // The base update runs first, so tableItems already holds the new rows when the buttons
        // and tutorial check them. Nothing below runs once the fragment is detached.
        super.updateTableState(refresh);

        if (!isAdded())
        {
            return;
        }

        updateEditButtons();

        // Asks for the badges to be refreshed after every table update.
        NotificationManager.getInstance().notifyUpdateBadges();

        showInviteTutorial();
    }

    @Override
    public void onDeleteRequested(BaseCell cell)
    {
        // The server request and the local removal run independently: the row disappears at once,
        // before the response arrives.
        final JsonMap data = cell.getData();
        if (data != null)
        {
            REVLService.getInstance().removeEventFromCalendar(data.getString("id", ""), new RestClient.RestMethodCompletionHandler()
            {
                @Override
                public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod)
                {
                    if (error == null)
                    {
                        AnalyticsManager.getInstance().logEventVenueTimeRemoveCalendar(data);

                        // The size is read when the response arrives, so it includes rows removed
                        // locally in the meantime.
                        if (getTableItems().size() == 0)
                        {
                            // Reload once the last item has been removed
                            reload();
                        }
                    }
                }
            });
        }

        RecyclerView recyclerView = refreshView.getRefreshableView();
        // NO_POSITION means the cell is no longer bound to the adapter, and then no row is
        // removed.
        int position = recyclerView.getChildAdapterPosition(cell);
        if (position != RecyclerView.NO_POSITION)
        {
            removeItem(position);
        }

        // Called after the removal, so deleting the last row hides both buttons and leaves edit
        // mode.
        updateEditButtons();
    }

    @Override
    public void onCellTapped(BaseCell cell)
    {
        super.onCellTapped(cell);

        // The classes are compared exactly, so a subclass of either cell type matches neither
        // branch.
        Class cls = cell.getClass();

        if (cls == EventVenueTimeCell.class)
        {
            openVenue((EventVenueTimeCell) cell);
        }
        else if (cls == EventInvitationCell.class)
        {
            openInvitations();
        }
    }

    @Override
    public void onFooterClick(SectionFooterCell sectionFooterCell)
    {
        openInvitations();
    }

    @Override
    protected int getLayoutIdForType(String type)
    {
        // Type names are matched case-insensitively. Any other type uses the base layout.
        if (type.equalsIgnoreCase("SectionFooter"))
        {
            return R.layout.white_section_footer_cell;
        }
        else if (type.equalsIgnoreCase("EventVenueTime"))
        {
            return R.layout.calendar_event_venue_time_cell;
        }
        else
        {
            return super.getLayoutIdForType(type);
        }
    }

    private void openInvitations()
    {
        CalendarFragment parent = WeakReferenceHelper.dereference(calendarFragmentRef);
        if (parent != null)
        {
            parent.showInvitations();
        }
    }

    private void openVenue(EventVenueTimeCell cell)
    {
        CalendarFragment parent = WeakReferenceHelper.dereference(calendarFragmentRef);
        if (parent != null)
        {
            parent.showVenueDetails(cell.getData());
        }
    }

    public void showInviteTutorial()
    {
        // The tutorial shows only when the first row belongs to a section whose
        // "section_object_type" is EventInvite, that is, when invitations head the list.
        if (tableItems != null && tableItems.size() > 0)
        {
            JsonMap cellData = tableItems.get(0);

            if (cellData.getString("section_object_type", "").equalsIgnoreCase("EventInvite"))
            {
                showTutorial("CalendarToInviteTutorial");
            }
        }
    }

    public void setEditing(boolean editing)
    {
        this.editing = editing;

        updateEditButtons();

        // Re-binds every visible cell so bindCell passes the new flag to each one.
        adapter.notifyDataSetChanged();
    }

    public void updateEditButtons()
    {
        // Example: with three rows and editing true, only Done is visible; after deleting all
        // three, both buttons are hidden and editing becomes false. INVISIBLE keeps the buttons'
        // space in the header.
        if (tableItems.size() == 0)
        {
            editing = false;
            doneButton.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.INVISIBLE);
        }
        else if (!editing)
        {
            editButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            editButton.setVisibility(View.INVISIBLE);
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds per-row editing rules on top of the shared cell binding.
     */
    private class CalendarListRecyclerViewAdapter extends BaseCellRecyclerViewAdapter
    {
        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindCell((BaseCellViewHolder) holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position)
        {
            super.bindCell(holder, position);

            BaseCell cell = holder.getCell();

            JsonMap data = cell.getData();
            if (data != null)
            {
                JsonMap invite = data.getJsonMap("invite");

                // Rows carrying an "invite" map cannot be edited. Both branches still pass the
                // current editing flag to the cell.
                boolean allowEditing = invite == null;

                if (allowEditing)
                {
                    cell.setAllowsEditing(true);
                    cell.setEditingMode(editing);
                }
                else
                {
                    cell.setAllowsEditing(false);
                    cell.setEditingMode(editing);
                }
            }
        }
    }
}
