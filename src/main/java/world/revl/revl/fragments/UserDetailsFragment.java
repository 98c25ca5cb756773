/*
 * Shows one user's profile as a sectioned table whose header holds the avatar, names, bio, a
 * follow button and three count buttons, all filled from tableData, the JsonMap passed in under
 * the "data" argument. loadData fetches the full user record by its "id", and updateTableState
 * refreshes the header through updateViews before the base class updates the table. The follow
 * button is changed optimistically: toggleFollow restyles it before each request and reverts on
 * error, while setFollowState sizes and labels it from the "public", "is_following" and
 * "follow_requested" flags. Taps on the counts, footers and cells push other detail fragments
 * through addFragment.
 */
package world.revl.revl.fragments;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.helpers.ViewHelper;
import world.revl.revl.views.UserDetailsHeaderView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.InformationCell;
import world.revl.revl.views.cells.PlaylistCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.CountButton;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class UserDetailsFragment extends BaseTableViewFragment {
    /**
     * These four pixel sizes are read from dimension resources in onCreate and stay 0 if the
     * resources cannot be obtained; setFollowState applies them as the follow button's size.
     */
    private int followEdgeMargin;
    private int followSelectedWidth;
    private int followDefaultHeight;
    private int followSelectedHeight;
    /**
     * Optional avatar image shown while the real one loads; it is only read in onViewCreated, so
     * it must be set before the view is created.
     */
    private Drawable placeholderDrawable;

    private UserDetailsHeaderView headerView;
    private AssetImageView avatarImage;
    private TextView displayNameText;
    private Button usernameButton;
    private TextView informationText;
    private Button followButton;
    private View followHintView;
    private View countsDivider;
    private CountButton followersButton;
    private CountButton followingButton;
    private CountButton playlistsButton;

    public static UserDetailsFragment newInstance(JsonMap data) {
        return newInstance(data, null);
    }

    /**
     * The user data is serialized into the arguments bundle under "data", but the placeholder is
     * held only in a field, not in the arguments.
     */
    public static UserDetailsFragment newInstance(JsonMap data, Drawable placeholderDrawable) {
        UserDetailsFragment f = new UserDetailsFragment();
        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, data);
        f.setArguments(args);
        f.setPlaceholder(placeholderDrawable);
        return f;
    }

    public UserDetailsFragment() {
        super();
        setTitle("user_details_header_shared_element");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are read only while tableData is still null, so data the fragment already
        // holds is not replaced by the original argument copy.
        if (args != null && tableData == null) {
            tableData = (JsonMap) IntentHelper.getSerializable("data", args);
        }
        Resources r = ResourceHelper.getResourcesFromFragment(this);
        // Without resources the follow dimensions stay 0; an unselected button would then take the
        // full header width and a height of 0.
        if (r != null) {
            followEdgeMargin = r.getDimensionPixelSize(2131296442);
            followSelectedWidth = r.getDimensionPixelSize(2131296440);
            followDefaultHeight = r.getDimensionPixelSize(2131296441);
            followSelectedHeight = r.getDimensionPixelSize(2131296439);
        }
        isSectioned = true;
        emptySectionEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the binding's root view is returned; the binding object itself is not kept, and the
        // view returned by the super call is ignored.
        ViewDataBinding b = DataBindingUtil.inflate(inflater, 2130968903, container, false);
        return b.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // refreshView is set up by the base class in super.onViewCreated, so the header can only
        // be inflated after that call.
        headerView = UserDetailsHeaderView.inflate(refreshView.getRefreshableView());
        avatarImage = (AssetImageView) headerView.findViewById(2131624627);
        displayNameText = (TextView) headerView.findViewById(2131624255);
        usernameButton = (Button) headerView.findViewById(2131624524);
        informationText = (TextView) headerView.findViewById(2131624525);
        followButton = (Button) headerView.findViewById(2131624492);
        followHintView = headerView.findViewById(2131624491);
        countsDivider = headerView.findViewById(2131624628);
        followersButton = (CountButton) headerView.findViewById(2131624493);
        followingButton = (CountButton) headerView.findViewById(2131624629);
        playlistsButton = (CountButton) headerView.findViewById(2131624330);

        // Registered as the adapter's header row, which UserDetailsRecyclerViewAdapter binds like
        // a normal cell.
        adapter.addHeaderView(headerView);

        // The placeholder from newInstance only covers the time before updateViews runs, since
        // updateViews sets a fixed resource placeholder.
        if (placeholderDrawable != null) {
            avatarImage.setPlaceholderDrawable(placeholderDrawable);
        }

        // The "--" labels stay until updateViews runs with onChange true and writes real counts.
        followersButton.setPlainText("--", "followers", null, true);
        followingButton.setPlainText("--", "following", null, true);
        playlistsButton.setPlainText("--", "PLAYlists", null, true);

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });

        followersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowersClicked();
            }
        });

        followingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowingClicked();
            }
        });

        playlistsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlaylistsClicked();
            }
        });

        playlistsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlaylistsClicked();
            }
        });

        // The avatar is a square sized to 40% of the screen width
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // For example, a screen 1080 pixels wide gives an avatar of 432 by 432 pixels; the cast
        // truncates any fraction.
        int avatarSize = (int) (size.x * 0.4f);
        ViewGroup.LayoutParams params = avatarImage.getLayoutParams();
        params.width = avatarSize;
        params.height = avatarSize;
        avatarImage.setLayoutParams(params);

        // Before the first fetch this passes false, so nothing is logged, no tutorial appears and
        // the counts keep "--"; reload then fetches. If data was already fetched, the header is
        // fully refreshed without a new request.
        updateViews(hasFetched);
        if (!hasFetched) {
            reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getRefreshViewId() {
        return 2131624626;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler) {
        REVLService service = REVLService.getInstance();
        service.fetchUserFull(tableData.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap responseObject, Throwable error, RestMethod request) {
                handler.onCompleted(statusCode, responseObject, error, request);
            }
        });
    }

    @Override
    public void updateTableState(boolean reload) {
        // Passing true makes each table update log a user view and possibly show the follow
        // tutorial, as well as refresh the counts.
        updateViews(true);
        super.updateTableState(reload);
    }

    @Override
    protected BaseTableViewFragmentAdapter createAdapter() {
        return new UserDetailsRecyclerViewAdapter();
    }

    private class UserDetailsRecyclerViewAdapter extends BaseTableViewFragment.BaseCellRecyclerViewAdapter {
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header holder is cast to BaseCellViewHolder, so the header view must be bound
            // through the same cell path as the table rows.
            bindCell((BaseCellViewHolder) holder, position);
        }

        @Override
        public void bindCell(BaseCellViewHolder holder, int position) {
            super.bindCell(holder, position);
            Class cls = holder.getCell().getClass();
            if (cls == InformationCell.class) {}
        }
    }

    public void setPlaceholder(Drawable drawable) {
        placeholderDrawable = drawable;
    }

    /**
     * With onChange true (new data) this also logs the view, sets the follow hint and tutorial,
     * and writes the counts; with onChange false only the names, image, text and follow button are
     * set. With no tableData, only the information text's visibility is updated.
     */
    public void updateViews(boolean onChange) {
        if (tableData != null) {
            if (onChange) {
                AnalyticsManager.getInstance().logUserView(tableData, getPreviousTag());
            }
            setTitleText(tableData.getDisplayName().toUpperCase());
            avatarImage.setPlaceholderDrawable(2130837686);
            avatarImage.loadUrl(tableData.getString("image", ""));
            displayNameText.setText(tableData.getDisplayName());
            usernameButton.setText(tableData.getString("username", ""));
            informationText.setText(tableData.getString("information", ""));
            boolean isFollowing, isFollowRequesting, isPublic;
            isFollowing = tableData.getBoolean("is_following", false);
            isFollowRequesting = tableData.getBoolean("follow_requested", false);
            isPublic = tableData.getBoolean("public", true);
            followButton.setEnabled(true);
            // A pending follow request shows the button in its selected, compact form just like an
            // active follow; no animation is used here.
            setFollowState(isFollowing || isFollowRequesting, false);
            JsonMap accountData = SettingsManager.getInstance().getActiveAccount();
            JsonMap validAccount = SettingsManager.getInstance().getCurrentUser();
            // The hint and tutorial apply only when the shown profile is not the active account;
            // the hint is further limited to when the current user is that active account, while
            // the tutorial is attempted either way.
            if (onChange && !tableData.isSameAs(accountData)) {
                if (validAccount.isSameAs(accountData)) {
                    followHintView.setVisibility(View.VISIBLE);
                } else {
                    followHintView.setVisibility(View.GONE);
                }
                showFollowTutorial();
            } else {
                followHintView.setVisibility(View.GONE);
            }
            if (onChange) {
                // A follower_count of -1 (or a missing key) hides the followers button and its
                // divider; the counts below then fall back to 0.
                if (tableData.getInt("follower_count", -1) != -1) {
                    followersButton.setVisibility(View.VISIBLE);
                    countsDivider.setVisibility(View.VISIBLE);
                } else {
                    followersButton.setVisibility(View.GONE);
                    countsDivider.setVisibility(View.GONE);
                }
                followersButton.setCountText(tableData.getInt("follower_count", 0), "follower", "followers", null, true);
                followingButton.setCountText(tableData.getInt("following_count", 0), "following", "following", null, false);
                playlistsButton.setCountText(tableData.getInt("playlist_count", 0), "PLAYlist", "PLAYlists", null, true);
                // A private profile that the viewer neither follows nor owns gets all three count
                // buttons disabled; nothing in this method enables them again.
                if (!isPublic && !isFollowing && !tableData.isSameAs(validAccount)) {
                    followersButton.setEnabled(false);
                    followingButton.setEnabled(false);
                    playlistsButton.setEnabled(false);
                }
            }
        }
        // Runs even when tableData is null, so an empty bio never leaves a blank gap.
        informationText.setVisibility(informationText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Label by state: public gives "Unfollow" or "Follow"; private with a request pending gives
     * "Follow Requested" or "Request to Follow"; private without one gives "Unfollow" or "Request
     * to Follow". It reads isSelected, so it must run after the button's selected state is set.
     */
    private void updateFollowButtonText() {
        boolean isFollowRequesting, isPublic;
        isFollowRequesting = tableData.getBoolean("follow_requested", false);
        isPublic = tableData.getBoolean("public", true);
        if (isPublic) {
            followButton.setText(followButton.isSelected() ? "Unfollow" : "Follow");
        } else {
            if (isFollowRequesting) {
                followButton.setText(followButton.isSelected() ? "Follow Requested" : "Request to Follow");
            } else {
                followButton.setText(followButton.isSelected() ? "Unfollow" : "Request to Follow");
            }
        }
    }

    /**
     * Selected means compact: followSelectedWidth by followSelectedHeight at 12sp; unselected
     * stretches to the header width minus followEdgeMargin at followDefaultHeight and 15sp.
     */
    private void setFollowState(boolean isSelected, boolean animated) {
        followButton.setSelected(isSelected);
        followButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (isSelected ? 12.0f : 15.0f));
        updateFollowButtonText();
        // An unselected size depends on the header width, so before layout (width 0) the size is
        // left unchanged rather than set to a negative width.
        if (isSelected || (headerView.getWidth() != 0)) {
            // For example, a header 1080 pixels wide with a 64-pixel edge margin gives an
            // unselected width of 1016.
            int newWidth = followButton.isSelected() ? followSelectedWidth : (headerView.getWidth() - followEdgeMargin);
            final int newHeight = followButton.isSelected() ? followSelectedHeight : followDefaultHeight;
            // Width and height are animated together over 300 ms from the button's current
            // measured size, and each frame writes new layout params.
            if (animated) {
                ValueAnimator anim1a = ValueAnimator.ofInt(followButton.getWidth(), newWidth);
                anim1a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = followButton.getLayoutParams();
                        params.width = value;
                        followButton.setLayoutParams(params);
                    }
                });
                ValueAnimator anim1b = ValueAnimator.ofInt(followButton.getHeight(), newHeight);
                anim1b.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = followButton.getLayoutParams();
                        params.height = value;
                        followButton.setLayoutParams(params);
                    }
                });
                AnimatorSet set = new AnimatorSet();
                set.playTogether(anim1a, anim1b);
                set.setDuration(300);
                set.start();
            } else {
                ViewGroup.LayoutParams params = followButton.getLayoutParams();
                params.width = newWidth;
                params.height = newHeight;
                followButton.setLayoutParams(params);
            }
        }
    }

    /**
     * The button is disabled for the duration of each request and re-enabled in every callback
     * path, so one tap sends at most one request.
     */
    private void toggleFollow() {
        final boolean isPublic = tableData.getBoolean("public", true);
        boolean isRequesting = tableData.getBoolean("follow_requested", false);
        if (!followButton.isSelected()) {
            followButton.setEnabled(false);
            // Public profiles are followed at once: the button turns selected before the request
            // and reverts if it fails; is_following is recorded only on success.
            if (isPublic) {
                setFollowState(true, true);
                REVLService.getInstance().followUser(tableData.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                    @Override
                    public void onCompleted(int statusCode, JsonMap responseObject, Throwable error, RestMethod request) {
                        if (error != null) {
                            setFollowState(false, true);
                        } else {
                            tableData.put("is_following", true);
                            AnalyticsManager.getInstance().logUserFollow(tableData, "profile");
                        }
                        followButton.setEnabled(true);
                    }
                });
            } else {
                // For private profiles only the label changes; the button stays unselected. A
                // second tap while a request is already pending sends nothing and just re-enables
                // the button.
                if (!isRequesting) {
                    followButton.setText("Follow Requested");
                    REVLService.getInstance().createFollowRequest(tableData.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                        @Override
                        public void onCompleted(int statusCode, JsonMap responseObject, Throwable error, RestMethod request) {
                            if (error != null) {
                                followButton.setText("Request to Follow");
                            } else {
                                tableData.put("follow_requested", true);
                            }
                            followButton.setEnabled(true);
                        }
                    });
                } else {
                    followButton.setEnabled(true);
                }
            }
        } else {
            // Unfollowing is also optimistic and reverts on error; after a successful unfollow of
            // a private profile, the whole profile is reloaded.
            followButton.setEnabled(false);
            setFollowState(false, true);
            REVLService.getInstance().unfollowUser(tableData.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, JsonMap responseObject, Throwable error, RestMethod request) {
                    if (error != null) {
                        setFollowState(true, true);
                    } else {
                        tableData.put("is_following", false);
                        AnalyticsManager.getInstance().logUserUnfollow(tableData, "profile");
                        if (!isPublic) {
                            reload();
                        }
                    }
                    followButton.setEnabled(true);
                }
            });
        }
    }

    private void onFollowersClicked() {
        // Count taps before any data is available are ignored.
        if (tableData != null) {
            showFollowers(tableData);
        }
    }

    private void onFollowingClicked() {
        if (tableData != null) {
            showFollowing(tableData);
        }
    }

    private void onPlaylistsClicked() {
        // Asks the base table to scroll to the rows whose object type is "Playlist".
        scrollToObjectType("Playlist");
    }

    @Override
    public void onFooterClick(SectionFooterCell cell) {
        // The footer cell's data is the cell set that ShowAllFragment lists in full.
        showAllCells(cell.getData());
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        // The classes are compared exactly, so subclasses of these cells are not matched, and any
        // other cell type is ignored.
        Class cls = cell.getClass();
        if (cls == EventCell.class) {
            showEventDetails(cell.getData());
        } else if (cls == EventVenueTimeCell.class) {
            showEventVenueDetails(cell.getData());
        } else if (cls == PlaylistCell.class) {
            showPlaylistDetails(cell.getData());
        }
    }

    private void showEventDetails(JsonMap event) {
        addFragment(EventDetailsFragment.newInstance(event), true);
    }

    private void showEventVenueDetails(JsonMap eventVenue) {
        addFragment(EventVenueDetailsFragment.newInstance(eventVenue), true);
    }

    private void showPlaylistDetails(JsonMap playlist) {
        addFragment(PlaylistDetailsFragment.newInstance(playlist), true);
    }

    private void showFollowers(JsonMap account) {
        addFragment(FollowersFragment.newInstance(account), true);
    }

    private void showFollowing(JsonMap account) {
        addFragment(FollowingsFragment.newInstance(account), true);
    }

    private void showAllCells(JsonMap cellSet) {
        addFragment(ShowAllFragment.newInstance(cellSet, false), true);
    }

    private void showFollowTutorial() {
        // The tutorial is anchored to the follow button's rectangle within the fragment's root
        // view and is skipped when that view or rectangle is unavailable.
        ViewGroup parent = (ViewGroup) getView();
        if (parent != null) {
            Rect rect = ViewHelper.getRectInParent(parent, followButton);
            if (rect != null) {
                showTutorial("UserDetailsToFollowTutorial", true, rect);
            }
        }
    }
}
