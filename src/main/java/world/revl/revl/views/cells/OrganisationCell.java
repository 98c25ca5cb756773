/*
 * Binds an organisation's JSON map to a cell: description, category, short address and one line
 * joining the event and PLAYlist counts. onFinishInflate must run before setData, because setData
 * writes into the three text views looked up there. After binding, each text view is hidden with
 * GONE when its text is empty. When data is null, the views keep whatever text they already held,
 * and only their visibility is re-evaluated.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class OrganisationCell extends BaseCell
{
	// <editor-fold desc="Constructors">

	public OrganisationCell(Context context)
	{
		super(context);
	}

	public OrganisationCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public OrganisationCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public OrganisationCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// </editor-fold>

	// <editor-fold desc="Private Members">

	private TextView categoryText;
	private TextView addressText;
	private TextView countsText;

	// </editor-fold>

	// <editor-fold desc="Overrides">

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Each lookup needs its id in the inflated layout; otherwise the field stays null and
		// setData cannot write to it.
		categoryText = (TextView) findViewById(R.id.category_text);
		addressText = (TextView) findViewById(R.id.address_text);
		countsText = (TextView) findViewById(R.id.organisation_counts_text);
	}

	// </editor-fold>

	@Override
	public void setData(JsonMap data)
	{
		super.setData(data);

		if (data != null)
		{
			// Rebuilds the inherited description view from the map's "description" key in the
			// view's current colour, replacing any text set earlier.
			description.setText(data.buildNameSpannable(getContext(), "description", description.getCurrentTextColor()));
			categoryText.setText(data.getString("category", ""));
			addressText.setText(data.getString("short_address", ""));

			// Missing counts default to 0, and the two labelled counts are joined as "<events> |
			// <playlists>".
			String eventsText = StringHelper.formatCountWithLabel("event", "events", data.getInt("events_count", 0), null, true);

			String playlistsText = StringHelper.formatCountWithLabel("PLAYlist", "PLAYlists", data.getInt("playlists_count", 0), null, true);

			countsText.setText(String.format("%s | %s", eventsText, playlistsText));
		}

		// Empty fields use GONE rather than INVISIBLE so they take no space.
		description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
		// These checks also run when data is null, so a reused cell keeps showing any old
		// non-empty text.
		categoryText.setVisibility(categoryText.getText().length() > 0 ? View.VISIBLE : View.GONE);
		addressText.setVisibility(addressText.getText().length() > 0 ? View.VISIBLE : View.GONE);
		countsText.setVisibility(countsText.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
