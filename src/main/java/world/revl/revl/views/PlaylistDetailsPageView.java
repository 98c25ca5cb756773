/*
 * Abstract base for a playlist details page. Callers set an observer and a JSON data map, then
 * call bindData(), which each subclass implements by reading the protected fields. The observer
 * interface carries the page's taps back to its owner. Each callback receives the page itself, so
 * one observer can serve several pages.
 */
package world.revl.revl.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import world.revl.revl.data.rest.types.JsonMap;

public abstract class PlaylistDetailsPageView extends LinearLayout {
    private static final String TAG = PlaylistDetailsPageView.class.getSimpleName();

    public interface PlaylistDetailsPageViewObserver {
        void onOwnerClick(PlaylistDetailsPageView playlistDetailsPageView);

        void onInviteClick(PlaylistDetailsPageView playlistDetailsPageView);

        void onEventsClick(PlaylistDetailsPageView playlistDetailsPageView);

        void onFollowersClick(PlaylistDetailsPageView playlistDetailsPageView);

        void onSourcesClick(PlaylistDetailsPageView playlistDetailsPageView);

        /**
         * Supplies the source string that a subclass attaches to analytics events for this page.
         */
        String getAnalyticsSource(PlaylistDetailsPageView playlistDetailsPageView);
    }

    protected PlaylistDetailsPageViewObserver observer;
    protected JsonMap data;

    public PlaylistDetailsPageView(Context context) {
        super(context);
        init(context);
    }

    public PlaylistDetailsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaylistDetailsPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlaylistDetailsPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * This method is private, so a subclass init method with the same signature does not override
     * it, and both run.
     */
    private void init(Context context) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setObserver(PlaylistDetailsPageViewObserver observer) {
        this.observer = observer;
    }

    /**
     * Only stores the map. Nothing is shown until bindData() runs.
     */
    public void setData(JsonMap data) {
        this.data = data;
    }

    /**
     * didFetch decides which controls and counts are shown.
     */
    public abstract void bindData(boolean didFetch);
}
