/*
 * Binds an event-venue-time record into a vertical cell. The layout matches the venue cell, with
 * two additions: an invite badge and an invite icon that appear when the record has an invite
 * object. When the venue object is missing, the venue line is set to empty text rather than a
 * placeholder, so the closing visibility pass hides it. onFinishInflate must run before setData
 * because setData uses the views found there.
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

public class EventVenueTimeCell extends BaseCell {
    private TextView dateTime;
    private TextView category;
    private TextView venue;
    private TextView ticketStatus;
    private ImageView recurring;
    /**
     * This view and inviteIcon may be null if the layout lacks them; setData then leaves both
     * alone.
     */
    private ImageView inviteBadge;
    private ImageView inviteIcon;

    public EventVenueTimeCell(Context context) {
        super(context);
    }

    public EventVenueTimeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventVenueTimeCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventVenueTimeCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        inviteBadge = (ImageView)findViewById(R.id.invite_badge);
        inviteIcon = (ImageView)findViewById(R.id.invite_icon);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);
        if (data != null) {
            // The badge and the icon are switched together, and only when both views were found.
            if (inviteBadge != null && inviteIcon != null) {
                // Any invite object that is not null counts, whatever it contains.
                if (data.getJsonMap("invite") != null) {
                    inviteBadge.setVisibility(VISIBLE);
                    inviteIcon.setVisibility(VISIBLE);
                } else {
                    inviteBadge.setVisibility(GONE);
                    inviteIcon.setVisibility(GONE);
                }
            }
            recurring.setVisibility(data.getBoolean("recurring", false) ? VISIBLE : GONE);
            dateTime.setText(data.getString("display_date_time", ""));
            category.setText(data.getString("category", ""));
            // The venue line reads the nested object's description key.
            JsonMap venueData = data.getJsonMap("venue");
            if (venueData != null) {
                venue.setText(venueData.getString("description", ""));
            } else {
                // Setting empty text here lets the visibility pass below remove the venue line.
                venue.setText("");
            }
            // The distance is included even without a venue object. For example, "800 m" and
            // "Free" give "800 m | Free", and an empty status gives "800 m".
            String distance = data.getDistanceText();
            String status = data.getString("ticket_status", "");
            if (status.length() > 0) {
                ticketStatus.setText(String.format("%s | %s", distance, status));
            } else {
                ticketStatus.setText(distance);
            }
        }
        // This runs whether or not data was null, and each line's visibility follows its current
        // text.
        description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
        dateTime.setVisibility(dateTime.getText().length() > 0 ? View.VISIBLE : View.GONE);
        category.setVisibility(category.getText().length() > 0 ? View.VISIBLE : View.GONE);
        venue.setVisibility(venue.getText().length() > 0 ? View.VISIBLE : View.GONE);
        ticketStatus.setVisibility(ticketStatus.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
