/*
 * Shows a news-feed item that pairs a playlist with an event: a highlighted description, a
 * relative "updated" time, the playlist image and an ObjectView holding the event map. It has two
 * tap targets with separate handlers. The playlist container sends the item's "playlist" map to
 * onPlaylistSelected and uses the image as the shared element. The ObjectView sends its event map
 * to onPartnerSelected and uses the ObjectView's shared element. Both handlers log an analytics
 * select first, and setData must run after onFinishInflate because it uses the views found there.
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

public class NewsFeedNewTicketsCell extends BaseCell {
    // Object: Observer
    public interface NewsFeedNewTicketsCellObserver {
        void onPlaylistSelected(BaseCell cell, JsonMap playlist);

        /**
         * The event map from the ObjectView arrives here as well, under this method name.
         */
        void onPartnerSelected(BaseCell cell, JsonMap person);
    }

    // Object: Private Variables
    private ObjectView objectView;
    private TextView updatedText;
    /**
     * Holds whichever view was tapped last: the image or the ObjectView's shared element.
     */
    private View sharedElement;
    private NewsFeedNewTicketsCellObserver observer;

    // Object: Public Constructors
    public NewsFeedNewTicketsCell(Context context) {
        super(context);
    }

    public NewsFeedNewTicketsCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewsFeedNewTicketsCell(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public NewsFeedNewTicketsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // View Lifecycle: Initialized from XML
    @Override
    protected void onFinishInflate() {
        // Internal
        super.onFinishInflate();

        objectView = (ObjectView) findViewById(R.id.objectView);

        updatedText = (TextView) findViewById(R.id.updatedText);

        // The playlist container and the ObjectView have different handlers, so each tap target
        // reports a different map.
        View container = findViewById(R.id.playlistContainer);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaylistClicked();
            }
        });

        objectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEventClicked();
            }
        });
    }

    // Setup
    public void setNewsFeedObserver(NewsFeedNewTicketsCellObserver newObserver) {
        observer = newObserver;
    }

    // Getters / Setters
    @Override
    public void setData(JsonMap data) {
        this.data = data;

        String descriptionString = data.getString("description", "");
        // The two colours go to StringHelper, which decides how the description is highlighted.
        description.setText(StringHelper.buildHighlightedText(descriptionString, ContextCompat.getColor(getContext(), R.color.revlDarkBlueFaint), ContextCompat.getColor(getContext(), R.color.revlWhite)));

        Date updatedDate = data.getIsoDate("updated");
        if (updatedDate != null) {
            updatedText.setText(String.format("%s ago", DateHelper.formatTimeAgo(updatedDate)));
        } else {
            // Cleared when there is no date, so a second binding never keeps the previous time.
            updatedText.setText("");
        }

        JsonMap playlistMap = data.getJsonMap("playlist");
        if (playlistMap != null) {
            // The placeholder is set before the URL load starts; a missing "image" key loads an
            // empty string.
            image.setPlaceholderDrawable(R.drawable.revl_white_logo_small);
            image.loadUrl(playlistMap.getString("image", ""));
        } else {
            image.setImageResource(R.drawable.revl_white_logo_small);
        }

        JsonMap eventMap = data.getJsonMap("event");
        // Unlike the partner cell, the ObjectView's information is shown here; a missing "event"
        // hands it null.
        objectView.setShowInformation(true);
        objectView.setData(eventMap);
    }

    // Events: Clicked
    private void onPlaylistClicked() {
        if (data == null) {
            return;
        }

        // The image is recorded before the callback so the observer can use it as the transition
        // source.
        sharedElement = image;
        JsonMap playlist = data.getJsonMap("playlist");

        if (observer != null && playlist != null) {
            // Playlist taps pass true as the last analytics argument, while event taps pass false.
            AnalyticsManager.getInstance().logActivityItemSelect(playlist, data.getObjectTypeLabel(), index, -1, true);
            observer.onPlaylistSelected(this, playlist);
        }
    }

    private void onEventClicked() {
        if (data == null) {
            return;
        }

        sharedElement = objectView.getSharedElement();
        // Read back from the ObjectView, so a null "event" at bind time makes this tap a no-op.
        JsonMap event = objectView.getData();

        if (observer != null && event != null) {
            AnalyticsManager.getInstance().logActivityItemSelect(event, data.getObjectTypeLabel(), index, -1, false);
            // The event map is delivered through onPartnerSelected.
            observer.onPartnerSelected(this, event);
        }
    }

    @Override
    public View getSharedElement() {
        return sharedElement;
    }

    @Override
    public void setSharedElementName(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (image != null) {
                // With name "x", the image becomes "x_playlist" and the event view becomes
                // "x_item", matching what the two handlers return from getSharedElement.
                image.setTransitionName(String.format("%s_playlist", name));
            }

            if (objectView != null) {
                objectView.getSharedElement().setTransitionName(String.format("%s_item", name));
            }
        }
    }
}
