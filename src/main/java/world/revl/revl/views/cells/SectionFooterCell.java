/*
 * A footer cell whose button shows the "section_footer" text of its data and reports clicks to an
 * observer. The click listener is attached once in onFinishInflate and fetches the observer at
 * click time, so setObserver may be called before or after inflation. The typed setObserver and
 * getObserver narrow the base observer to SectionFooterCellObserver.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class SectionFooterCell extends BaseCell
{
	// <editor-fold desc="Constructors">

	public SectionFooterCell(Context context) { super(context); }
	public SectionFooterCell(Context context, AttributeSet attrs) { super(context, attrs); }
	public SectionFooterCell(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public SectionFooterCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// </editor-fold>

	// <editor-fold desc="Private Members">

	private Button footerButton;

	// </editor-fold>

	// <editor-fold desc="Observer">

	public interface SectionFooterCellObserver extends BaseCellObserver
	{
		void onFooterClick(SectionFooterCell cell);
	}

	// </editor-fold>

	// <editor-fold desc="Overrides">

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		footerButton = (Button) findViewById(R.id.footer_button);

		footerButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no observer set, the click does nothing.
				SectionFooterCellObserver observer = getObserver();

				if (observer != null)
					observer.onFooterClick(SectionFooterCell.this);
			}
		});
	}

	@Override
	public void setData(JsonMap data)
	{
		super.setData(data);

		// Reads this.data, so it depends on super.setData having stored the map; a missing key
		// gives an empty label.
		footerButton.setText(this.data.getString("section_footer", ""));
	}

	public void setObserver(SectionFooterCellObserver observer)
	{
		super.setObserver(observer);
	}

	/**
	 * The cast assumes the stored observer implements SectionFooterCellObserver, which the typed
	 * setObserver ensures.
	 */
	public SectionFooterCellObserver getObserver() { return (SectionFooterCellObserver) observer; }

	// </editor-fold>
}
