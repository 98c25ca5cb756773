/*
 * Shows a swipeable pager of images loaded by URL, with a tab strip as page indicator that is
 * visible only for more than one image. The nested adapter reads the outer view's image list and
 * placeholder directly. Changing either one and refreshing therefore makes the pager rebuild every
 * page. An optional aspect ratio fixes the view's height from its measured width.
 */
package world.revl.revl.views.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import world.revl.revl.R;

public class ImagePagerView extends FrameLayout
{
    private static final String TAG = ImagePagerView.class.getSimpleName();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<String> pageImages;
    private Drawable placeholderDrawable;
    private ImagePagerAdapter adapter;

    /**
     * A value of 0 means no aspect ratio, and FrameLayout measures normally.
     */
    private float aspectRatio = 0;

    public ImagePagerView(Context context)
    {
        super(context);

        init(context);
    }

    public ImagePagerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    protected void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.view_image_pager, this, true);

        adapter = new ImagePagerAdapter(getContext());
        viewPager = (ViewPager) findViewById(R.id.image_pager_viewpager);
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.image_pager_indicator);
        // Passing true makes the tabs follow the adapter's notifyDataSetChanged calls, so the
        // number of tabs tracks the image list.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // If the aspect ratio has been set, then compute a height for it
        if ( aspectRatio != 0.0 )
        {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            // Calculate height based on aspect ratio and width
            int height = (int)((double) width / aspectRatio);

            // Set fixed measured bounds
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

            // Set layout params as well
            getLayoutParams().height = height;
            // The layout params are overwritten with the computed size as well as the measure
            // specs.
            getLayoutParams().width = width;

            Log.d(TAG, String.format("onMeasure width=%d, height=%d", width, height));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio)
    {
        this.aspectRatio = aspectRatio;
    }

    public void setPageImages(List<String> pageImages)
    {
        this.pageImages = pageImages;

        refreshAdapter();

        // Three images show the indicator, while one image or an empty list hides it.
        if ( this.pageImages.size() > 1 )
        {
            tabLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            tabLayout.setVisibility(View.GONE);
        }
    }

    public void setCurrentPage(int pageIndex, boolean smooth)
    {
        viewPager.setCurrentItem(pageIndex, smooth);
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable)
    {
        // Pages that already exist keep their old placeholder until refreshAdapter rebuilds them.
        this.placeholderDrawable = placeholderDrawable;
    }

    public void refreshAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    public class ImagePagerAdapter extends PagerAdapter
    {
        private Context context;

        public ImagePagerAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View pageView = LayoutInflater.from(this.context).inflate(R.layout.page_image_pager, container, false);
            AssetImageView pageImage = (AssetImageView) pageView.findViewById(R.id.image_pager_image);

            // The first page gets a transition name for shared-element transitions on Lollipop and
            // later, and shows the placeholder immediately.
            if ( position == 0 )
            {
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
                {
                    pageImage.setTransitionName("image_pager_view_shared_element");
                }

                if ( placeholderDrawable != null )
                {
                    pageImage.setImageDrawable(placeholderDrawable);
                }
            }

            if ( pageImages != null )
            {
                // While the images load, the first page reuses the supplied placeholder and the
                // other pages fall back to default_user_pic.
                if ( position == 0 && placeholderDrawable != null )
                {
                    pageImage.setPlaceholderDrawable(placeholderDrawable);
                }
                else
                {
                    pageImage.setPlaceholderDrawable(R.drawable.default_user_pic);
                }

                pageImage.loadUrl(pageImages.get(position));
            }

            container.addView(pageView);

            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public int getCount()
        {
            // With no list, one page is reported so the placeholder still shows; an empty list
            // gives zero pages.
            return pageImages != null ? pageImages.size() : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, which is how refreshAdapter picks up a new list or
            // placeholder.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
