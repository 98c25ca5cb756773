/*
 * User row: BaseCell.setData binds first, then this cell sets the display name, username and
 * location and a stats line built with StringHelper.formatCountWithLabel. Each text view is hidden
 * when its text is empty.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class UserCell extends BaseCell {

    private TextView usernameView;
    private TextView locationView;
    private TextView statsView;

    public UserCell(Context context) {
        super(context);
    }

    public UserCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public UserCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        usernameView = (TextView)findViewById(R.id.text_view_username);
        locationView = (TextView)findViewById(R.id.text_view_location);
        statsView = (TextView)findViewById(R.id.text_view_stats);
    }

    @Override
    public void setData(JsonMap data) {
        // Base binding runs first, so the description text set below is applied after it.
        super.setData(data);

        if(data != null) {
            description.setText(data.getDisplayName());
            usernameView.setText(data.getString("username", ""));
            locationView.setText(data.getString("location", ""));

            String label;
            // A missing playlist_count counts as 0, so the playlist part is always in the stats
            // line.
            String playlists = StringHelper
                    .formatCountWithLabel("PLAYlist", "PLAYlists", data.getInt("playlist_count", 0), null, true);

            // -1 marks a missing follower count. With follower_count 12, the line is the formatted
            // followers and playlists joined by " | "; without the key, it is the playlist text
            // alone.
            int followers = data.getInt("follower_count", -1);
            if(followers != -1) {
                String followersLabel = StringHelper
                        .formatCountWithLabel("follower", "followers", followers, null, true);
                label = String.format("%s | %s", followersLabel, playlists);
            }
            else {
                label = String.format("%s", playlists);
            }
            statsView.setText(label);
        }

        // Visibility is updated even for null data, based on whatever text each view already
        // holds.
        description.setVisibility(description.getText().length() > 0 ? VISIBLE : GONE);
        usernameView.setVisibility(usernameView.getText().length() > 0 ? VISIBLE : GONE);
        locationView.setVisibility(locationView.getText().length() > 0 ? VISIBLE : GONE);
        statsView.setVisibility(statsView.getText().length() > 0 ? VISIBLE : GONE);
    }
}
