/*
 * Shows a news-feed item announcing a newly created playlist. It displays the creator's avatar in
 * image, the playlist's full image in imageView, and disabled count buttons for its events and
 * sources. A tap on the avatar and a tap anywhere else on the cell both open the same playlist
 * through openPlaylist. They differ only in which view becomes the shared element for the
 * transition and in the flag sent to analytics. setData relies on the views found in
 * onFinishInflate, and the count buttons show "--" until a binding replaces them.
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
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.CountButton;

public class NewsFeedPlaylistCreatedCell extends BaseCell {
    // Object: Observer
    public interface NewsFeedPlaylistCreatedCellObserver {
        void onPlaylistSelected(BaseCell cell, JsonMap playlist);
    }

    // Object: Private Variables
    private TextView updatedText;
    /**
     * Count buttons used only for display: setData disables them on every binding.
     */
    private CountButton eventsCountButton;
    private CountButton sourcesCountButton;
    private AssetImageView imageView;
    /**
     * Set just before openPlaylist, so it names whichever view was tapped most recently.
     */
    private View sharedElement;
    private NewsFeedPlaylistCreatedCellObserver observer;

    // Object: Public Constructors
    public NewsFeedPlaylistCreatedCell(Context context) {
        super(context);
    }

    public NewsFeedPlaylistCreatedCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewsFeedPlaylistCreatedCell(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public NewsFeedPlaylistCreatedCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // View Lifecycle: Initialized from XML
    @Override
    protected void onFinishInflate() {
        // Internal
        super.onFinishInflate();

        updatedText = (TextView) findViewById(R.id.updatedText);

        eventsCountButton = (CountButton) findViewById(R.id.eventsCountButton);
        sourcesCountButton = (CountButton) findViewById(R.id.sourcesCountButton);

        imageView = (AssetImageView) findViewById(R.id.imageView);

        // The "--" placeholders stay until setData writes real counts.
        eventsCountButton.setPlainText("--", "events", null, true);
        sourcesCountButton.setPlainText("--", "sources", null, true);

        // The avatar has its own listener, and Android delivers a tap to the innermost clickable
        // view, so tapping the avatar does not also fire the cell-wide listener below.
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserClicked();
            }
        });

        // The listener sits on the cell itself, so any tap outside the avatar opens the playlist
        // with the large image as the shared element.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlaylistImageClicked();
            }
        });
    }

    // Setup
    public void setNewsFeedObserver(NewsFeedPlaylistCreatedCellObserver newObserver) {
        observer = newObserver;
    }

    // Getters / Setters
    @Override
    public void setData(JsonMap data) {
        this.data = data;

        String descriptionString = data.getString("description", "");
        description.setText(StringHelper.buildHighlightedText(descriptionString, ContextCompat.getColor(getContext(), R.color.revlDarkBlueFaint), ContextCompat.getColor(getContext(), R.color.revlWhite)));

        Date updatedDate = data.getIsoDate("updated");
        if (updatedDate != null) {
            updatedText.setText(String.format("%s ago", DateHelper.formatTimeAgo(updatedDate)));
        } else {
            updatedText.setText("");
        }

        // The avatar comes from the "user" map, while the large image below comes from "playlist".
        JsonMap userMap = data.getJsonMap("user");
        if (userMap != null) {
            image.setPlaceholderDrawable(R.drawable.revl_white_logo_small);
            image.loadUrl(userMap.getString("image", ""));
        } else {
            // With no user, the logo is loaded through a drawable lookup rather than a resource
            // id.
            image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.revl_white_logo_small));
        }

        JsonMap playlistMap = data.getJsonMap("playlist");
        if (playlistMap != null) {
            // Uses a different placeholder from the avatar, and loads "full_image" rather than
            // "image".
            imageView.setPlaceholderDrawable(R.drawable.revl_white_logo_small_recentlyadded);
            imageView.loadUrl(playlistMap.getString("full_image", ""));

            // Missing counts default to 0; the singular and plural words are both passed, and
            // CountButton picks between them.
            eventsCountButton.setCountText(playlistMap.getInt("events_count", 0), "event", "events", null, true);
            sourcesCountButton.setCountText(playlistMap.getInt("sources_count", 0), "source", "sources", null, true);
        } else {
            imageView.setImageResource(R.drawable.revl_white_logo_small_recentlyadded);
            // Without a playlist the texts are set directly and no count formatting happens.
            eventsCountButton.setText("0 events");
            sourcesCountButton.setText("0 sources");
        }

        // Runs after both branches, so the buttons are disabled however the cell was bound.
        eventsCountButton.setEnabled(false);
        sourcesCountButton.setEnabled(false);
    }

    // Actions
    private void openPlaylist(boolean onUserAvatar) {
        // Guards taps that arrive before setData.
        if (data == null) {
            return;
        }

        JsonMap playlist = data.getJsonMap("playlist");

        if (observer != null && playlist != null) {
            AnalyticsManager.getInstance().logActivityItemSelect(playlist, data.getObjectTypeLabel(), index, -1, onUserAvatar);
            observer.onPlaylistSelected(this, playlist);
        }
    }

    // Events: Clicked
    private void onUserClicked() {
        // The shared element must be set before openPlaylist, because the observer may read it
        // during the callback.
        sharedElement = image;
        openPlaylist(true);
    }

    private void onPlaylistImageClicked() {
        sharedElement = imageView;
        openPlaylist(false);
    }

    @Override
    public View getSharedElement() {
        return sharedElement;
    }

    @Override
    public void setSharedElementName(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (image != null) {
                // With name "x", the avatar becomes "x_user" and the large image becomes
                // "x_playlist".
                image.setTransitionName(String.format("%s_user", name));
            }

            if (imageView != null) {
                imageView.setTransitionName(String.format("%s_playlist", name));
            }
        }
    }
}
