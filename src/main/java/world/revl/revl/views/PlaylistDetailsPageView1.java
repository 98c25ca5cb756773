/*
 * A concrete playlist details page. After inflation it sizes the cover image to the screen and
 * seeds the count buttons. It wires each button to the observer, except the follow button, which
 * calls the follow or unfollow service itself. bindData() then fills the image, follow state,
 * invite, owner and counts from the data map. It chooses visibility by whether the playlist
 * belongs to the active account and whether full data was fetched. bindData() and the follow
 * handler share animateFollowButton(), so the button's text and size track its selected state.
 */
package world.revl.revl.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.CountButton;

public class PlaylistDetailsPageView1 extends PlaylistDetailsPageView {
    private static final String TAG = PlaylistDetailsPageView1.class.getSimpleName();

    /**
     * Follow button sizes in pixels, read once from dimension resources. The selected state uses a
     * fixed width and height. The unselected state spans this view's width minus unselectedInset.
     */
    private int unselectedInset;
    private int selectedWidth;
    private int unselectedHeight;
    private int selectedHeight;

    private AssetImageView imageView;
    private View followContainer;
    private Button followButton;
    private Button inviteButton;
    private Button ownerButton;
    private CountButton eventsButton;
    private CountButton followersButton;
    private ImageView infoIcon;
    private CountButton sourcesButton;
    /**
     * An optional drawable that replaces the default thumbnail placeholder. Set it before
     * bindData() for it to take effect.
     */
    private Drawable placeholderDrawable;

    public PlaylistDetailsPageView1(Context context) {
        super(context);
        init(context);
    }

