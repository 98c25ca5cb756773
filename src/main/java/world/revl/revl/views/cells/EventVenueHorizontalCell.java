/*
 * Binds an event-at-venue record into a cell built on BaseHorizontalCell. It loads full_image into
 * the inherited image view, and the venue name comes from the nested venue object through
 * buildNameSpannable. The text lines and the rule that collapses empty ones follow the vertical
 * venue cell. getSharedElement and setSharedElementName expose the image view for screen
 * transitions, with an "_eventvenue" suffix that separates this cell type's names from those of
 * the other horizontal cells.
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

public class EventVenueHorizontalCell extends BaseHorizontalCell {
    private TextView dateTime;
    private TextView category;
    private TextView venue;
    private TextView ticketStatus;
    private ImageView recurring;

    public EventVenueHorizontalCell(Context context) {
        super(context);
    }

    public EventVenueHorizontalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventVenueHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventVenueHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateTime = (TextView)findViewById(R.id.date_time);
        category = (TextView)findViewById(R.id.category);
        venue = (TextView)findViewById(R.id.venue);
        ticketStatus = (TextView)findViewById(R.id.ticket_status);
        recurring = (ImageView)findViewById(R.id.recurring);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);
        if (data != null) {
            // Image loading is skipped when the layout has no image view. A placeholder is set
            // only when placeholderDrawable is positive.
            if (image != null) {
                if (placeholderDrawable > 0) {
                    image.setPlaceholderDrawable(placeholderDrawable);
                }
                // A missing full_image gives an empty URL, which is still passed to loadUrl.
                image.loadUrl(data.getString("full_image", ""));
            }
            recurring.setVisibility(data.getBoolean("recurring", false) ? VISIBLE : GONE);
            dateTime.setText(data.getString("display_date_time", ""));
            category.setText(data.getString("category", ""));
            JsonMap venueData = data.getJsonMap("venue");
            if (venueData != null) {
                // buildNameSpannable receives the description key and the venue view's current
                // text colour, read before the new text is set.
                venue.setText(venueData.buildNameSpannable(getContext(), "description", venue.getCurrentTextColor()));
            } else {
                // A missing venue object shows "Unknown location", so this line is not collapsed.
                venue.setText("Unknown location");
            }
            // The distance is always included. For example, "3 km" and "Sold out" give "3 km |
            // Sold out", and an empty status leaves "3 km".
            String distance = data.getDistanceText();
            String status = data.getString("ticket_status", "");
            if (status.length() > 0) {
                ticketStatus.setText(String.format("%s | %s", distance, status));
            } else {
                ticketStatus.setText(distance);
            }
        }
        // Visibility is recomputed from each view's current text, so it also applies when data is
        // null.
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
        // Nothing is done below Lollipop, since transition names need that version. The name
        // "row3" becomes "row3_eventvenue".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (image != null) {
                image.setTransitionName(String.format("%s_eventvenue", name));
            }
        }
    }
}
