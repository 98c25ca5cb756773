/*
 * Displays a feed item about a single calendar change: user image, highlighted description,
 * relative time and one event shown through an ObjectView. Taps on the user image or the event are
 * logged and passed to the observer. The tapped view is remembered so that getSharedElement
 * returns it for the transition that follows. Both views get transition names built from the row's
 * name, with "_user" and "_event" suffixes.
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

public class NewsFeedCalendarSingleChangeCell extends BaseCell {

  private ObjectView eventView;
  private TextView timeView;
  /**
   * Set on each tap to the view that was tapped. It stays null until the first tap, and
   * getSharedElement returns it as is.
   */
  private View lastClickedView;
  private NewsFeedCalendarSingleChangeCellObserver newsFeedObserver;

  public NewsFeedCalendarSingleChangeCell(Context context) {
    super(context);
  }

  public NewsFeedCalendarSingleChangeCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NewsFeedCalendarSingleChangeCell(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public NewsFeedCalendarSingleChangeCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    eventView = (ObjectView) findViewById(R.id.object_view);
    timeView = (TextView) findViewById(R.id.cell_time);

    View userImageContainer = findViewById(R.id.news_feed_calendar_image_container);
    userImageContainer.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View view) {
        onUserClicked();
      }
    });

    eventView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View view) {
        onEventClicked();
      }
    });
  }

  public void setNewsFeedObserver(NewsFeedCalendarSingleChangeCellObserver observer) {
    newsFeedObserver = observer;
  }

  @Override
  public void setData(JsonMap data) {
    this.data = data;

    String descriptionStr = data.getString("description", "");
    description.setText(StringHelper.buildHighlightedText(descriptionStr, ContextCompat.getColor(getContext(), R.color.primary_text_default), ContextCompat.getColor(getContext(), R.color.black_default)));

    Date updatedDate = data.getIsoDate("updated");
    if (updatedDate != null) {
      timeView.setText(String.format("%s ago", DateHelper.formatTimeAgo(updatedDate)));
    }
    else {
      // Blanked when no date is available, so a reused row does not keep an old time.
      timeView.setText("");
    }

    JsonMap user = data.getJsonMap("user");
    if (user != null) {
      image.setPlaceholderDrawable(R.drawable.image_placeholder);
      image.loadUrl(user.getString("image", ""));
    }
    else {
      // Without a user the placeholder replaces any picture left from a previous bind.
      image.setImageResource(R.drawable.image_placeholder);
    }

    JsonMap event = data.getJsonMap("event");
    // Asks the ObjectView to show its information while it displays the event.
    eventView.setShowInformation(true);
    eventView.setData(event);
  }

  private void onUserClicked() {
    if (data != null) {
      // Recorded before the observer check, so the shared element changes even when no one is
      // notified.
      lastClickedView = image;
      JsonMap user = data.getJsonMap("user");
      if (newsFeedObserver != null && user != null) {
        // Analytics Manager Call
        AnalyticsManager.getInstance().logActivityItemSelect(user, data.getObjectTypeLabel(), index, -1, true);
        newsFeedObserver.onUserSelected(this, user);
      }
    }
  }

  private void onEventClicked() {
    if (data != null) {
      // The event's own shared element is used rather than the whole ObjectView, so it matches the
      // "_event" transition name.
      lastClickedView = eventView.getSharedElement();

      JsonMap event = data.getJsonMap("event");
      if (newsFeedObserver != null && event != null) {
        // Analytics Manager Call
        AnalyticsManager.getInstance().logActivityItemSelect(event, data.getObjectTypeLabel(), index, -1, false);
        newsFeedObserver.onEventSelected(this, event);
      }
    }
  }

  @Override public View getSharedElement() {
    return lastClickedView;
  }

  @Override public void setSharedElementName(String name) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (image != null) {
        image.setTransitionName(String.format("%s_user", name));
      }
      if (eventView != null) {
        // A row name of "x" yields "x_user" on the image and "x_event" on the event's shared
        // element.
        eventView.getSharedElement().setTransitionName(String.format("%s_event", name));
      }
    }
  }

  public interface NewsFeedCalendarSingleChangeCellObserver {
    void onUserSelected(BaseCell cell, JsonMap user);

    void onEventSelected(BaseCell cell, JsonMap event);
  }
}
