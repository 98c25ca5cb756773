/*
 * A selectable form of EventVenueTimeCell. Layout and binding are inherited unchanged, and the
 * only addition is that setSelected passes the selected state on to the accessory icon.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class SelectEventVenueTimeCell extends EventVenueTimeCell
{
	// <editor-fold desc="Constructors">

	public SelectEventVenueTimeCell(Context context) { super(context); }
	public SelectEventVenueTimeCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public SelectEventVenueTimeCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public SelectEventVenueTimeCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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

		// Called after super, so the cell's own state is updated before the icon mirrors it.
		accessoryIcon.setSelected(selected);
	}

	// </editor-fold>
}
