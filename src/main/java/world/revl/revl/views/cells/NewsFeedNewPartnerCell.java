/*
 * Shows a news-feed item about a partner: a highlighted description, a relative "updated" time,
 * the partner's image and an ObjectView bound to the partner map. setData fills every part from
 * one JsonMap and depends on the views looked up in onFinishInflate, so it must run after
 * inflation. Taps on the body container or on the ObjectView both go through onPartnerClicked.
 * That handler records the ObjectView's shared element, logs an analytics select and hands the
 * partner map to the observer registered with setNewsFeedObserver.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.views.controls.ObjectView;

public class NewsFeedNewPartnerCell extends BaseCell {
    // Object: Observer
    public interface NewsFeedNewPartnerCellObserver {
        /**
         * Receives the map held by the ObjectView, not the whole feed item.
         */
        void onPartnerSelected(BaseCell cell, JsonMap person);
    }

    // Object: Private Variables
    private ObjectView objectView;
    private TextView updatedText;
    /**
     * Assigned only in onPartnerClicked, so getSharedElement returns null until the first tap.
     */
    private View sharedElement;
    private NewsFeedNewPartnerCellObserver observer;

    // Object: Public Constructors
    public NewsFeedNewPartnerCell(Context context) {
        super(context);
    }

    public NewsFeedNewPartnerCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewsFeedNewPartnerCell(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public NewsFeedNewPartnerCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // View Lifecycle: Initialized from XML
    @Override
    protected void onFinishInflate() {
        // Internal
        super.onFinishInflate();

        // These lookups fill fields that setData and the click handler use without null checks.
        objectView = (ObjectView) findViewById(R.id.objectView);

        updatedText = (TextView) findViewById(R.id.updatedText);

        // The body container and the ObjectView share one handler, so a tap on either selects the
        // partner.
        View container = findViewById(R.id.bodyContainer);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPartnerClicked();
            }
        });

        objectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPartnerClicked();
            }
        });
    }

    // Setup
    public void setNewsFeedObserver(NewsFeedNewPartnerCellObserver newObserver) {
        observer = newObserver;
    }

    // Getters / Setters
    @Override
    public void setData(JsonMap data) {
        this.data = data;

        String descriptionString = data.getString("description", "");
        // Two theme colours are passed to StringHelper; which parts of the text get which colour
        // is decided there.
        description.setText(StringHelper.buildHighlightedText(descriptionString, ContextCompat.getColor(getContext(), R.color.revlDarkBlueFaint), ContextCompat.getColor(getContext(), R.color.revlWhite)));

        // With no usable date the label is cleared, so a second setData call never leaves the
        // previous item's time showing.
        Date updatedDate = data.getIsoDate("updated");
        if (updatedDate != null) {
            // If formatTimeAgo returns "5 min", the label reads "5 min ago".
            updatedText.setText(String.format("%s ago", DateHelper.formatTimeAgo(updatedDate)));
        } else {
            updatedText.setText("");
        }

        JsonMap partner = data.getJsonMap("partner");
        if (partner != null) {
            // The placeholder is set before loadUrl so it is already in place when the load
            // begins; a missing "image" key passes an empty string.
            image.setPlaceholderDrawable(R.drawable.revl_white_logo_small);
            image.loadUrl(partner.getString("image", ""));
        } else {
            image.setImageResource(R.drawable.revl_white_logo_small);
        }

        // The ObjectView gets the partner even when it is null, and onPartnerClicked then does
        // nothing because it reads the data back from the ObjectView.
        objectView.setShowInformation(false);
        objectView.setData(partner);
    }

    // Events: Clicked
    private void onPartnerClicked() {
        // Guards taps that arrive before setData has run.
        if (data == null) {
            return;
        }

        // The shared element is stored before the observer is called, so the observer can read it
        // through getSharedElement during onPartnerSelected.
        sharedElement = objectView.getSharedElement();
        JsonMap partner = objectView.getData();

        if (observer != null && partner != null) {
            // -1 is passed as the carousel position because this cell has no carousel; the last
            // argument is false here.
            AnalyticsManager.getInstance().logActivityItemSelect(partner, data.getObjectTypeLabel(), index, -1, false);
            observer.onPartnerSelected(this, partner);
        }
    }

    @Override
    public View getSharedElement() {
        return sharedElement;
    }

    @Override
    public void setSharedElementName(String name) {
        // Transition names exist only from API 21, so older devices skip naming.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (image != null) {
                // For a name "feed_3", the image becomes "feed_3_playlist" and the ObjectView's
                // shared element becomes "feed_3_item".
                image.setTransitionName(String.format("%s_playlist", name));
            }

            if (objectView != null) {
                objectView.getSharedElement().setTransitionName(String.format("%s_item", name));
            }
        }
    }
}
