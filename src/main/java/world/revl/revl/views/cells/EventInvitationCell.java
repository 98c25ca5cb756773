/*
 * Shows one event invitation as a sentence that names the event and the inviter, with a relative
 * time line under it. setData keeps the record in the inherited data field without calling the
 * base setData. It then reads the nested event_venue_time and inviter objects, builds the sentence
 * with the event name styled in black by StringHelper.buildLinkedText, and formats the created
 * date with DateHelper. onFinishInflate must have run first so that timeAgo is set.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.StringHelper;

public class EventInvitationCell extends BaseCell {
    private TextView timeAgo;

    public EventInvitationCell(Context context) {
        super(context);
    }

    public EventInvitationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventInvitationCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventInvitationCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeAgo = (TextView) findViewById(R.id.time_ago);
    }

    @Override
    public void setData(JsonMap data) {
        // The record is assigned directly, so no base binding runs. The next line reads from it,
        // so data must be non-null here.
        super.data = data;
        JsonMap event = super.data.getJsonMap("event_venue_time");
        JsonMap inviter = super.data.getJsonMap("inviter");
        // If either nested object is missing, both description and timeAgo keep whatever text they
        // had before.
        if (event != null && inviter != null) {
            String eventName = event.getString("description", "");
            // For the event "Jazz Night" and the inviter display name "host", this gives "You have
            // been invited to Jazz Night by host". eventName is passed on so that this substring
            // is the one styled.
            String text = String.format("You have been invited to %s by %s", eventName, inviter.getString("display_name", ""));
            description.setText(StringHelper.buildLinkedText(text, description.getCurrentTextColor(), eventName, Color.BLACK, null, null));
            Date created = super.data.getIsoDate("created");
            // When getIsoDate returns null, the time line is cleared so it cannot show an old
            // value. Otherwise it reads, for example, "5 minutes ago" if formatTimeAgo returns "5
            // minutes".
            if (created != null) {
                timeAgo.setText(String.format("%s ago", DateHelper.formatTimeAgo(created)));
            } else {
                timeAgo.setText("");
            }
        }
    }
}
