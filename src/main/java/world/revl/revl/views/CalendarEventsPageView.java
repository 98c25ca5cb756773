/*
 * Shows one event from a paged set: its image, date, description, category, venue, distance and
 * ticket status, plus a page label. Child views are looked up by id once inflation finishes.
 * updateViews then copies fields from the stored JsonMap into them, hiding any text view left
 * empty. Callers set the event, page index and count, then call updateViews; a tap anywhere on the
 * page reports the current event to the observer.
 */
package world.revl.revl.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.controls.AssetImageView;

public class CalendarEventsPageView extends RelativeLayout {

    public interface CalendarEventsPageViewObserver {
        void onEventClick(JsonMap event);
    }

    private static final String TAG = CalendarEventsPageView.class.getSimpleName();

    /**
     * Zero-based position of this page; it is shown as pageIndex + 1.
     */
    private int pageIndex;
    private int pageCount;
    private JsonMap event;
    private AssetImageView eventImage;
    private TextView descriptionView;
    private TextView dateTimeView;
    private TextView categoryView;
    private TextView venueView;
    private TextView ticketStatusView;
    private TextView pageIndexView;
    private ImageView recurringIcon;
    private CalendarEventsPageViewObserver observer;


    /////////////////////////////////
    ///// Lifecycle/Boilerplate /////
    /////////////////////////////////

    public CalendarEventsPageView(Context context) {
        super(context);
        init(context);
    }

    public CalendarEventsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarEventsPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalendarEventsPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context) {
    }

    /**
     * The view fields stay null until this runs, so updateViews must only be called on an inflated
     * view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        eventImage = (AssetImageView) findViewById(R.id.image);
        descriptionView = (TextView) findViewById(R.id.caption);
        dateTimeView = (TextView) findViewById(R.id.date_time);
        categoryView = (TextView) findViewById(R.id.category);
        venueView = (TextView) findViewById(R.id.venue);
        ticketStatusView = (TextView) findViewById(R.id.status);
        pageIndexView = (TextView) findViewById(R.id.pageIndex);
        recurringIcon = (ImageView) findViewById(R.id.recurring);
        // The listener reads the event field at click time, so it reports whatever event was set
        // last, which is null if none was set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onEventClick(event);
                }
            }
        });
    }

    /////////////////////////
    ///// Miscellaneous /////
    /////////////////////////

    public void setObserver(CalendarEventsPageViewObserver observer) {
        this.observer = observer;
    }
    public void setEvent(JsonMap event) {
        this.event = event;
    }
    public JsonMap getEvent() {
        return event;
    }
    public void setPageIndex (int pageIndex) {
        this.pageIndex = pageIndex;
    }
    public void setPageCount (int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Does nothing when no event is set, leaving the previous text in place.
     */
    public void updateViews() {
        if (event != null) {
            eventImage.setPlaceholderDrawable(R.drawable.asset_image_placeholder_default);
            eventImage.loadUrl(event.getString("image", ""));
            recurringIcon.setVisibility(event.getBoolean("recurring", false) ? View.VISIBLE : View.GONE);
            dateTimeView.setText(event.getString("display_date_time", ""));
            descriptionView.setText(event.getString("description", ""));
            categoryView.setText(event.getString("category", ""));
            // A missing venue map shows a fixed label, so the venue line stays visible; a venue
            // with an empty description is hidden by the check below.
            JsonMap venue = event.getJsonMap("venue");
            if (venue != null) {
                venueView.setText(venue.getString("description", ""));
            }
            else {
                venueView.setText("Unknown location");
            }
            String distanceText = event.getDistanceText();
            String ticketText = event.getString("ticket_status", "");
            // With a ticket status the line reads distance then status, e.g. distance D and status
            // T give "D | T"; without one, only the distance is shown.
            if (ticketText.length() > 0) {
                ticketStatusView.setText(String.format("%s | %s", new Object[] { distanceText, ticketText }));
            } else {
                ticketStatusView.setText(distanceText);
            }
            // pageIndex 0 and pageCount 5 give "1 of 5"; this method never hides the label, even
            // for a single page.
            pageIndexView.setText(String.format("%d of %d", new Object[] { pageIndex + 1, pageCount }));
            // Runs after all texts are set, so a view is hidden only when its final text is empty;
            // recurringIcon and pageIndexView are not affected.
            descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
            dateTimeView.setVisibility(dateTimeView.getText().length() > 0 ? View.VISIBLE : View.GONE);
            categoryView.setVisibility(categoryView.getText().length() > 0 ? View.VISIBLE : View.GONE);
            venueView.setVisibility(venueView.getText().length() > 0 ? View.VISIBLE : View.GONE);
            ticketStatusView.setVisibility(ticketStatusView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
