/*
 * Binds one event record from a JsonMap into a vertical list cell. Once the layout is inflated,
 * onFinishInflate looks up the date/time, category, venue, status and recurring-icon views.
 * setData then fills them from the record's keys and hides each text line whose text ended up
 * empty. Because setData dereferences the fields found during inflation, it must only be called
 * after onFinishInflate has run.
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

public class EventCell extends BaseCell {
    private TextView dateTime;
    private TextView category;
    private TextView venue;
    private TextView ticketStatus;
    private ImageView recurring;

    public EventCell(Context context) {
        super(context);
    }

    public EventCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
            // The recurring icon is removed from the layout (GONE) unless the record has recurring
            // set to true; a missing key counts as false.
            recurring.setVisibility(data.getBoolean("recurring", false) ? View.VISIBLE : View.GONE);
            dateTime.setText(data.getString("display_date_time", ""));
            category.setText(data.getString("category", ""));
            venue.setText(data.getString("display_venue", ""));
            JsonMap venueInfo = data.getJsonMap("venue");
            String status = data.getString("ticket_status", "");
            // Distance appears only when the record has a nested venue object. For example, if
            // getDistanceText gives "2 km" and the status is "Sold out", the line is "2 km | Sold
            // out". An empty status gives just "2 km". With no venue object, the line is the
            // status alone, which may be empty.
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
        // Visibility is derived from the text each view holds now, not from the record, so the
        // inherited description view collapses when its text is empty as well.
        description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
        dateTime.setVisibility(dateTime.getText().length() > 0 ? View.VISIBLE : View.GONE);
        category.setVisibility(category.getText().length() > 0 ? View.VISIBLE : View.GONE);
        venue.setVisibility(venue.getText().length() > 0 ? View.VISIBLE : View.GONE);
        ticketStatus.setVisibility(ticketStatus.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
