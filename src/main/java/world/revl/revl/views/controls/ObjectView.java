/*
 * Fills a card-style layout from a JsonMap that describes one item. Child views are looked up
 * once, after inflation. setData then runs in a fixed order: it loads the image and description,
 * resets every text field to empty with the default colour, and hands off to the one filler that
 * matches "object_type". Finally it hides any text view that is still empty. Each child reference
 * is null-checked before use, so a layout may leave out any view except the image. showInformation
 * is read only during a bind, by the EventVenueTime filler.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class ObjectView extends LinearLayout {

    /**
     * Looked up in onFinishInflate; the other view fields below are set the same way.
     */
    private AssetImageView image;
    private ImageView recurringIcon;
    private TextView descriptionView;
    private TextView dateTimeView;
    private TextView categoryView;
    private TextView locationView;
    private TextView detailsView;
    private TextView informationView;
    private boolean showInformation;

    private JsonMap data;

    public ObjectView(Context context) {
        super(context);
    }

    public ObjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ObjectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRest) {
        super(context, attrs, defStyleAttr, defStyleRest);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        image = (AssetImageView) this.findViewById(R.id.image);
        recurringIcon = (ImageView) this.findViewById(R.id.icon_recurring);
        descriptionView = (TextView) this.findViewById(R.id.description);
        dateTimeView = (TextView) this.findViewById(R.id.date_time);
        categoryView = (TextView) this.findViewById(R.id.category);
        locationView = (TextView) this.findViewById(R.id.location);
        detailsView = (TextView) this.findViewById(R.id.details);
        informationView = (TextView) this.findViewById(R.id.information);

        // Unlike setData, this call has no null check, so the inflated layout must contain
        // R.id.image.
        image.setAspectRatio(1.4545455F);
    }

    /**
     * Passing null keeps the reference but changes no content; it only hides all six text views,
     * and the image is left as it was. Resetting the fields before dispatching clears text from
     * the previous bind, so a filler that skips a field (Venue skips dateTimeView) leaves it
     * empty, and updateVisibility then hides it.
     */
    public void setData(JsonMap data) {
        this.data = data;
        if (data != null) {
            // NEW IMAGE
            if (image != null) {
                image.setPlaceholderDrawable(R.drawable.img_default);
                image.loadUrl(data.getString("full_image", null));
            }

            // NEW DESCRIPTION
            if (descriptionView != null)
                descriptionView.setText(data.buildNameSpannable(this.getContext(), "description", descriptionView.getCurrentTextColor()));

            // NEW DEFAULTS
            if (recurringIcon != null)
                recurringIcon.setVisibility(View.INVISIBLE);
            // dateTimeView and categoryView start in this colour; the fillers that fill them
            // switch to white. Organisation and FamousEntity leave dateTimeView blank, so it is
            // hidden anyway.
            int defaultCategoryColor = ContextCompat.getColor(getContext(), R.color.object_view_default_category_color);
            if (dateTimeView != null) {
                dateTimeView.setText("");
                dateTimeView.setTextColor(defaultCategoryColor);
            }
            if (categoryView != null) {
                categoryView.setText("");
                categoryView.setTextColor(defaultCategoryColor);
            }
            if (locationView != null)
                locationView.setText("");
            if (detailsView != null)
                detailsView.setText("");
            if (informationView != null)
                informationView.setText("");

            // INDIVIDUAL PROPERTIES
            String objectType = data.getString("object_type", "");
            // "Event" is tested in its own if, outside the else-if chain. A type string equals at
            // most one of the six names, so at most one filler runs. Matching ignores case:
            // "eventvenue" selects setEventVenueData. An unknown or missing type leaves only the
            // image and description.
            if (objectType.equalsIgnoreCase("Event"))
                setEventData(data);
            if (objectType.equalsIgnoreCase("EventVenueTime"))
                setEventVenueTimeData(data);
            else if (objectType.equalsIgnoreCase("EventVenue"))
                setEventVenueData(data);
            else if (objectType.equalsIgnoreCase("Venue"))
                setVenueData(data);
            else if (objectType.equalsIgnoreCase("FamousEntity"))
                setFamousEntityData(data);
            else if (objectType.equalsIgnoreCase("Organisation"))
                setOrganisationData(data);

            // VISIBILITY
            updateVisibility(Arrays.asList(descriptionView, dateTimeView, categoryView, locationView, detailsView, informationView), true);
        } else {
            // VISIBILITY
            updateVisibility(java.util.Arrays.asList(descriptionView, dateTimeView, categoryView, locationView, detailsView, informationView), false);
        }
    }

    public JsonMap getData() {
        return data;
    }

    /**
     * Read only inside setEventVenueTimeData, so a change takes effect at the next setData call.
     */
    public void setShowInformation(boolean showInformation) {
        this.showInformation = showInformation;
    }

    public boolean getShowInformation() {
        return showInformation;
    }

    /**
     * Returns the image view as the element to share, for example in a screen transition.
     */
    public View getSharedElement() {
        return image;
    }

    /**
     * The recurring icon becomes GONE when the item does not recur, instead of the INVISIBLE
     * default. When there is a venue, details show the distance text, with the ticket status
     * appended as "distance | status" if one is present. Without a venue, only the ticket status
     * is shown, and an empty status hides the view.
     */
    private void setEventData(JsonMap data) {
        if (recurringIcon != null)
            recurringIcon.setVisibility(data.getBoolean("recurring", false) ? View.VISIBLE : View.GONE);
        if (dateTimeView != null) {
            dateTimeView.setText(data.getString("display_date_time", ""));
            dateTimeView.setTextColor(Color.WHITE);
            dateTimeView.setMaxLines(2);   // allow 2
        }
        if (categoryView != null)
            categoryView.setText(data.getString("category", ""));
        if (locationView != null)
            locationView.setText(data.getString("display_venue", ""));

        JsonMap venue = data.getJsonMap("venue");
        String ticketStatus = data.getString("ticket_status", "");
        if (detailsView != null) {
            if (venue != null) {
                String distance = data.getDistanceText();
                if (ticketStatus.length() > 0)
                    detailsView.setText(String.format("%s | %s", distance, ticketStatus));
                else
                    detailsView.setText(distance);
            } else
                detailsView.setText(ticketStatus);
        }
    }

    /**
     * Unlike the Event filler, the location comes from the nested venue's own description. Details
     * always start with the distance, even without a venue. The information text appears only when
     * showInformation is set.
     */
    private void setEventVenueTimeData(JsonMap data) {
        if (recurringIcon != null)
            recurringIcon.setVisibility(data.getBoolean("recurring", false) ? View.VISIBLE : View.GONE);
        if (dateTimeView != null) {
            dateTimeView.setText(data.getString("display_date_time", ""));
            dateTimeView.setTextColor(Color.WHITE);
            dateTimeView.setMaxLines(1);   // allow 1
        }
        if (categoryView != null)
            categoryView.setText(data.getString("category", ""));
        if (locationView != null) {
            JsonMap venue = data.getJsonMap("venue");
            if (venue != null)
                locationView.setText(venue.getString("description", ""));
            else
                locationView.setText("");
        }

        if (detailsView != null) {
            String distance = data.getDistanceText();
            String ticketStatus = data.getString("ticket_status", "");
            if (ticketStatus.length() > 0)
                detailsView.setText(String.format("%s | %s", distance, ticketStatus));
            else
                detailsView.setText(distance);
        }

        if (informationView != null) {
            if (showInformation)
                informationView.setText(data.getString("information", ""));
            else
                informationView.setText("");
        }
    }

    /**
     * Same as the EventVenueTime filler, except that a missing venue shows "Unknown location"
     * rather than hiding the view. This filler also leaves maxLines and the information text
     * untouched.
     */
    private void setEventVenueData(JsonMap data) {
        if (recurringIcon != null)
            recurringIcon.setVisibility(data.getBoolean("recurring", false) ? View.VISIBLE : View.GONE);
        if (dateTimeView != null) {
            dateTimeView.setText(data.getString("display_date_time", ""));
            dateTimeView.setTextColor(Color.WHITE);
        }
        if (categoryView != null)
            categoryView.setText(data.getString("category", ""));
        if (locationView != null) {
            JsonMap venue = data.getJsonMap("venue");
            if (venue != null)
                locationView.setText(venue.getString("description", ""));
            else
                locationView.setText("Unknown location");
        }

        if (detailsView != null) {
            String distance = data.getDistanceText();
            String ticketStatus = data.getString("ticket_status", "");
            if (ticketStatus.length() > 0)
                detailsView.setText(String.format("%s | %s", distance, ticketStatus));
            else
                detailsView.setText(distance);
        }
    }

    /**
     * Replaces the description already set from "description" with a spannable built from "name".
     * Details read like "N events | M PLAYlists", with a missing count taken as 0.
     */
    private void setFamousEntityData(JsonMap data) {
        if (descriptionView != null)
            descriptionView.setText(data.buildNameSpannable(this.getContext(), "name", descriptionView.getCurrentTextColor()));
        if (categoryView != null) {
            categoryView.setText(data.getString("category", ""));
            categoryView.setTextColor(Color.WHITE);
        }
        if (detailsView != null) {
            String eventsText = StringHelper.formatCountWithLabel("event", "events", data.getInt("events_count", 0), null, true);
            String playlistsText = StringHelper.formatCountWithLabel("PLAYlist", "PLAYlists", data.getInt("playlists_count", 0), null, true);
            detailsView.setText(String.format("%s | %s", eventsText, playlistsText));
        }
    }

    /**
     * Details put the distance first and then the event count, for example "distance | 3 events".
     */
    private void setVenueData(JsonMap data) {
        if (categoryView != null) {
            categoryView.setText(data.getString("category", ""));
            categoryView.setTextColor(Color.WHITE);
        }
        if (locationView != null)
            locationView.setText(data.getString("short_address", ""));
        if (detailsView != null) {
            String eventsText = StringHelper.formatCountWithLabel("event", "events", data.getInt("events_count", 0), null, true);
            String distanceText = data.getDistanceText();
            detailsView.setText(String.format("%s | %s", distanceText, eventsText));
        }
    }

    /**
     * Same layout as the Venue filler for category and address, but details show event and
     * PLAYlist counts instead of a distance.
     */
    private void setOrganisationData(JsonMap data) {
        if (categoryView != null) {
            categoryView.setText(data.getString("category", ""));
            categoryView.setTextColor(Color.WHITE);
        }
        if (locationView != null)
            locationView.setText(data.getString("short_address", ""));
        if (detailsView != null) {
            String eventsText = StringHelper.formatCountWithLabel("event", "events", data.getInt("events_count", 0), null, true);
            String playlistsText = StringHelper.formatCountWithLabel("PLAYlist", "PLAYlists", data.getInt("playlists_count", 0), null, true);
            detailsView.setText(String.format("%s | %s", eventsText, playlistsText));
        }
    }

    /**
     * A view is shown only when visible is true and its text is non-empty. For example, a location
     * set to "" becomes GONE. Null entries in the list are skipped.
     */
    public void updateVisibility(List<TextView> changeableViews, boolean visible) {
        for (TextView view : changeableViews) {
            if (view != null)
                view.setVisibility((visible && view.getText().length() > 0) ? View.VISIBLE : View.GONE);
        }
    }
}
