/*
 * A settings row that relies entirely on BaseCell and declares only the four view constructors;
 * the four-argument one is marked for API 21 and above.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class RevlSettingCell extends BaseCell
{
	// <editor-fold desc="Constructors">
	
	public RevlSettingCell(Context context) { super(context); }
	public RevlSettingCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public RevlSettingCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	@TargetApi(21)
	public RevlSettingCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	// </editor-fold>
}
