/*
 * A venue row that reuses OrganisationCell's binding, so venue maps fill the same description,
 * category, address and count fields. setSelected also forwards selection to the accessory icon.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class SelectVenueCell extends OrganisationCell
{
	// <editor-fold desc="Constructors">

	public SelectVenueCell(Context context) { super(context); }
	public SelectVenueCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public SelectVenueCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public SelectVenueCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// </editor-fold>

	// <editor-fold desc="Overrides">

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}

	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);

		// Mirrors the cell's selected state onto the accessory icon after the parent has applied
		// it.
		accessoryIcon.setSelected(selected);
	}

	// </editor-fold>
}
