/*
 * Shows the full details of an event invitation: the inviter's display name, username and avatar,
 * a subject line built from the event name, the invitation message, and how long ago it was
 * created. onFinishInflate finds the five text views. setData stores the record directly in the
 * inherited data field and fills the views only when both the event_venue_time and inviter objects
 * exist. The avatar goes into the inherited image view.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;

public class EventInvitationDetailsCell extends BaseCell {
    private TextView timeAgo;
    private TextView name;
    private TextView username;
    private TextView subject;
    private TextView message;

    public EventInvitationDetailsCell(Context context) {
        super(context);
    }

    public EventInvitationDetailsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventInvitationDetailsCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventInvitationDetailsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeAgo = (TextView) findViewById(R.id.time_ago);
        name = (TextView) findViewById(R.id.name);
        username = (TextView) findViewById(R.id.username);
        subject = (TextView) findViewById(R.id.subject);
        message = (TextView) findViewById(R.id.message);
    }

    @Override
    public void setData(JsonMap data) {
        // The base setData is not called, so the only values shown are the ones this method
        // writes.
        super.data = data;
        if (super.data != null) {
            JsonMap event = super.data.getJsonMap("event_venue_time");
            JsonMap inviter = super.data.getJsonMap("inviter");
            // If either nested object is missing, every view keeps its previous contents.
            if (event != null && inviter != null) {
                String eventName = event.getString("description", "");
                String inviterName = inviter.getString("display_name", "");
                String inviterUsername = inviter.getString("username", "");
                String inviterImage = inviter.getString("image", "");
                // For the event "Jazz Night" the subject becomes "Re: Invitation to Jazz Night".
                // With no description key it is "Re: Invitation to ".
                String inviterSubject = String.format("Re: Invitation to %s", eventName);
                // The message is read from the top-level record, not from the inviter or event
                // object.
                String inviterMessage = super.data.getString("message", "");

                name.setText(inviterName);
                username.setText(inviterUsername);
                subject.setText(inviterSubject);
                message.setText(inviterMessage);
                // A missing image key passes an empty string to loadUrl.
                image.loadUrl(inviterImage);

                Date created = super.data.getIsoDate("created");
                // A null created date clears the line; otherwise it becomes the formatTimeAgo text
                // followed by " ago".
                if (created != null) {
                    timeAgo.setText(String.format("%s ago", DateHelper.formatTimeAgo(created)));
                } else {
                    timeAgo.setText("");
                }
            }
        }
    }
}
