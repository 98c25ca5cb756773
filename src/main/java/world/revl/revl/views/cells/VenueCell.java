/*
 * Venue row: after BaseCell.setData, it sets a name spannable, the category and short address, and
 * a line that joins a distance text with an event count. Empty text views are hidden, but only
 * when data is given.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class VenueCell extends BaseCell {

    private TextView categoryView;
    private TextView addressView;
    private TextView eventsView;

    public VenueCell(Context context) {
        super(context);
    }

    public VenueCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VenueCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public VenueCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        categoryView = (TextView)findViewById(R.id.text_view_category);
        addressView = (TextView)findViewById(R.id.text_view_address);
        eventsView = (TextView)findViewById(R.id.text_view_events);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);

        if(data != null) {
            // The spannable is built from the "description" key, in the description view's current
            // text colour.
            description.setText(data.buildNameSpannable(getContext(), "description", description.getCurrentTextColor()));
            categoryView.setText(this.data.getString("category", ""));
            addressView.setText(this.data.getString("short_address", ""));

            String label;
            String events = StringHelper
                    .formatCountWithLabel("event", "events", this.data.getInt("events_count", 0), null, true);
            // getDistanceText supplies the first half of the events line.
            String distance = this.data.getDistanceText();

            // The format always gives at least " | ", so eventsView is never empty here and stays
            // visible.
            label = String.format("%s | %s", distance, events);
            eventsView.setText(label);

            // Visibility changes only inside this branch; a null map leaves both the texts and
            // their visibility as they were.
            description.setVisibility(description.getText().length() > 0 ? VISIBLE : GONE);
            categoryView.setVisibility(categoryView.getText().length() > 0 ? VISIBLE : GONE);
            addressView.setVisibility(addressView.getText().length() > 0 ? VISIBLE : GONE);
            eventsView.setVisibility(eventsView.getText().length() > 0 ? VISIBLE : GONE);
        }
    }
}
