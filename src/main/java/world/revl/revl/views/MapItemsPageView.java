/*
 * Abstract base for a page that shows one location marker. Callers hand it an observer, a marker,
 * a zero-based page index and a page count through the setters, then call bindMapItem(). Each
 * subclass implements bindMapItem() by reading those protected fields. A tap anywhere on the page
 * reports the marker held at that moment to the observer.
 */
package world.revl.revl.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import world.revl.revl.fragments.LocationMapSubFragment;

public abstract class MapItemsPageView extends RelativeLayout {
    public interface MapItemsPageViewObserver {
        void onMapItemClick(LocationMapSubFragment.LocationMarker mapItem);
    }

    protected MapItemsPageViewObserver observer;
    protected LocationMapSubFragment.LocationMarker mapItem;
    protected int pageIndex;
    protected int pageCount;

    public MapItemsPageView(Context context) {
        super(context);
    }

    public MapItemsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapItemsPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapItemsPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The listener is attached only once the layout has been inflated. It reads mapItem at tap
        // time, so a marker set later is the one reported. Taps with no observer set are ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onMapItemClick(mapItem);
                }
            }
        });
    }

    public void setObserver(MapItemsPageViewObserver observer) {
        this.observer = observer;
    }

    public void setMapItem(LocationMapSubFragment.LocationMarker mapItem) {
        this.mapItem = mapItem;
    }

    public LocationMapSubFragment.LocationMarker getMapItem() {
        return mapItem;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public abstract void bindMapItem();
}
