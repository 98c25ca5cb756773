/*
 * A friend row for inviting collaborators to a playlist, where the "status" field decides whether
 * the accessory icon or an "invited" label shows. Both start INVISIBLE after inflation. setData
 * then swaps them through setInvited, which keeps exactly one of the pair visible. INVISIBLE
 * rather than GONE keeps the row's layout the same in every state.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class PlaylistInviteFriendCell extends FriendCell
{
	// <editor-fold desc="Constructors">

	public PlaylistInviteFriendCell(Context context) { super(context); }
	public PlaylistInviteFriendCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public PlaylistInviteFriendCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public PlaylistInviteFriendCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// </editor-fold>

	// <editor-fold desc="Private Members">

	private TextView invitedText;

	// </editor-fold>

	// <editor-fold desc="Overrides">

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		invitedText = (TextView) findViewById(R.id.invited_text);

		// Until setData runs with a non-null map, neither the icon nor the label shows.
		accessoryIcon.setVisibility(View.INVISIBLE);
		invitedText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);

		// Passes selection to the accessory icon so its state follows the row.
		accessoryIcon.setSelected(selected);
	}

	private void setInvited(boolean isInvited)
	{
		accessoryIcon.setVisibility(isInvited ? View.INVISIBLE : View.VISIBLE);
		invitedText.setVisibility(isInvited ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void setData(JsonMap data)
	{
		super.setData(data);

		this.data = data;

		if (data != null)
		{
			String status = data.getString("status", "");

			// Status is compared ignoring case. "collaborating" shows the icon with one image, and
			// "invited" shows the label instead. Any other value, including a missing one, shows
			// the icon with a different image. The invited branch leaves the icon's image
			// unchanged, but the icon is hidden.
			if (status.equalsIgnoreCase("collaborating"))
			{
				setInvited(false);
				accessoryIcon.setImageResource(2130837726);
			}
			else if (status.equalsIgnoreCase("invited"))
			{
				setInvited(true);
			}
			else
			{
				setInvited(false);
				accessoryIcon.setImageResource(2130837983);
			}
		}
	}

	// </editor-fold>
}
