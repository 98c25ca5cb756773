/*
 * A ViewPager whose pages are a fixed list of PlaylistDetailsPageView instances, served by
 * PagesAdapter. At present one page is inflated from playlist_details_page_view_1. setData passes
 * data and the observer to each page. bindPages makes each page bind, giving the placeholder to
 * the first page only. When the height is not fixed, onMeasure grows the pager to its tallest
 * page.
 */
package world.revl.revl.views.controls;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.PlaylistDetailsPageView;
import world.revl.revl.views.PlaylistDetailsPageView1;

public class PlaylistDetailsPagerView extends ViewPager {

    private static final String TAG = PlaylistDetailsPagerView.class.getSimpleName();
    private JsonMap data;
    /**
     * Index 0 must be a PlaylistDetailsPageView1, because bindPages casts the first page to that
     * type.
     */
    private List<PlaylistDetailsPageView> pages = new ArrayList<>();
    private PagesAdapter adapter;
    private Drawable placeholderDrawable;


    /**
     * Reaches the pages only through setData, so set it before calling setData.
     */
    private PlaylistDetailsPageView.PlaylistDetailsPageViewObserver observer;

    public PlaylistDetailsPagerView(Context context) {
        super(context);
        init(context);
    }

    public PlaylistDetailsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The adapter is attached while pages is still empty; the notify call at the end makes it
        // pick up the added page.
        adapter = new PagesAdapter(this.getContext());
        this.setAdapter(adapter);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        if (!this.isInEditMode()) {
            // attachToParent is false because instantiateItem adds the page to the pager itself.
            ViewDataBinding layoutBinding = DataBindingUtil.inflate(inflater, R.layout.playlist_details_page_view_1, this, false);
             pages.add((PlaylistDetailsPageView) layoutBinding.getRoot());
        } else {
            // Edit mode adds the layout directly and leaves pages empty, so the adapter reports
            // zero items.
            inflater.inflate(R.layout.playlist_details_page_view_1, this, true);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // determine best height: size to the tallest child unless the height is fixed
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // A normal measure pass runs first. Each child is then remeasured with unbounded
            // height, and the tallest height becomes an exact spec. Example: pages measuring 300
            // and 420 px give an exact 420.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) height = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setObserver(PlaylistDetailsPageView.PlaylistDetailsPageViewObserver observer) {
        this.observer = observer;
    }

    public void setData(JsonMap data) {
        this.data = data;
        for (PlaylistDetailsPageView page : pages) {
            page.setData(data);
            page.setObserver(observer);
        }
    }

    /**
     * didFetch is passed unchanged to every page's bindData.
     */
    public void bindPages(boolean didFetch) {
        int i = 0;
        for (PlaylistDetailsPageView page : pages) {
            if (i == 0)
                ((PlaylistDetailsPageView1)page).setPlaceholderDrawable(placeholderDrawable);
            page.bindData(didFetch);
            i++; // make sure if you reorder your pages that this remains true
        }
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
        // Setting a placeholder also rebinds every page as not yet fetched.
        this.bindPages(false);
    }

    public class PagesAdapter extends PagerAdapter {
        private Context context;

        public PagesAdapter(Context context) {
            this.context = context;
        }

        /**
         * getItemPosition returns POSITION_NONE for every item.
         */
        @Override
        public int getItemPosition(Object object) {
            // always recreate pages when the data set changes
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the item key, which is why isViewFromObject compares by
            // identity.
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
