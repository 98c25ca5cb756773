/*
 * Shows a news-feed item about a single change to a playlist: a highlighted description, a
 * relative time, the playlist image and an ObjectView. The ObjectView is filled with either the
 * item's "event" or its "source" map, chosen by object_type. Tapping the playlist container sends
 * the "playlist" map to onPlaylistSelected with the image as the shared element. Tapping the
 * ObjectView sends its own map to onPartnerSelected with the ObjectView's shared element. setData
 * relies on the views found in onFinishInflate and must run after inflation.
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

public class NewsFeedPlaylistSingleChangeCell extends BaseCell {
    // Object: Observer
    public interface NewsFeedPlaylistSingleChangeCellObserver {
        void onPlaylistSelected(BaseCell cell, JsonMap playlist);

        /**
         * Receives whatever map the ObjectView holds, whether it is an event or a source.
         */
        void onPartnerSelected(BaseCell cell, JsonMap partner);
    }

    // Object: Private Variables
    private TextView updatedText;
    private ObjectView objectView;
    /**
     * Set by whichever handler ran last, and null before any tap.
     */
    private View sharedElement;
    private NewsFeedPlaylistSingleChangeCellObserver observer;

    // Object: Public Constructors
    public NewsFeedPlaylistSingleChangeCell(Context context) {
        super(context);
    }

    public NewsFeedPlaylistSingleChangeCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewsFeedPlaylistSingleChangeCell(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public NewsFeedPlaylistSingleChangeCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // View Lifecycle: Initialized from XML
    @Override
    protected void onFinishInflate() {
        // Internal
        super.onFinishInflate();

        objectView = (ObjectView) findViewById(R.id.objectView);

        updatedText = (TextView) findViewById(R.id.updatedText);

        // The container and the ObjectView have separate handlers, so each reports a different map
        // to the observer.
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
                onItemClicked();
            }
        });
    }

    // Setup
    public void setNewsFeedObserver(NewsFeedPlaylistSingleChangeCellObserver newObserver) {
        observer = newObserver;
    }

    // Getters / Setters
    @Override
    public void setData(JsonMap newData) {
        data = newData;

        String descriptionString = newData.getString("description", "");
        // The two colours go to StringHelper, which decides the highlighting.
        description.setText(StringHelper.buildHighlightedText(descriptionString, ContextCompat.getColor(getContext(), R.color.revlDarkBlueFaint), ContextCompat.getColor(getContext(), R.color.revlWhite)));

        Date updatedDate = newData.getIsoDate("updated");
        if (updatedDate != null) {
            updatedText.setText(String.format("%s ago", DateHelper.formatTimeAgo(updatedDate)));
        } else {
            // Cleared when there is no date, so a second binding never keeps the previous time.
            updatedText.setText("");
        }

        JsonMap playlistMap = newData.getJsonMap("playlist");
        if (playlistMap != null) {
            // The placeholder is set before the load starts; a missing "image" key loads an empty
            // string.
            image.setPlaceholderDrawable(R.drawable.revl_white_logo_small);
            image.loadUrl(playlistMap.getString("image", ""));
        } else {
            image.setImageResource(R.drawable.revl_white_logo_small);
        }

        // Drop in the Object View with the Proper Data
        String objectType = newData.getString("object_type", "");

        // Any object_type other than the two below leaves this null, and the ObjectView is then
        // bound to nothing.
        JsonMap objectData = null;

        // The match ignores case: "addedevents" reads "event", and "AddedSources" reads "source".
        if (objectType.equalsIgnoreCase("AddedEvents")) {
            objectData = newData.getJsonMap("event");
        } else if (objectType.equalsIgnoreCase("AddedSources")) {
            objectData = newData.getJsonMap("source");
        }

        objectView.setShowInformation(true);
        objectView.setData(objectData);
    }

    // Events: Clicked
    private void onPlaylistClicked() {
        if (data == null) {
            return;
        }

        // The image is recorded before the callback so the observer can use it for the transition.
        sharedElement = image;
        JsonMap playlist = data.getJsonMap("playlist");

        if (observer != null && playlist != null) {
            // Playlist taps pass true as the last analytics argument, while item taps pass false.
            AnalyticsManager.getInstance().logActivityItemSelect(playlist, data.getObjectTypeLabel(), index, -1, true);
            observer.onPlaylistSelected(this, playlist);
        }
    }

    private void onItemClicked() {
        if (data == null) {
            return;
        }

        sharedElement = objectView.getSharedElement();
        // Read back from the ObjectView, so an unmatched object_type makes this tap a no-op.
        JsonMap item = objectView.getData();

        if (observer != null && item != null) {
            AnalyticsManager.getInstance().logActivityItemSelect(item, data.getObjectTypeLabel(), index, -1, false);
            observer.onPartnerSelected(this, item);
        }
    }

    @Override
    public View getSharedElement() {
        return sharedElement;
    }

    @Override
    public void setSharedElementName(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With name "x", the image becomes "x_playlist" and the ObjectView's view becomes
            // "x_item", matching the two handlers' shared elements.
            if (image != null) {
                image.setTransitionName(String.format("%s_playlist", name));
            }

            if (objectView != null) {
                objectView.getSharedElement().setTransitionName(String.format("%s_item", name));
            }
        }
    }
}
