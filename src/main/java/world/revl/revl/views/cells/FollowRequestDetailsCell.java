/*
 * Shows a follow request with accept, reject and follow-back controls, and sends each choice to
 * REVLService. setData fills in the requester's name, username and picture and returns every
 * control to its starting state, because the completion handlers below leave them changed. Each
 * button calls a private method that reads the stored data map at tap time and sends one request.
 * Only a call that completes with no error changes the controls; a failed call leaves them as they
 * were. The requester's "public", "is_following" and "follow_requested" flags decide which call is
 * made and which end state is shown.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;

public class FollowRequestDetailsCell extends BaseCell {
    private TextView usernameView;
    private Button followBackButton;
    /**
     * A label that takes the follow-back button's place once a follow or follow request is known
     * to be in place.
     */
    private TextView followingView;
    private ImageButton acceptButton;
    private ImageButton rejectButton;

    // MARK: - Initialization

    public FollowRequestDetailsCell(Context context) {
        super(context);
    }

    public FollowRequestDetailsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowRequestDetailsCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FollowRequestDetailsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.usernameView = (TextView) this.findViewById(R.id.cell_item_username_textview);
        this.followingView = (TextView) this.findViewById(R.id.cell_item_following_textview);
        this.followBackButton = (Button) this.findViewById(R.id.cell_item_followback_button);
        this.acceptButton = (ImageButton) this.findViewById(R.id.cell_item_accept_imagebutton);
        this.rejectButton = (ImageButton) this.findViewById(R.id.cell_item_reject_imagebutton);

        // Each listener reads this.data when the tap happens, so it always acts on the most
        // recently bound request.
        this.followBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                followRequester();
            }
        });

        this.acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptRequest();
            }
        });

        this.rejectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectRequest();
            }
        });
    }

    @Override
    public void setData(JsonMap data) {
        this.data = data;

        // With null data or no "requester" map, every view keeps its earlier content and state.
        if (data != null) {
            JsonMap requester = data.getJsonMap("requester");
            if (requester != null) {
                String name = requester.getString("display_name", "");
                String username = requester.getString("username", "");
                String imagePath = requester.getString("image", "");

                this.description.setText(name);
                this.usernameView.setText(username);

                // The default user thumbnail shows while the picture loads, and stays if "image"
                // is empty.
                this.image.setPlaceholderDrawable(R.mipmap.default_user_thumbnail);
                this.image.loadUrl(imagePath);

                // reset state
                this.followBackButton.setVisibility(INVISIBLE);
                this.followingView.setVisibility(INVISIBLE);

                // Accept starts visible, enabled and unselected. The callbacks change all three,
                // so every bind has to restore them.
                this.acceptButton.setVisibility(VISIBLE);
                this.acceptButton.setEnabled(true);
                this.acceptButton.setSelected(false);

                this.rejectButton.setVisibility(VISIBLE);
                this.rejectButton.setSelected(false);
            }
        }
    }

    // MARK: - Private

    private void followRequester() {
        final JsonMap requester = this.data.getJsonMap("requester");
        if (requester != null) {
            // A missing "public" flag counts as public, so followUser is called rather than
            // createFollowRequest.
            final boolean isPublic = requester.getBoolean("public", true);

            if (isPublic) {
                // On success the follow-back button is hidden and accept is shown selected and
                // disabled as a finished mark. The follow is logged with the source "follow_back".
                REVLService.getInstance().followUser(requester.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                        if (error == null) {
                            followBackButton.setVisibility(INVISIBLE);
                            acceptButton.setSelected(true);
                            acceptButton.setVisibility(VISIBLE);
                            acceptButton.setEnabled(false);

                            AnalyticsManager.getInstance().logUserFollow(requester, "follow_back");
                        }
                    }
                });
            } else {
                // For a non-public requester a follow request is created instead, and on success
                // the following label replaces the follow-back button.
                REVLService.getInstance().createFollowRequest(requester.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                        if (error == null) {
                            followBackButton.setVisibility(INVISIBLE);
                            followingView.setVisibility(VISIBLE);
                        }
                    }
                });
            }
        }
    }

    private void acceptRequest() {
        JsonMap requester = this.data.getJsonMap("requester");
        if (requester != null) {
            // Both flags are captured before the call, so the result is based on the requester as
            // bound, not on any later change to the map.
            final boolean isFollowing = requester.getBoolean("is_following", false);
            final boolean isFollowRequested = requester.getBoolean("follow_requested", false);

            // The id sent is the request's own "id" from the bound map, not the requester's id.
            REVLService.getInstance().replyToFollowRequest(this.data.getString("id", ""), "accept", new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                    if (error == null) {
                        // There are three outcomes. Not following and already requested: both
                        // buttons go and the following label shows. Not following and not
                        // requested: the follow-back button shows instead. Already following:
                        // accept stays selected and disabled and reject goes.
                        if (!isFollowing) {
                            acceptButton.setVisibility(GONE);
                            rejectButton.setVisibility(GONE);

                            if (isFollowRequested) {
                                followingView.setVisibility(VISIBLE);
                                followBackButton.setVisibility(INVISIBLE);
                            } else {
                                followingView.setVisibility(INVISIBLE);
                                followBackButton.setVisibility(VISIBLE);
                            }
                        } else {
                            acceptButton.setVisibility(VISIBLE);
                            acceptButton.setSelected(true);
                            acceptButton.setEnabled(false);
                            rejectButton.setVisibility(GONE);
                            followBackButton.setVisibility(INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reject does not read the requester. On success accept is removed and reject stays visible in
     * its selected state to mark the choice.
     */
    private void rejectRequest() {
        REVLService.getInstance().replyToFollowRequest(this.data.getString("id", ""), "reject", new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                if (error == null) {
                    acceptButton.setVisibility(GONE);
                    rejectButton.setSelected(true);
                }
            }
        });
    }
}
