/*
 * Shows the calendar as a month grid, one CalendarCell per month under a section header, with a
 * pager of the selected day's events at the bottom. selectedDate (the month's "section_date") and
 * selectedDay (a day of the month) form the shared selection. loadData clears it, updateTableState
 * picks the first day with an event once data arrives, and onDayClicked sets it from a tapped day.
 * Each change calls notifyDataSetChanged. bindCell then marks the day only in the month whose date
 * equals selectedDate, and posts showEventsForDay for that month. showEventsForDay fills the pager
 * and pads the list's bottom by the pager's height so the last rows stay reachable.
 */
package world.revl.revl.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import world.revl.revl.R;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.WeakReferenceHelper;
import world.revl.revl.views.CalendarEventsPageView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.CalendarCell;
import world.revl.revl.views.controls.CalendarEventsPagerView;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class CalendarSubFragment extends BaseTableViewFragment implements CalendarEventsPageView.CalendarEventsPageViewObserver, CalendarCell.CalendarCellObserver
{
    private CalendarEventsPagerView eventsPager;

    private WeakReference<CalendarFragment> calendarFragmentRef;

    /**
     * A header view added through the adapter so it scrolls with the months. It stays invisible
     * until there is data to show.
     */
    private View eventsContainer;

    /**
     * Compared by instant with each month's parsed "section_date"; null means no month is
     * selected.
     */
    private Date selectedDate;
    /**
     * The 1-based day within the selected month, or -1 after loadData clears it.
     */
    private int selectedDay;

    /**
     * Posts pager updates out of bindCell, so the pager and the list padding change after the
     * current bind pass instead of during it.
     */
    private Handler handler = new Handler();

    public static CalendarSubFragment newInstance()
    {
        CalendarSubFragment fragment = new CalendarSubFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        calendarFragmentRef = WeakReferenceHelper.newReference((CalendarFragment) getParentFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.isSectioned = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.calendar_sub_fragment, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = refreshView.getRefreshableView();

        setProgressColour(Color.BLACK);

        // The header is inflated with the list as parent, to get matching layout params, but is
        // not attached to it. The adapter owns its placement. It is already visible if a fetch
        // happened before this view was created.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.calendar_day_header_view, recyclerView, false);
        eventsContainer = binding.getRoot();
        eventsContainer.setVisibility(hasFetched ? View.VISIBLE : View.INVISIBLE);
        adapter.addHeaderView(binding.getRoot());

        eventsPager = (CalendarEventsPagerView) view.findViewById(R.id.calendarEventsPager);
        eventsPager.setObserver(this);
        // The pager stays hidden until a day with events is shown.
        eventsPager.setVisibility(View.GONE);
        eventsPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Whenever the visible pager is laid out again, the list's bottom padding is reset
                // to the pager's current height.
                if (v.getVisibility() == View.VISIBLE)
                {
                    refreshView.getRefreshableView().setPadding(0, 0, 0, v.getHeight());
                }
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();

        reload();
    }

    @Override
    protected int getRefreshViewId()
    {
        return R.id.calendarGridTutorialPoll;
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter()
    {
        return new CalendarRecyclerViewAdapter();
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler)
    {
        // Hiding the pager and clearing the selection before each fetch lets updateTableState pick
        // the first available day again for the new data.
        eventsPager.setVisibility(View.GONE);

        selectedDate = null;
        selectedDay = -1;

        REVLService.getInstance().fetchCalendar(new RestClient.RestMethodCompletionHandler()
        {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod)
            {
                handler.onCompleted(statusCode, response, error, restMethod);
            }
        });
    }

    @Override
    protected void updateTableState(boolean refresh)
    {
        // The base update runs first, so tableItems holds the new months before the selection and
        // header checks.
        super.updateTableState(refresh);

        // Auto-select first day with events
        if (selectedDate == null)
        {
            selectFirstAvailableDay();
        }

        // The header is shown once at least one month exists. Nothing here hides it again.
        if (tableItems.size() > 0)
        {
            eventsContainer.setVisibility(View.VISIBLE);
        }
    }

    private void selectFirstAvailableDay()
    {
        // Months are scanned in order and days within each month in order; the first day that has
        // a "start_date" wins. If no day has one, the selection stays null and the list does not
        // scroll. i counts months, so it matches a month's adapter position before the header
        // offset.
        if (tableItems != null)
        {
            int i = 0;
            for (JsonMap month : tableItems)
            {
                List<JsonMap> days = month.getList("section_data");
                if (days != null)
                {
                    for (JsonMap day : days)
                    {
                        // Only days with a "start_date" count, and the day number is taken from
                        // that date in UTC, the zone it was read in. An event on the 14th in the third
                        // month gives selectedDay 14 and a scroll to 2 plus the header count.
                        Date firstEvent = day.getDateTime("start_date");
                        if (firstEvent != null)
                        {
                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            calendar.setTime(firstEvent);

                            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                            // The month's date is stored, not the day's, because bindCell matches
                            // selections against each month's "section_date".
                            selectedDate = month.getDateTime("section_date");
                            selectedDay = dayOfMonth;

                            // Update cell states & scroll into view
                            adapter.notifyDataSetChanged();
                            scrollToPosition(i + adapter.getHeaderCount(), false);

                            return;
                        }
                    }
                }

                i++;
            }
        }
    }

    private void showEventsForDay(JsonMap eventsForDay)
    {
        List<JsonMap> events = eventsForDay.getList("events");
        // A day with a missing or empty "events" list hides the pager and removes the bottom
        // padding.
        if (events != null && events.size() > 0)
        {
            eventsPager.setEvents(events);
            eventsPager.setVisibility(View.VISIBLE);

            RecyclerView recyclerView = refreshView.getRefreshableView();
            // Bottom padding equal to the pager height keeps the last rows scrollable above the
            // pager. The height is 0 if the pager has not been laid out yet; the padding is set
            // again once it is.
            recyclerView.setPadding(0, 0, 0, eventsPager.getHeight());
        }
        else
        {
            eventsPager.setVisibility(View.GONE);

            RecyclerView recyclerView = refreshView.getRefreshableView();
            recyclerView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onDayClicked(CalendarCell cell, JsonMap day)
    {
        // A missing "day_of_month" gives -1 and a missing "section_date" gives null. With a null
        // date no month matches in bindCell, so nothing is selected.
        selectedDay = day.getInt("day_of_month", -1);
        selectedDate = day.getDateTime("section_date");

        // Re-binds every month so the old selection is cleared and the new one is marked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventClick(JsonMap data)
    {
        openEventDetails(data);
    }

    public void openEventDetails(JsonMap data)
    {
        // Event details open through the parent; nothing happens once the parent is gone.
        CalendarFragment parent = WeakReferenceHelper.dereference(calendarFragmentRef);
        if (parent != null)
        {
            parent.showVenueDetails(data);
        }
    }

    private class CalendarRecyclerViewAdapter extends BaseCellRecyclerViewAdapter
    {
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent)
        {
            return createSectionHeaderViewHolder(parent);
        }

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindCell((BaseCellViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType)
        {
            return createCellViewHolder(parent, viewType);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindSectionHeader((BaseCellViewHolder) holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position)
        {
            super.bindCell(holder, position);

            final CalendarCell cell = (CalendarCell) holder.getCell();
            // position indexes tableItems directly, one month per row. Rows outside the list are
            // left as the base binding set them.
            if (tableItems != null && position < tableItems.size())
            {
                JsonMap data = tableItems.get(position);

                cell.setSelectedDayOfMonth(0); // Unselect all days
                // Each bound month reports day taps back to this fragment.
                cell.setObserver((CalendarCell.CalendarCellObserver) CalendarSubFragment.this);

                // Check each months data for selections, so only one cell has the event
                try
                {
                    Date date = DateHelper.parseDate(data.getString("section_date", ""));
                    // compareTo returns 0 only for the same instant, so exactly the month parsed
                    // to selectedDate gets the selected day.
                    if (selectedDate != null && selectedDate.compareTo(date) == 0)
                    {
                        cell.setSelectedDayOfMonth(selectedDay);
                    }
                }
                catch (ParseException e)
                {
                    Log.e(logTag, e.getLocalizedMessage());
                }

                // getDays below is read after this call, so it returns the days of the month just
                // bound.
                cell.setData(data);

                // Display events
                if (cell.getSelectedDayOfMonth() != 0)
                {
                    final List<JsonMap> days = cell.getDays();
                    // Days are looked up by position: selected day 14 maps to index 13, which is
                    // used only when the month has at least 14 entries.
                    final int selectedIndex = cell.getSelectedDayOfMonth() - 1;
                    if (days != null && (cell.getSelectedDayOfMonth() - 1) < days.size())
                    {
                        // days and selectedIndex are captured as finals, so the posted task shows
                        // this month's day even if the cell is re-bound before it runs.
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showEventsForDay(days.get(selectedIndex));
                            }
                        });
                    }
                }
            }
        }

        @Override
        public BaseCellViewHolder createCellViewHolder(ViewGroup parent, int viewType)
        {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.calendar_cell, parent, false);

            BaseCellViewHolder viewHolder = new BaseCellViewHolder(binding);

            return viewHolder;
        }

        @Override
        public int getContentItemCount()
        {
            return tableItems != null ? tableItems.size() : 0;
        }

        @Override
        public int getContentItemViewType(int position)
        {
            // Every month row uses the same view type and the calendar_cell layout.
            return 0;
        }

        @Override
        public long getHeaderId(int position)
        {
            // Each month row gets its own header id, equal to its row index. Rows outside
            // tableItems get NO_ID.
            int rowIdx = getRowIndex(position);

            if (rowIdx >= 0 && tableItems != null && rowIdx < tableItems.size())
            {
                return rowIdx;
            }
            else
            {
                return RecyclerView.NO_ID;
            }
        }

        @Override
        public BaseCellViewHolder createSectionHeaderViewHolder(ViewGroup parent)
        {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.section_header_cell, parent, false);
            return new BaseCellViewHolder(binding);
        }

        @Override
        public void bindSectionHeader(BaseCellViewHolder holder, int position)
        {
            int rowIdx = getRowIndex(position);
            if (rowIdx >= 0)
            {
                BaseCell cell = holder.getCell();

                if (tableItems != null && rowIdx < tableItems.size())
                {
                    JsonMap data = tableItems.get(rowIdx);

                    // The header cell receives a new map holding only the month's "section_header"
                    // as "description".
                    JsonMap sectionData = new JsonMap();
                    sectionData.put("description", data.get("section_header"));

                    cell.setData(sectionData);
                }
            }
        }

        @Override
        public void refreshData()
        {
            // Any data refresh re-binds the whole grid.
            notifyDataSetChanged();
        }
    }
}
