/*
 * Shows a pager with one page per location marker, using the event layout for markers of kind 0
 * and the venue layout otherwise. setItems replaces the marker list, rebuilds the pages and jumps
 * to the requested index when that index is in range. Each page receives the observer stored when
 * the page is built. onMapItemClick forwards clicks to the same observer. setObserver must
 * therefore come before setItems for the pages built by setItems to report clicks.
 */
package world.revl.revl.views.controls;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.fragments.LocationMapSubFragment;
import world.revl.revl.views.MapItemsPageView;

public class MapItemsPagerView extends ViewPager implements MapItemsPageView.MapItemsPageViewObserver
{
    private static final String TAG = MapItemsPagerView.class.getSimpleName();

    private List<LocationMapSubFragment.LocationMarker> markers;
    private MapItemsPagerAdapter adapter;

    /**
     * This observer is handed to each page directly, not wrapped by this view.
     */
    private MapItemsPageView.MapItemsPageViewObserver observer;

    public MapItemsPagerView(Context context)
    {
        super(context);

        init(context);
    }

    public MapItemsPagerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    protected void init(Context context)
    {
        // The adapter is created once and reads the markers field on every call.
        adapter = new MapItemsPagerAdapter();
        setAdapter(adapter);
    }

    public void setObserver(MapItemsPageView.MapItemsPageViewObserver observer)
    {
        this.observer = observer;
    }

    public void setItems(List<LocationMapSubFragment.LocationMarker> markers, int initialSelectedMarker)
    {
        this.markers = markers;

        refreshAdapter();

        if ( this.markers != null )
        {
            // A negative or out-of-range index leaves whatever page ViewPager selected; for
            // example, index 5 with 3 markers is ignored.
            if (initialSelectedMarker >= 0 && initialSelectedMarker < markers.size())
            {
                setCurrentItem(initialSelectedMarker, false);
            }
        }
    }

    public void refreshAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMapItemClick(LocationMapSubFragment.LocationMarker clickedMarker)
    {
        if ( observer != null )
        {
            observer.onMapItemClick(clickedMarker);
        }
    }

    public class MapItemsPagerAdapter extends PagerAdapter
    {

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            MapItemsPageView mapItemsPageView = null;

            // A page is built only for a position inside the marker list; otherwise nothing is
            // added and null is returned.
            if ( markers != null && position < markers.size() )
            {

                LocationMapSubFragment.LocationMarker marker = markers.get(position);
                int viewId = R.layout.map_venue_page_view;

                if ( marker.kind == 0 )
                {
                    viewId = R.layout.map_event_page_view;
                }

                final LayoutInflater inflater = LayoutInflater.from(getContext());
                ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, viewId, container, false);
                // The layout root is cast to MapItemsPageView, so both layouts need one as their
                // root.
                mapItemsPageView = (MapItemsPageView) viewDataBinding.getRoot();
                mapItemsPageView.setMapItem(marker);
                mapItemsPageView.setObserver(observer);
                // The position and the list size are passed along, for example 1 and 5 for the
                // second of five markers, and bindMapItem runs after all the setters.
                mapItemsPageView.setPageIndex(position);
                mapItemsPageView.setPageCount(markers.size());
                mapItemsPageView.bindMapItem();

                container.addView(mapItemsPageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                Log.i(TAG, "instantiateItem() [position: " + position + "] childCount:" + container.getChildCount());
            }

            return mapItemsPageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);

            Log.i(TAG, "destroyItem() [position: " + position + "] childCount:" + container.getChildCount());
        }

        @Override
        public int getCount()
        {
            return markers != null ? markers.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager recreate every page on refreshAdapter, so new markers
            // and a new observer reach all pages.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
