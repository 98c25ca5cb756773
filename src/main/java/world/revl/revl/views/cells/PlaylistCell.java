/*
 * Binds a playlist map to a list cell: category, an event count optionally joined with a follower
 * count, an owner link, and two icons that reflect collaboration. setData derives two flags.
 * Collaborating comes from "is_collaborating", and invited from the presence of a
 * "collaboration_invite" map; these decide which icons show and whether the owner line is enabled.
 * onFinishInflate must run first to find the views. A final pass hides every text view whose text
 * is empty.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class PlaylistCell extends BaseCell
{
	// <editor-fold desc="Constructors">
	
	public PlaylistCell(Context context) { super(context); }
	public PlaylistCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public PlaylistCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	@TargetApi(21)
	public PlaylistCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	// </editor-fold>
	
	// <editor-fold desc="Private Members">
	
	private TextView ownerText;
	private TextView categoryText;
	private TextView countsText;

	private ImageView invitedIcon;
	private ImageView collaboratorIcon;
	
	// </editor-fold>
	
	// <editor-fold desc="Overrides">
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		ownerText = (TextView) findViewById(R.id.owner_text);
		categoryText = (TextView) findViewById(R.id.category_text);
		countsText = (TextView) findViewById(R.id.counts_text);

		invitedIcon = (ImageView) findViewById(R.id.invited_icon);
		collaboratorIcon = (ImageView) findViewById(R.id.collaborator_icon);
	}

	@Override
	public void setData(JsonMap data)
	{
		super.setData(data);

		boolean isCollaborating = data.getBoolean("is_collaborating", false);
		boolean isInvited = data.getJsonMap("collaboration_invite") != null;

		// False only for a pending invite, where invited is true and collaborating is false; the
		// owner line is then disabled but still shown if it has text.
		boolean showOwner = !isInvited || isCollaborating;

		String category = data.getString("category", "");
		categoryText.setText(category);

		String eventsText = StringHelper.formatCountWithLabel("event", "events", data.getInt("events_count", 0), null, true);

		String followersText = StringHelper.formatCountWithLabel("follower", "followers", data.getInt("follower_count", 0), null, true);

		// A case-insensitive id of "0" gets only the event count. Any other id, including a
		// missing one that defaults to "", gets events and followers joined by a bar.
		if (!data.getString("id", "").equalsIgnoreCase("0"))
		{
			countsText.setText(String.format("%s | %s", eventsText, followersText));
		}
		else
		{
			countsText.setText(eventsText);
		}

		JsonMap owner = data.getJsonMap("owner");

		if (owner != null)
		{
			ownerText.setVisibility(View.VISIBLE);

			ownerText.setText(StringHelper.buildFormattedLink(owner, "display_name", "", "By %s",
				ContextCompat.getColor(getContext(), 2131558421), -1, null, null));
		}
		else
		{
			// Clearing the text matters because the final pass re-reads the text length; without
			// it, a reused cell would show the previous owner again.
			ownerText.setText("");
			ownerText.setVisibility(View.GONE);
		}

		ownerText.setEnabled(showOwner);

		// Collaborating alone shows the collaborator icon only, invited alone shows both icons,
		// both flags show the collaborator icon only, and neither hides both.
		if (isCollaborating || isInvited)
		{
			collaboratorIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			collaboratorIcon.setVisibility(View.GONE);
		}

		if (isInvited && !isCollaborating)
		{
			invitedIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			invitedIcon.setVisibility(View.GONE);
		}

		description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
		// This overrides the visibility set in the owner branch, so the owner line's visibility
		// ends up depending only on its final text.
		ownerText.setVisibility(ownerText.getText().length() > 0 ? View.VISIBLE : View.GONE);
		categoryText.setVisibility(categoryText.getText().length() > 0 ? View.VISIBLE : View.GONE);
		countsText.setVisibility(countsText.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}

	// </editor-fold>
}
