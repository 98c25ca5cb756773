/*
 * Leaves binding to InformationCell and adds one fallback. When the parent leaves the description
 * empty, it fills in a fixed string from resources, drawn in a fixed colour with one embedded
 * image.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import java.util.Collections;

import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class OrganisationInformationCell extends InformationCell
{
	// <editor-fold desc="Constructors">

	public OrganisationInformationCell(Context context) { super(context); }
	public OrganisationInformationCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public OrganisationInformationCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public OrganisationInformationCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// </editor-fold>

	// <editor-fold desc="Overrides">

	@Override
	public void setData(JsonMap data)
	{
		super.setData(data);

		Resources resources = getResources();

		// Runs after super.setData, so the test sees the description as the parent left it, and
		// any non-empty text is kept. If getResources returns null, the fallback is skipped.
		if ((resources != null) && (description.getText().length() == 0))
		{
			description.setText(StringHelper.buildSpannableWithImages(getContext(), resources.getString(2131230864),
				ContextCompat.getColor(getContext(), 2131558421),
				Collections.singletonList(2130837868), null, null));
		}
	}

	// </editor-fold>
}