    public PlaylistDetailsPageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaylistDetailsPageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlaylistDetailsPageView1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from every constructor, so the dimensions are ready before any bind or click.
     */
    private void init(Context context) {
        unselectedInset = getResources().getDimensionPixelSize(R.dimen.playlist_details_follow_button_unselected_inset);
        selectedWidth = getResources().getDimensionPixelSize(R.dimen.playlist_details_follow_button_selected_width);
        unselectedHeight = getResources().getDimensionPixelSize(R.dimen.playlist_details_follow_button_unselected_height);
        selectedHeight = getResources().getDimensionPixelSize(R.dimen.playlist_details_follow_button_selected_height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The cover is a square 40% of the display width, truncated to whole pixels. A 1080-pixel
        // display gives 432.
        int imageWidth = (int) (((float) size.x) * 0.4f);
        imageView = (AssetImageView) findViewById(R.id.image_view);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The params are edited in place without setLayoutParams, while the view has not yet been
        // laid out.
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;

        ownerButton = (Button) findViewById(R.id.owner_button);
        followButton = (Button) findViewById(R.id.follow_button);
        inviteButton = (Button) findViewById(R.id.invite_button);
        followContainer = findViewById(R.id.follow_container);
        eventsButton = (CountButton) findViewById(R.id.events_button);
        followersButton = (CountButton) findViewById(R.id.followers_button);
        sourcesButton = (CountButton) findViewById(R.id.sources_button);
        infoIcon = (ImageView) findViewById(R.id.info_icon);

        // The counts show "--" until bindData() is called with didFetch true. Otherwise
        // they stay "--".
        eventsButton.setPlainText("--", "events", null, true);
        followersButton.setPlainText("--", "followers", null, true);
        sourcesButton.setPlainText("--", "sources", null, true);

        // The owner, invite, events, followers and sources buttons only forward taps to the
        // observer, and do nothing when none is set.
        ownerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onOwnerClick(PlaylistDetailsPageView1.this);
                }
            }
        });

        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not selected means not following. The button is disabled and animated to the
                // selected look before the request, so the tap shows at once and a second tap
                // cannot start another request.
                if (!followButton.isSelected()) {
                    followButton.setEnabled(false);
                    animateFollowButton(true, true);
                    REVLService.getInstance().followPlaylist(data.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                        @Override
                        public void onCompleted(int statusCode, JsonMap responseObject, Throwable error, RestMethod restMethod) {
                            // On success, the analytics source comes from the observer, or is
                            // empty when there is none. is_following is written back into the map
                            // so a later bindData() keeps the new state. On failure, the button
                            // animates back to its previous look.
                            if (error == null) {
                                String source = observer != null ? observer.getAnalyticsSource(PlaylistDetailsPageView1.this) : "";
                                AnalyticsManager.getInstance().logPlaylistFollow(data, source);
                                data.put("is_following", true);
                            } else {
                                animateFollowButton(false, true);
                            }
                            // Re-enabled whether the request succeeded or failed.
                            followButton.setEnabled(true);
                        }
                    });
                } else {
                    // Mirrors the follow branch: it shows the unselected look first and restores
                    // the selected look if unfollowing fails.
                    followButton.setEnabled(false);
                    animateFollowButton(false, true);
                    REVLService.getInstance().unfollowPlaylist(data.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                        @Override
                        public void onCompleted(int statusCode, JsonMap responseObject, Throwable error, RestMethod restMethod) {
                            if (error == null) {
                                String source = observer != null ? observer.getAnalyticsSource(PlaylistDetailsPageView1.this) : "";
                                AnalyticsManager.getInstance().logPlaylistUnfollow(data, source);
                                data.put("is_following", false);
                            } else {
                                animateFollowButton(true, true);
                            }
                            followButton.setEnabled(true);
                        }
                    });
                }
            }
        });

        inviteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onInviteClick(PlaylistDetailsPageView1.this);
                }
            }
        });

        eventsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onEventsClick(PlaylistDetailsPageView1.this);
                }
            }
        });

        followersButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onFollowersClick(PlaylistDetailsPageView1.this);
                }
            }
        });

        sourcesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onSourcesClick(PlaylistDetailsPageView1.this);
                }
            }
        });
    }

    public void setPlaceholderDrawable(Drawable drawable) {
        placeholderDrawable = drawable;
    }

    @Override
    public void bindData(boolean didFetch) {
        // With no data, only the placeholder drawable, if there is one, is shown. Every other
        // control keeps its current state.
        if (data == null) {
            if (placeholderDrawable != null) {
                imageView.setImageDrawable(placeholderDrawable);
            }
            return;
        }

        // A custom placeholder also turns off the image's load animation. Otherwise the default
        // thumbnail placeholder is used.
        if (placeholderDrawable != null) {
            imageView.setPlaceholderDrawable(placeholderDrawable);
            imageView.setAnimate(false);
        } else {
            imageView.setPlaceholderDrawable(R.drawable.placeholder_thumbnail);
        }

        imageView.loadUrl(data.getString("image", ""));
        // Applied without animation. When is_following is false and this view has no width yet,
        // only the text, font size and selection change.
        animateFollowButton(data.getBoolean("is_following", false), false);
        JsonMap collaborationInvite = data.getJsonMap("collaboration_invite");
        // The invite button appears only when the map holds a collaboration_invite object.
        inviteButton.setVisibility(collaborationInvite == null ? GONE : VISIBLE);

        JsonMap owner = data.getJsonMap("owner");
        // Ownership is judged against the active account from settings.
        JsonMap currentAccount = SettingsManager.getInstance().getActiveAccount();
        boolean ownedByCurrentAccount = data.isOwnedBy(currentAccount);

        // With full data, the owner does not see the follow container. Others see the follow
        // button only when the current user is the same as the active account. Without a fetch,
        // the follow button is hidden for anyone who is not the owner.
        if (didFetch) {
            if (ownedByCurrentAccount) {
                followContainer.setVisibility(GONE);
            } else {
                if (SettingsManager.getInstance().getCurrentUser().isSameAs(currentAccount)) {
                    followButton.setVisibility(VISIBLE);
                } else {
                    followButton.setVisibility(GONE);
                }
            }
        } else {
            if (ownedByCurrentAccount) {
                followContainer.setVisibility(GONE);
            } else {
                followButton.setVisibility(GONE);
            }
        }

        if (owner != null) {
            ownerButton.setVisibility(VISIBLE);
            // The label is built from the owner's display_name, with an empty default, and the "by
            // %s" pattern.
            ownerButton.setText(StringHelper.buildFormattedLink(owner, "display_name", "", "by %s", ContextCompat.getColor(getContext(), R.color.p1Tinder), ContextCompat.getColor(getContext(), R.color.whiteTransparent100), null, null));
        } else {
            ownerButton.setVisibility(GONE);
        }

        // An id of "0" hides the followers count and the info icon.
        if (data.getString("id", "").equals("0")) {
            followersButton.setVisibility(GONE);
            infoIcon.setVisibility(GONE);
        }

        if (didFetch) {
            // Counts come from the map, with 0 for missing keys, and replace the "--" text. Each
            // is passed with its singular and plural labels.
            eventsButton.setCountText(data.getInt("events_count", 0), "event", "events", null, true);
            followersButton.setCountText(data.getInt("follower_count", 0), "follower", "followers", null, true);
            sourcesButton.setCountText(data.getInt("sources_count", 0), "source", "sources", null, true);
        }
    }

    /**
     * Sets the selection, text and font size at once: 12sp when selected, 15sp when not. It then
     * resizes to selectedWidth by selectedHeight when selected, or to this view's width minus
     * unselectedInset by unselectedHeight when not.
     */
    private void animateFollowButton(boolean selected, boolean animated) {
        followButton.setSelected(selected);
        followButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 12 : 15);
        followButton.setText(selected ? "Unfollow PLAYlist" : "Follow PLAYlist");

        // The unselected width depends on this view's width, so the resize is skipped before
        // layout, while the width is 0. For example, once laid out, a width of 1080 and an inset
        // of 64 give 1016.
        if (!selected && getWidth() == 0) {
            return;
        }

        final int width = followButton.isSelected() ? selectedWidth : getWidth() - unselectedInset;
        final int height = followButton.isSelected() ? selectedHeight : unselectedHeight;

        // Animated mode runs the width and height from the button's current size to the target
        // together over 300 ms. Each step is written back through setLayoutParams so that layout
        // is requested.
        if (animated) {
            ValueAnimator widthAnimator = ValueAnimator.ofInt(followButton.getWidth(), width);
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int widthValue = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = followButton.getLayoutParams();
                    layoutParams.width = widthValue;

                    followButton.setLayoutParams(layoutParams);
                }
            });

            ValueAnimator heightAnimator = ValueAnimator.ofInt(followButton.getHeight(), height);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int heightValue = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = followButton.getLayoutParams();
                    layoutParams.height = heightValue;

                    followButton.setLayoutParams(layoutParams);
                }
            });

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(widthAnimator, heightAnimator);
            animatorSet.setDuration(300);
            animatorSet.start();
        } else {
            // Without animation, the target size is applied in one step.
            ViewGroup.LayoutParams layoutParams = followButton.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            followButton.setLayoutParams(layoutParams);
        }
    }
}
