/*
 * Binds a playlist map to a horizontal cell: it loads the "full_image" URL into the inherited
 * image view and shows an event count. It shows an owner link only when the owner is not the
 * current user from SettingsManager. The same image view is the shared element for transitions,
 * named from a prefix the caller supplies. onFinishInflate must run before setData to find the
 * text views.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class PlaylistHorizontalCell extends BaseHorizontalCell
{
	// <editor-fold desc="Constructors">
	
	public PlaylistHorizontalCell(Context context) { super(context); }
	public PlaylistHorizontalCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public PlaylistHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	@TargetApi(21)
	public PlaylistHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	// </editor-fold>
	
	// <editor-fold desc="Private Members">
	
	private TextView eventsText;
	private TextView ownerText;
	
	// </editor-fold>
	
	// <editor-fold desc="Overrides">
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// The field named eventsText is bound to the counts_text view.
		eventsText = (TextView) findViewById(R.id.counts_text);
		ownerText = (TextView) findViewById(R.id.owner_text);
	}
	
	@Override
	public void setData(JsonMap data)
	{
		super.setData(data);
		
		if (image != null)
		{
			// A placeholder value of 0 or less leaves the image view's placeholder unchanged.
			if (placeholderDrawable > 0)
				image.setPlaceholderDrawable(placeholderDrawable);
			
			image.loadUrl(data.getString("full_image", ""));
		}
		
		// Reads through this.data rather than the parameter, so it depends on super.setData having
		// stored the map. A count of 5 renders as "5 events", and a missing key as "0 events".
		eventsText.setText(String.format("%d events", this.data.getInt("events_count", 0)));

		JsonMap owner = data.getJsonMap("owner");
		JsonMap self = SettingsManager.getInstance().getCurrentUser();

		// The owner is only shown when it is not the current user
		if ((owner != null) && !owner.isSameAs(self))
		{
			ownerText.setVisibility(View.VISIBLE);

			ownerText.setText(StringHelper.buildFormattedLink(owner, "display_name", "", "By %s",
				ContextCompat.getColor(getContext(), 2131558421), -1, null, null));
		}
		else
		{
			// Only hides the line; the old text is left in the view.
			ownerText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View getSharedElement()
	{
		return image;
	}
	
	@Override
	public void setSharedElementName(String transitionName)
	{
		if ((Build.VERSION.SDK_INT >= 21) && (image != null))
		{
			// A prefix of "row3" gives "row3_playlist", which keeps this name apart from other
			// elements that use the same prefix. Below API 21 the call is skipped.
			image.setTransitionName(String.format("%s_playlist", transitionName));
		}
	}
	
	// </editor-fold>
}
