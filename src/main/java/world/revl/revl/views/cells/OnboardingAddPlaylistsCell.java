/*
 * Fixes a list cell's height at a quarter of the width it is offered, and makes the accessory icon
 * follow the cell's selected state. After inflation it replaces the inherited placeholderDrawable
 * value with its own.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class OnboardingAddPlaylistsCell extends BaseCell
{
	// <editor-fold desc="Constructors">

	public OnboardingAddPlaylistsCell(Context context) { super(context); }
	public OnboardingAddPlaylistsCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public OnboardingAddPlaylistsCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public OnboardingAddPlaylistsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// </editor-fold>

	// <editor-fold desc="Overrides">

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Assigned after super.onFinishInflate, so this value overrides anything the parent set
		// during its own inflation step.
		placeholderDrawable = 2130837685;
	}

	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);

		// Passes selection on to the accessory icon so its state-based look follows the cell.
		accessoryIcon.setSelected(selected);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int originalWidth = MeasureSpec.getSize(widthMeasureSpec);

		// The cell is a quarter as high as it is wide
		int width = originalWidth;
		// Truncating cast: a width of 1080 gives 270, and a width of 1001 gives 250.25, stored as
		// 250. Both specs are forced to EXACTLY, so the parent's modes are ignored. An UNSPECIFIED
		// spec whose size is 0 yields a 0 by 0 cell.
		int height = (int) (width * .25);

		super.onMeasure
		(
			MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
		);
	}

	// </editor-fold>
}
