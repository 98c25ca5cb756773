/*
 * A select-all row whose accessory icon follows the cell's selected state, and which sets the
 * inherited placeholder value to 0 after inflation.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class SelectAllCell extends BaseCell
{
	// <editor-fold desc="Constructors">

	public SelectAllCell(Context context) { super(context); }
	public SelectAllCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public SelectAllCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public SelectAllCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// </editor-fold>

	// <editor-fold desc="Overrides">

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Assigned after the parent's inflation step, so it overrides any placeholder value set
		// there; code that tests for a value above 0 then applies no placeholder.
		placeholderDrawable = 0;
	}

	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);

		accessoryIcon.setSelected(selected);
	}

	// </editor-fold>
}
