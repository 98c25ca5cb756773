/*
 * A selectable form of OrganisationCell. It inherits the organisation binding and empty-field
 * hiding, and setSelected also forwards the selected state to the accessory icon.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class SelectOrganisationCell extends OrganisationCell
{
	// <editor-fold desc="Constructors">

	public SelectOrganisationCell(Context context) { super(context); }
	public SelectOrganisationCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public SelectOrganisationCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public SelectOrganisationCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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

		// The icon's state is updated after the cell's, so both always agree once the call
		// returns.
		accessoryIcon.setSelected(selected);
	}

	// </editor-fold>
}
