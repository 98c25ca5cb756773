/*
 * Renders a news alert row with a highlighted description, a relative update time and, when the
 * alert's entity is a user, a follow button that reflects the current follow state. setData
 * decides whether the button is shown and whether it can be tapped. It then anchors the follow
 * container to either the button or the image. Tapping an enabled button runs toggleFollow. That
 * method changes the icon at once, sends a follow or follow-request call through the shared
 * service, and restores the tappable follow icon if the call reports an error.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.StringHelper;

public class NewsAlertCell extends BaseCell {

  private TextView timeView;
  private ImageButton followButton;
  private View followContainer;

  public NewsAlertCell(Context context) {
    super(context);
  }

  public NewsAlertCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NewsAlertCell(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public NewsAlertCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    timeView = (TextView) findViewById(R.id.cell_time);
    followButton = (ImageButton) findViewById(R.id.news_alert_cell_follow_button);
    followContainer = findViewById(R.id.news_alert_cell_follow_container);

    // Only reachable while the button is enabled and clickable, which setData allows only for a
    // user who is not followed and has no pending request.
    followButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View view) {
        toggleFollow();
      }
    });
  }

  @Override
  public void setData(JsonMap data) {
    super.setData(data);

    // Hidden by default because the cell is reused. Only a user entity makes it visible again.
    followButton.setVisibility(View.GONE);

    JsonMap entity = data.getJsonMap("entity");
    if (entity != null && entity.getString("object_type", "").equalsIgnoreCase("User")) {
      followButton.setVisibility(View.VISIBLE);
      // Disabled up front. Only the not-following, not-requested branch turns it back on, so the
      // following and requested icons can't be tapped.
      followButton.setEnabled(false);
      followButton.setClickable(false);

      boolean followRequested = entity.getBoolean("follow_requested", false);
      if (entity.getBoolean("is_following", false)) {
        followButton.setImageResource(R.drawable.ic_following);
      }
      else {
        if (followRequested) {
          followButton.setImageResource(R.drawable.ic_follow_requested);
        }
        else {
          followButton.setImageResource(R.drawable.ic_follow);
          followButton.setEnabled(true);
          followButton.setClickable(true);
        }
      }
    }

    // Place the container left of the follow button when it is shown, otherwise left of the image
    RelativeLayout.LayoutParams followContainerParams = (RelativeLayout.LayoutParams) followContainer.getLayoutParams();
    // Clears any anchor left by an earlier bind before the new one is chosen.
    followContainerParams.addRule(RelativeLayout.LEFT_OF, 0);

    if (followButton.getVisibility() == VISIBLE) {
      followContainerParams.addRule(RelativeLayout.LEFT_OF, R.id.news_alert_cell_follow_button);
    }
    else {
      followContainerParams.addRule(RelativeLayout.LEFT_OF, R.id.item_list_cell_image);
    }
    followContainer.setLayoutParams(followContainerParams);

    String descriptionStr = this.data.getString("description", "");
    // Highlighted text uses the view's current colour as the base colour and black for the
    // highlights.
    description.setText(StringHelper.buildHighlightedText(descriptionStr, description.getCurrentTextColor(), Color.BLACK));

    Date updatedDate = this.data.getIsoDate("updated");
    // Without a date the time is blanked, so a reused row does not keep the previous alert's time.
    if (updatedDate != null) {
      timeView.setText(String.format("%s ago", DateHelper.formatTimeAgo(updatedDate)));
    }
    else {
      timeView.setText("");
    }
  }

  private void toggleFollow() {
    if (data != null) {
      // Blocks repeat taps while the request runs. On success the button stays disabled.
      followButton.setEnabled(false);
      followButton.setClickable(false);

      final JsonMap entity = data.getJsonMap("entity");
      if (entity != null) {
        // An entity without a "public" flag counts as public and is followed directly.
        boolean isPublic = entity.getBoolean("public", true);
        boolean followRequested = entity.getBoolean("follow_requested", false);

        if (isPublic) {
          // The icon changes before the request returns. The error branch puts back the follow
          // icon and re-enables the button.
          followButton.setImageResource(R.drawable.ic_following);
          REVLService.getInstance().followUser(entity.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
            @Override public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod) {
              if (error != null) {
                followButton.setImageResource(R.drawable.ic_follow);
                followButton.setEnabled(true);
                followButton.setClickable(true);
              } else {
                // Analytics is logged only on success, with "profile" as the source label.
                AnalyticsManager.getInstance().logUserFollow(entity, "profile");
              }
            }
          });
        }
        else {
          // For a private user who already has a pending request, no call is sent and the button
          // stays disabled.
          if (!followRequested) {
            followButton.setImageResource(R.drawable.ic_follow_requested);

            REVLService.getInstance().createFollowRequest(entity.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
              @Override public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod) {
                if (error != null) {
                  followButton.setImageResource(R.drawable.ic_follow);
                  followButton.setEnabled(true);
                  followButton.setClickable(true);
                }
              }
            });
          }
        }
      }
    }
  }
}
