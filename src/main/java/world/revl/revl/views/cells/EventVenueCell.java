/*
 * Binds an event-at-venue record into a vertical cell: recurring icon, date/time, category, the
 * venue's own description, and a status line that combines distance and ticket status. Unlike the
 * plain event cell, the venue text comes from the nested venue object, and the distance is used
 * whether or not that object exists. Lines with empty text are collapsed at the end. The fields
 * are set in onFinishInflate, which must run before setData.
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

public class EventVenueCell extends BaseCell {
    private TextView dateTime;
    private TextView category;
    private TextView venue;
    private TextView ticketStatus;
    private ImageView recurring;

    public EventVenueCell(Context context) {
        super(context);
    }

    public EventVenueCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventVenueCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventVenueCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
            recurring.setVisibility(data.getBoolean("recurring", false) ? VISIBLE : GONE);
            dateTime.setText(data.getString("display_date_time", ""));
            category.setText(data.getString("category", ""));
            // The venue line reads the nested object's description key, not the top-level
            // display_venue.
            JsonMap venueData = data.getJsonMap("venue");
            if (venueData != null) {
                venue.setText(venueData.getString("description", ""));
            } else {
                // With no venue object the line shows "Unknown location" and so stays visible.
                venue.setText("Unknown location");
            }
            // Distance is always part of the line here. For example, "1.2 mi" with the status "On
            // sale" gives "1.2 mi | On sale".
            String distance = data.getDistanceText();
            String status = data.getString("ticket_status", "");
            // If the distance text is empty but the status is not, the result starts with " | ".
            // When both are empty, the line is empty and gets hidden.
            if (status.length() > 0) {
                ticketStatus.setText(String.format("%s | %s", distance, status));
            } else {
                ticketStatus.setText(distance);
            }
        }
        // These checks run even when data is null, using whatever text each view already holds.
        description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
        dateTime.setVisibility(dateTime.getText().length() > 0 ? View.VISIBLE : View.GONE);
        category.setVisibility(category.getText().length() > 0 ? View.VISIBLE : View.GONE);
        venue.setVisibility(venue.getText().length() > 0 ? View.VISIBLE : View.GONE);
        ticketStatus.setVisibility(ticketStatus.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
