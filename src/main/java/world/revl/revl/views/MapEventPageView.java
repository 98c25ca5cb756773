/*
 * Map page for a single event, filled from the JsonMap held by the inherited mapItem: image, date,
 * description, category, venue, distance, ticket status and page label. Child views are looked up
 * after inflation. bindMapItem then copies event fields into them, hiding empty text views, and
 * hides the page label when there is only one page. It depends on mapItem, pageIndex and pageCount
 * supplied by MapItemsPageView.
 */
package world.revl.revl.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.controls.AssetImageView;

public class MapEventPageView extends MapItemsPageView {

    private AssetImageView image;
    private TextView descriptionView;
    private TextView dateTimeView;
    private TextView categoryView;
    private TextView venueView;
    private TextView ticketStatusView;
    private TextView pageIndexView;
    private ImageView recurringIcon;

    public MapEventPageView(Context context) {
        super(context);
    }

    public MapEventPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapEventPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapEventPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        // The superclass step runs first. The fields set here are used by bindMapItem, which must
        // therefore run only after inflation.
        super.onFinishInflate();
        image = (AssetImageView) findViewById(R.id.image);
        descriptionView = (TextView) findViewById(R.id.caption);
        dateTimeView = (TextView) findViewById(R.id.date_time);
        categoryView = (TextView) findViewById(R.id.category);
        venueView = (TextView) findViewById(R.id.venue);
        ticketStatusView = (TextView) findViewById(R.id.status);
        pageIndexView = (TextView) findViewById(R.id.pageIndex);
        recurringIcon = (ImageView) findViewById(R.id.recurring);
    }

    @Override
    public void bindMapItem() {
        // Nothing changes when there is no map item or its data is null, so earlier contents
        // remain.
        if (mapItem != null) {
            JsonMap event = mapItem.data;
            if (event != null) {
                image.setPlaceholderDrawable(R.drawable.asset_image_placeholder_default);
                image.loadUrl(event.getString("image", ""));
                recurringIcon.setVisibility(event.getBoolean("recurring", false) ? View.VISIBLE : View.GONE);
                dateTimeView.setText(event.getString("display_date_time", ""));
                descriptionView.setText(event.getString("description", ""));
                categoryView.setText(event.getString("category", ""));
                // Without a venue map the line shows a fixed label and stays visible; an empty
                // venue description hides it below.
                JsonMap venue = event.getJsonMap("venue");
                if (venue != null) {
                    venueView.setText(venue.getString("description", ""));
                } else {
                    venueView.setText("Unknown location");
                }
                String distanceText = event.getDistanceText();
                String ticketText = event.getString("ticket_status", "");
                if (ticketText.length() > 0) {
                    // A ticket status is appended after the distance, e.g. distance D and status T
                    // give "D | T".
                    ticketStatusView.setText(String.format("%s | %s", distanceText, ticketText));
                } else {
                    ticketStatusView.setText(distanceText);
                }
                // A single page hides the label; otherwise pageIndex 2 with pageCount 4 shows "3
                // of 4".
                pageIndexView.setVisibility(pageCount == 1 ? View.GONE : View.VISIBLE);
                pageIndexView.setText(String.format("%d of %d", pageIndex + 1, pageCount));
                // Visibility is decided from the texts just set, so each field is hidden exactly
                // when its value came out empty.
                descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                dateTimeView.setVisibility(dateTimeView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                categoryView.setVisibility(categoryView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                venueView.setVisibility(venueView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                ticketStatusView.setVisibility(ticketStatusView.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
