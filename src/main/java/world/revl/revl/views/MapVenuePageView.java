/*
 * Fills a venue page from the marker's JSON map: an image, description, category, short address, a
 * meta line of distance and event count, and an "n of m" page indicator. Child views are looked up
 * after inflation, so bindMapItem() must run after onFinishInflate().
 */
package world.revl.revl.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.views.controls.AssetImageView;

public class MapVenuePageView extends MapItemsPageView {
    private AssetImageView imageView;
    private TextView descriptionView;
    private TextView categoryView;
    private TextView addressView;
    private TextView metaView;
    private TextView pageIndicatorView;

    public MapVenuePageView(Context context) {
        super(context);
    }

    public MapVenuePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapVenuePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapVenuePageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = (AssetImageView) findViewById(R.id.venue_image_view);
        descriptionView = (TextView) findViewById(R.id.description_view);
        categoryView = (TextView) findViewById(R.id.category_view);
        addressView = (TextView) findViewById(R.id.address_view);
        metaView = (TextView) findViewById(R.id.meta_view);
        pageIndicatorView = (TextView) findViewById(R.id.page_indicator_view);
    }

    @Override
    public void bindMapItem() {
        // With no marker, or a marker whose data map is null, nothing is changed and the views
        // keep what they showed before.
        if (mapItem != null) {
            JsonMap item = mapItem.data;

            if (item != null) {
                imageView.setPlaceholderDrawable(R.drawable.placeholder_thumbnail);
                imageView.loadUrl(item.getString("image", ""));

                descriptionView.setText(item.getString("description", ""));
                categoryView.setText(item.getString("category", ""));
                addressView.setText(item.getString("short_address", ""));
                String eventsText = StringHelper.formatCountWithLabel("event", "events", item.getInt("events_count", 0), null, true);
                String distanceText = item.getDistanceText();
                // The " | " separator makes the meta text non-empty whatever the two parts are, so
                // the visibility check below always shows the meta row.
                metaView.setText(String.format("%s | %s", distanceText, eventsText));

                // A single page hides the indicator. Otherwise pageIndex is shown one-based, so
                // index 0 of 3 pages reads "1 of 3".
                pageIndicatorView.setVisibility(pageCount == 1 ? GONE : VISIBLE);
                pageIndicatorView.setText(String.format("%d of %d", pageIndex + 1, pageCount));

                // Empty strings from the defaults above collapse their rows with GONE. The
                // category row is never hidden here.
                descriptionView.setVisibility(descriptionView.getText().length() > 0 ? VISIBLE : GONE);
                addressView.setVisibility(addressView.getText().length() > 0 ? VISIBLE : GONE);
                metaView.setVisibility(metaView.getText().length() > 0 ? VISIBLE : GONE);
            }
        }
    }
}
