/*
 * Ticket row that fills BaseCell's image and description views plus three extra text views from a
 * ticket JsonMap. onFinishInflate must have run before setData, since setData writes to the views
 * it finds, and each text view is hidden when its text is empty.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class TicketsCell extends BaseCell {

    private TextView typeView;
    private TextView priceView;
    private TextView startTimeView;

    public TicketsCell(Context context) {
        super(context);
    }

    public TicketsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketsCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TicketsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        typeView = (TextView)findViewById(R.id.text_view_type);
        priceView = (TextView)findViewById(R.id.text_view_price);
        startTimeView = (TextView)findViewById(R.id.text_view_start_time);
    }

    @Override
    public void setData(JsonMap data) {
        // The map goes straight into the inherited field; BaseCell.setData is not called, so only
        // the binding below runs.
        this.data = data;

        if(this.data != null) {
            String image = this.data.getString("image", null);
            // The image loads only when the key holds a URL; otherwise the image view keeps
            // whatever it showed before.
            if(image != null) {
                this.image.setPlaceholderDrawable(R.drawable.ticket_icon);
                this.image.loadUrl(image);
            }

            description.setText(this.data.getString("name", ""));
            typeView.setText(this.data.getString("type", ""));
            priceView.setText(this.data.getString("price", ""));
            startTimeView.setText(this.data.getString("start_time", ""));
        }

        // Runs even for null data: a null map leaves the previous texts in place, and visibility
        // is then based on those texts.
        description.setVisibility(description.getText().length() > 0 ? VISIBLE : GONE);
        typeView.setVisibility(typeView.getText().length() > 0 ? VISIBLE : GONE);
        priceView.setVisibility(priceView.getText().length() > 0 ? VISIBLE : GONE);
        startTimeView.setVisibility(startTimeView.getText().length() > 0 ? VISIBLE : GONE);
    }
}
