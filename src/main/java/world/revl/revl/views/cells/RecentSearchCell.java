/*
 * A recent-search row that adds no behaviour of its own. All four constructors pass straight to
 * BaseCell, and onFinishInflate only calls the parent, so display and binding come wholly from the
 * base class and the layout.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class RecentSearchCell extends BaseCell
{
	// <editor-fold desc="Constructors">

	public RecentSearchCell(Context context) { super(context); }
	public RecentSearchCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public RecentSearchCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public RecentSearchCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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

	// </editor-fold>
}
