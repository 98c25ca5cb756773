/*
 * Shows the detailed form of a playlist collaboration invite. It uses the same invite sentence as
 * the list cell, but highlights the inviter's name, loads the inviter's "image" URL into the
 * inherited image view, and shows the relative creation time. It stores the map without calling
 * the parent's setData. It stops early, changing nothing on screen, if the map, "playlist" or
 * "inviter" is missing. onFinishInflate must run first to find the created and description text
 * views.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.StringHelper;

public class PlaylistInvitationDetailsCell extends BaseCell
{
	// <editor-fold desc="Constructors">

	public PlaylistInvitationDetailsCell(Context context) { super(context); }
	public PlaylistInvitationDetailsCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public PlaylistInvitationDetailsCell(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

	@TargetApi(21)
	public PlaylistInvitationDetailsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// </editor-fold>

	// <editor-fold desc="Private Members">

	private TextView createdText;
	private TextView descriptionText;

	// </editor-fold>

	// <editor-fold desc="Overrides">

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		createdText = (TextView) findViewById(R.id.created_text);
		descriptionText = (TextView) findViewById(R.id.description_text);
	}

	@Override
	public void setData(JsonMap data)
	{
		this.data = data;

		if (data == null)
			return;

		JsonMap playlist = data.getJsonMap("playlist");
		JsonMap inviter = data.getJsonMap("inviter");

		if ((playlist == null) || (inviter == null))
			return;

		String playlistTitle = playlist.getString("description", "");

		String inviterFullName = inviter.getString("display_name", "");
		String inviterProfileImage = inviter.getString("image", "");

		String baseString = String.format
		(
			"You have been invited to collaborate on the %s PLAYlist by %s",
			playlistTitle, inviterFullName
		);

		// The highlighted span is the inviter's display name, whereas PlaylistInvitationCell
		// highlights the playlist title.
		descriptionText.setText(StringHelper.buildLinkedText(baseString, descriptionText.getCurrentTextColor(),
			inviterFullName, Color.BLACK, null, null));

		// The placeholder is configured before the load is started, including when the inviter's
		// image URL is empty.
		image.setPlaceholderDrawable(2130837686);
		image.loadUrl(inviterProfileImage);

		Date d = data.getIsoDate("created");

		// Null from getIsoDate clears the line; otherwise DateHelper's relative text gets an "ago"
		// suffix.
		if (d != null)
			createdText.setText(String.format("%s ago", DateHelper.formatTimeAgo(d)));
		else
			createdText.setText("");
	}

	// </editor-fold>
}
