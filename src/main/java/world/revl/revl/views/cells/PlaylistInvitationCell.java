/*
 * Shows one playlist collaboration invite: a sentence naming the playlist and the inviter, with
 * the playlist title highlighted in black, plus how long ago the invite was created. setData
 * stores the map itself instead of calling the parent's setData. It returns early, leaving earlier
 * text on screen, when the map, its "playlist" or its "inviter" is missing.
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

public class PlaylistInvitationCell extends BaseCell
{
	public PlaylistInvitationCell(Context context) { super(context); }
	public PlaylistInvitationCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public PlaylistInvitationCell(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
	
	@TargetApi(21)
	public PlaylistInvitationCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	// <editor-fold desc="Private Members">

	private TextView createdText;

	// </editor-fold>

	// <editor-fold desc="Overrides">
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		createdText = (TextView) findViewById(R.id.created_text);
	}
	
	@Override
	public void setData(JsonMap data)
	{
		// Stored before the checks, so the cell's data reflects the latest call even when nothing
		// is displayed.
		this.data = data;

		if (data == null)
			return;

		JsonMap playlist = data.getJsonMap("playlist");
		JsonMap inviter = data.getJsonMap("inviter");

		if ((playlist == null) || (inviter == null))
			return;

		String playlistTitle = playlist.getString("description", "");

		String baseString = String.format
		(
			"You have been invited to collaborate on the %s PLAYlist by %s",
			playlistTitle, inviter.getString("display_name", "")
		);

		// The playlist's "description" value is the highlighted span; an empty title still leaves
		// its slot in the sentence.
		description.setText(StringHelper.buildLinkedText(baseString, description.getCurrentTextColor(),
			playlistTitle, Color.BLACK, null, null));

		// When getIsoDate returns null, the age line is cleared, so a reused cell shows no stale
		// time.
		Date d = data.getIsoDate("created");

		if (d != null)
			createdText.setText(String.format("%s ago", DateHelper.formatTimeAgo(d)));
		else
			createdText.setText("");
	}

	// </editor-fold>
}
