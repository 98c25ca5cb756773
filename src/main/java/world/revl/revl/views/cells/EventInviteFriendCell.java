/*
 * A friend row used to invite people to an event. The record's status picks what the row shows: a
 * checked icon for "going", an "invited" label for "invited", or an add-person icon for anything
 * else. The accessory icon and the label are toggled between VISIBLE and INVISIBLE rather than
 * GONE, so they keep their space in the layout. Selection of the row is copied to the icon.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class EventInviteFriendCell extends FriendCell {
    private TextView invitedLabel;

    public EventInviteFriendCell(Context context) {
        super(context);
    }

    public EventInviteFriendCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventInviteFriendCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventInviteFriendCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        invitedLabel = (TextView)findViewById(R.id.invited);
        // Both start hidden, and setData decides which one to show. accessoryIcon is an inherited
        // field that the base inflation must already have set.
        accessoryIcon.setVisibility(INVISIBLE);
        invitedLabel.setVisibility(INVISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        // Copies the row's selection onto the icon so that any state-dependent drawable on it
        // follows the row.
        super.setSelected(selected);
        accessoryIcon.setSelected(selected);
    }

    /**
     * After this call exactly one of the icon and the label is visible.
     */
    private void setInvited(boolean invited) {
        accessoryIcon.setVisibility(invited ? View.INVISIBLE : View.VISIBLE);
        invitedLabel.setVisibility(invited ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setData(JsonMap data) {
        // super.setData runs first so the base binding happens before the status decides which
        // accessory to show.
        super.setData(data);
        super.data = data;
        if (data != null) {
            String status = data.getString("status", "");
            // The comparison ignores case, so "Going" and "GOING" both match.
            if (status.equalsIgnoreCase("going")) {
                setInvited(false);
                accessoryIcon.setImageResource(R.drawable.ic_checked_circle);
            } else if(status.equalsIgnoreCase("invited")) {
                setInvited(true);
            } else {
                setInvited(false);
                accessoryIcon.setImageResource(R.drawable.ic_person_add_black_18dp);
            }
        }
    }
}
