/*
 * Binds an event record into a cell built on BaseHorizontalCell. It also loads the record's
 * full_image into the inherited image view and offers that view for shared-element transitions.
 * The text binding and the rule that collapses empty lines match the vertical event cell.
 * getSharedElement hands back the image view, and setSharedElementName tags it with an "_event"
 * suffix so a screen transition can pair it with the matching view on the next screen.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class EventHorizontalCell extends BaseHorizontalCell {
    private TextView dateTime;
    private TextView category;
    private TextView venue;
    private TextView ticketStatus;
    private ImageView recurring;

    public EventHorizontalCell(Context context) {
        super(context);
    }

    public EventHorizontalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateTime = (TextView) findViewById(R.id.date_time);
        category = (TextView) findViewById(R.id.category);
        venue = (TextView) findViewById(R.id.venue);
        ticketStatus = (TextView) findViewById(R.id.ticket_status);
        recurring = (ImageView) findViewById(R.id.recurring);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);
        if (data != null) {
            // Some layouts may have no image view, so image loading is skipped when it is null.
            // The placeholder is applied only when placeholderDrawable is positive, so a zero
            // value is never passed to the image view.
            if (image != null) {
                if (placeholderDrawable > 0) {
                    image.setPlaceholderDrawable(placeholderDrawable);
                }
                // A missing full_image key gives an empty string, and that empty URL is still
                // handed to loadUrl.
                image.loadUrl(data.getString("full_image", ""));
            }
            recurring.setVisibility(data.getBoolean("recurring", false) ? View.VISIBLE : View.GONE);
            dateTime.setText(data.getString("display_date_time", ""));
            category.setText(data.getString("category", ""));
            venue.setText(data.getString("display_venue", ""));
            // Only the presence of the nested venue object matters here; its contents are not
            // read. The distance text comes from the top-level record.
            JsonMap venueInfo = data.getJsonMap("venue");
            String status = data.getString("ticket_status", "");
            // With getDistanceText giving "500 m" and status "Free", the line reads "500 m |
            // Free". An empty status leaves "500 m". When there is no venue object, the status is
            // shown alone.
            if (venueInfo != null) {
                String distanceString = data.getDistanceText();
                if (status.length() > 0) {
                    ticketStatus.setText(String.format("%s | %s", distanceString, status));
                } else {
                    ticketStatus.setText(distanceString);
                }
            } else {
                ticketStatus.setText(status);
            }
        }
        // Runs even when data is null. Each line's visibility follows its current text, so empty
        // strings from missing keys turn into GONE views and the row shrinks.
        description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
        dateTime.setVisibility(dateTime.getText().length() > 0 ? View.VISIBLE : View.GONE);
        category.setVisibility(category.getText().length() > 0 ? View.VISIBLE : View.GONE);
        venue.setVisibility(venue.getText().length() > 0 ? View.VISIBLE : View.GONE);
        ticketStatus.setVisibility(ticketStatus.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getSharedElement() {
        return image;
    }

    @Override
    public void setSharedElementName(String name) {
        // Transition names exist only from Lollipop onward, so on older versions the call does
        // nothing. A name "row3" becomes "row3_event".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (image != null) {
                image.setTransitionName(String.format("%s_event", name));
            }
        }
    }
}
