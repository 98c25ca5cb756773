/*
 * ViewPager that shows one CalendarEventsPageView per event JsonMap through its inner
 * EventsPagerAdapter, which reads the pager's events list directly. setEvents swaps the list and
 * asks the adapter to refresh. getItemPosition then keeps pages whose event is still in the list,
 * reindexing them, and drops the rest. Pages report event clicks to the pager, which forwards them
 * to the observer set on it.
 */
package world.revl.revl.views.controls;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.CalendarEventsPageView;

public class CalendarEventsPagerView extends ViewPager implements CalendarEventsPageView.CalendarEventsPageViewObserver {

    /**
     * An inner, non-static class, so it reads the outer events field; its count and page contents
     * follow whatever list is current.
     */
    public class EventsPagerAdapter extends PagerAdapter {

        private Context context;

        public EventsPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated through data binding with attachToRoot false, then added below
            // with full-size params.
            CalendarEventsPageView pageView = (CalendarEventsPageView) DataBindingUtil
                    .inflate(LayoutInflater.from(context),
                            R.layout.calendar_events_page_view, container, false).getRoot();

            // A position past the end of the list gets a page with no event, observer or index
            // set.
            if(events != null && position < events.size()) {
                pageView.setEvent(events.get(position));
                pageView.setObserver(CalendarEventsPagerView.this);
                pageView.setPageIndex(position);
                pageView.setPageCount(events.size());
                pageView.updateViews();
            }

            // The adapter adds the page itself and returns it as the key object, which
            // isViewFromObject compares by identity.
            container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Log.i(logTag, "instantiateItem() [position: " + position + "]" + " childCount:" + container.getChildCount());

            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view itself, so it is removed directly.
            container.removeView((View)object);
            Log.i(logTag, "destroyItem() [position: " + position + "]" + " childCount:" + container.getChildCount());
        }

        @Override
        public int getCount() {
            return events != null ? events.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // index: current position of the event, POSITION_NONE: item no longer present
        @Override
        public int getItemPosition(Object object) {
            CalendarEventsPageView pageView = (CalendarEventsPageView) object;
            // indexOf relies on the events' equals. Example: after the first of three events is
            // removed, the page for the old second event gets index 0 and count 2 and is refreshed
            // in place.
            int index = events != null ? events.indexOf(pageView.getEvent()) : -1;
            if(index < 0) {
                return POSITION_NONE;
            }
            pageView.setPageIndex(index);
            pageView.setPageCount(events.size());
            pageView.updateViews();
            return index;
        }
    }

    private static final String logTag = CalendarEventsPagerView.class.getSimpleName();

    private CalendarEventsPageView.CalendarEventsPageViewObserver observer;
    private List<JsonMap> events;
    private EventsPagerAdapter adapter;

    public CalendarEventsPagerView(Context context) {
        super(context);
        setupAdapter(context);
    }

    public CalendarEventsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter(context);
    }

    protected void setupAdapter(Context context) {
        adapter = new EventsPagerAdapter(context);
        // The adapter is created once per pager; later list changes only notify it.
        setAdapter(adapter);
    }

    public void setObserver(CalendarEventsPageView.CalendarEventsPageViewObserver observer) {
        this.observer = observer;
    }

    /**
     * The reference is stored, so later edits to the same list show up only after
     * notifyEventsChanged.
     */
    public void setEvents(List<JsonMap> events) {
        this.events = events;
        notifyEventsChanged();

        // `setCurrentItem(0, false)` is called only for a non-empty list.
        if(this.events != null && this.events.size() > 0) {
            // Jumps to the first page without animation after each non-empty list is set.
            setCurrentItem(0, false);
        }
    }

    public void notifyEventsChanged() {
        // ViewPager then calls getItemPosition for each existing page, which reindexes or destroys
        // it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventClick(JsonMap event) {
        // Clicks are dropped when no observer is set.
        if(observer != null) {
            observer.onEventClick(event);
        }
    }
}
