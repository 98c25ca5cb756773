/*
 * Shows the signed-in account's profile as a sectioned, filterable table: a header with avatar,
 * name, bio and three count buttons, and a footer of menu rows. onViewCreated inflates both views,
 * seeds tableData from the cached current user and draws the header from it. onStart reloads
 * through loadData, and updateTableState then redraws the header from the fetched data. The
 * header, counts and rows read from "acting_as" when the data has it, else from the profile
 * itself, and an object_type of "User" versus any other type decides what is shown. Boot
 * parameters held by SettingsManager are acted on in handlePendingAction, both on resume and on a
 * CHECK_BOOT_PARAMS notification.
 */
package world.revl.revl.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Set;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import world.revl.revl.R;
import world.revl.revl.activities.EditProfileActivity;
import world.revl.revl.activities.OnboardingActivity;
import world.revl.revl.activities.ScanMyMusicActivity;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.helpers.ViewHelper;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.SectionFooterCell;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.CountButton;

/**
 * Observes NotificationManager to pick up boot parameters, and observes the account switcher it
 * opens from the header.
 */
public class ProfileFragment extends BaseTableViewFragment implements NotificationManager.NotificationManagerObserver, AccountSwitcherFragment.AccountSwitcherFragmentObserver {
	
	/**
	 * Footer view holding the menu rows; the header's layout listener sets its height.
	 */
	private View rowsView;
	private AssetImageView avatarImage;
	private Button nameButton;
	private CountButton followersButton;
	private CountButton followingButton;
	private CountButton playlistsButton;
	private ImageView followersIcon;
	private ImageView playlistsIcon;
	private Button showMoreButton;
	private Button settingsButton;
	private Button accountSwitcherButton;
	private Button editProfileButton;
	private TextView displayNameText;
	private TextView bioText;
	
	private View settingsRow;
	private View emptyRow;
	private View notificationsRow;
	private View inviteRow;
	private View scanMusicRow;
	private View helpRow;

	/**
	 * Child views of each row, shown or hidden by updateRowVisibility independently of the row's
	 * enabled state.
	 */
	private View settingsRowContent;
	private View emptyRowContent;
	private View notificationsRowContent;
	private View inviteRowContent;
	private View scanMusicRowContent;
	private View helpRowContent;

	/**
	 * Screen width minus the header's horizontal padding, used to decide whether the bio overflows
	 * a single line.
	 */
	private int textWidth;
	/**
	 * Lower bound in pixels for the footer height; stays 0 if resources were unavailable in
	 * onCreate.
	 */
	private int minHeight;

	/**
	 * Created with the fragment and used in onResume to run handlePendingAction as a later message
	 * rather than inside the resume callback.
	 */
	private Handler handler = new Handler();
	private View profileHeaderView;
	
	public static ProfileFragment newInstance() {
		return new ProfileFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Resources resources = ResourceHelper.getResourcesFromFragment(this);
		// Without resources minHeight stays 0, so the footer may shrink to whatever space the
		// header leaves.
		if (resources != null) minHeight = resources.getDimensionPixelSize(R.dimen.profile_header_min_height);

		isSectioned = true;
		filterEnabled = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false);
		return binding.getRoot();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// refreshView belongs to the base class, which finds it through getRefreshViewId.
		RecyclerView recyclerView = refreshView.getRefreshableView();
		
		// Inflated against the RecyclerView without attaching, so the views get list layout
		// params; the adapter adds them further down.
		ViewDataBinding headerBinding = DataBindingUtil.inflate(inflater, R.layout.profile_header_view, recyclerView, false);
		profileHeaderView = headerBinding.getRoot();
		ViewDataBinding rowsBinding = DataBindingUtil.inflate(inflater, R.layout.profile_footer_view, recyclerView, false);
		rowsView = rowsBinding.getRoot();

		// Let the rows below the header fill the rest of the visible area, but never less than minHeight.
		profileHeaderView.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				int height = bottom - top;
				int oldHeight = oldBottom - oldTop;
				// Only a real height change resizes the footer, so a later layout pass that leaves
				// the header height the same does not set the footer's params again.
				if (height != oldHeight){
					int visibleHeight = refreshView.getHeight();
					int rowsHeight = visibleHeight - height;
					// Example: a visible height of 1800 and a header of 1200 leave 600 for the
					// rows; if minHeight is 700, the rows get 700 and the list scrolls.
					if (rowsHeight < minHeight) rowsHeight = minHeight;

					ViewGroup.LayoutParams layoutParams = rowsView.getLayoutParams();
					layoutParams.height = rowsHeight;
					rowsView.setLayoutParams(layoutParams);
				}
			}
		});
		
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		// The avatar is a square 40% of the display width, e.g. 432 pixels on a 1080-pixel-wide
		// screen.
		int avatarSize = (int)(size.x * 0.4f);
		avatarImage = (AssetImageView) profileHeaderView.findViewById(R.id.avatar_image);
		ViewGroup.LayoutParams avatarLayoutParams = avatarImage.getLayoutParams();
		avatarLayoutParams.width = avatarSize;
		avatarLayoutParams.height = avatarSize;
		avatarImage.setLayoutParams(avatarLayoutParams);
		
		followersButton = (CountButton) profileHeaderView.findViewById(R.id.followers_button);
		followingButton = (CountButton) profileHeaderView.findViewById(R.id.following_button);
		playlistsButton = (CountButton) profileHeaderView.findViewById(R.id.playlists_button);
		
		followersIcon = (ImageView) profileHeaderView.findViewById(R.id.followers_icon);
		playlistsIcon = (ImageView) profileHeaderView.findViewById(R.id.playlists_icon);
		
		// Placeholder counts until updateCounts fills in real numbers.
		followersButton.setPlainText("--", "followers", null, true);
		followingButton.setPlainText("--", "following", null, true);
		playlistsButton.setPlainText("--", "PLAYlists", null, true);
		
		showMoreButton = (Button)profileHeaderView.findViewById(R.id.show_more);
		showMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the bio between one line and unlimited lines; the label below reads the
				// new value, so a collapsed bio offers "show more".
				bioText.setMaxLines(bioText.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
				showMoreButton.setText(bioText.getMaxLines() == 1 ? "show more" : "show less");
			}
		});
		displayNameText = (TextView) profileHeaderView.findViewById(R.id.display_name_text);
		bioText = (TextView)profileHeaderView.findViewById(R.id.bio_text);
		
		// Uses the screen width rather than the header's measured width, because the header has
		// not been laid out yet.
		textWidth = size.x - profileHeaderView.getPaddingLeft() - profileHeaderView.getPaddingRight();
		
		// Applies pending data-binding updates to the header now instead of on the next frame.
		headerBinding.executePendingBindings();

		nameButton = (Button) profileHeaderView.findViewById(R.id.name_button);
		nameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActingAs();
			}
		});
		followersButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFollowers();
			}
		});
		followingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFollowing();
			}
		});
		playlistsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPlaylists();
			}
		});
		
		// Adding both views to the adapter makes them scroll together with the table's rows.
		adapter.addHeaderView(profileHeaderView);
		adapter.addFooterView(rowsView);
		
		// These buttons come from the fragment's own layout, not the header, so they stay outside
		// the scrolling list.
		editProfileButton = (Button)view.findViewById(R.id.edit_profile_button);
		editProfileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEditProfile();
			}
		});

		settingsButton = (Button)view.findViewById(R.id.settings_button);
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signOut();
			}
		});
		
		accountSwitcherButton = (Button)view.findViewById(R.id.account_switcher);
		accountSwitcherButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAccountSwitcher();
			}
		});
		
		// All start hidden; updateHeader shows the ones that fit the loaded data.
		accountSwitcherButton.setVisibility(View.GONE);
		settingsButton.setVisibility(View.GONE);
		editProfileButton.setVisibility(View.GONE);
		nameButton.setVisibility(View.GONE);
		displayNameText.setVisibility(View.GONE);
		
		// Each footer row opens its screen on tap; its content child is toggled separately in
		// updateRowVisibility.
		settingsRow = rowsView.findViewById(R.id.settings_row);
		settingsRowContent = settingsRow.findViewById(R.id.settings_row_content);
		settingsRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSettings();
			}
		});
		
		emptyRow = rowsView.findViewById(R.id.empty_row);
		emptyRowContent = emptyRow.findViewById(R.id.empty_row_content);
		emptyRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		notificationsRow = rowsView.findViewById(R.id.notifications_row);
		notificationsRowContent = notificationsRow.findViewById(R.id.notifications_row_content);
		notificationsRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNotificationSettings();
			}
		});

		inviteRow = rowsView.findViewById(R.id.invite_row);
		inviteRowContent = inviteRow.findViewById(R.id.invite_row_content);
		inviteRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openInvite();
			}
		});
		
		scanMusicRow = rowsView.findViewById(R.id.scan_music_row);
		scanMusicRowContent = scanMusicRow.findViewById(R.id.scan_music_row_content);
		scanMusicRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openScanMusic();
			}
		});
		
		helpRow = rowsView.findViewById(R.id.help_row);
		helpRowContent = helpRow.findViewById(R.id.help_row_content);
		helpRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openHelp();
			}
		});
		
		// Existing table data is kept; otherwise the cached current user fills the header until
		// the fetch completes.
		if (tableData == null) {
			tableData = new JsonMap(SettingsManager.getInstance().getCurrentUser());
		}

		// Before a fetch, force is false, so the switcher and settings buttons stay hidden and
		// only the cached data is drawn.
		updateHeader(hasFetched);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Reloading on every start refreshes the counts and profile each time the screen becomes
		// visible.
		reload();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Posting defers the pending action until after onResume returns, so any fragment or
		// activity it opens starts from a fully resumed fragment.
		handler.post(new Runnable() {
			@Override public void run() {
				handlePendingAction();
			}
		});
	}

	@Override
	protected int getRefreshViewId() {
		// Id of the refreshable list inside profile_fragment.
		return R.id.profile_list;
	}

	@Override
	protected void loadData(final RestClient.RestMethodCompletionHandler completionHandler) {
		REVLService revlService = REVLService.getInstance();
		// The service response is passed unchanged to the caller's completion handler.
		revlService.fetchMyProfile(new RestClient.RestMethodCompletionHandler() {
			@Override
			public void onCompleted(int code, JsonMap map, Throwable throwable, RestMethod request) {
				completionHandler.onCompleted(code, map, throwable, request);
			}
		});
	}

	private void updateCounts(JsonMap acting_as) {
		// A missing object_type counts as "User", and the comparison ignores case.
		if (acting_as.getString("object_type", "User").equalsIgnoreCase("User")) {
			followersButton.setCountText(acting_as.getInt("follower_count", 0), "follower", "followers", null, true);
			followingButton.setCountText(acting_as.getInt("following_count", 0), "following", "following", null, false);
			playlistsButton.setCountText(acting_as.getInt("playlist_count", 0), "PLAYlist", "PLAYlists", null, true);

			followersButton.setVisibility(View.VISIBLE);
			followersIcon.setVisibility(View.VISIBLE);
			followingButton.setVisibility(View.VISIBLE);
			playlistsIcon.setVisibility(View.VISIBLE);
			playlistsButton.setVisibility(View.VISIBLE);
		} else {
			// For other types the first button shows events_count and the second shows
			// playlists_count; the third button and the playlists icon are hidden.
			followersButton.setCountText(acting_as.getInt("events_count", 0), "event", "events", null, true);
			followingButton.setCountText(acting_as.getInt("playlists_count", 0), "PLAYlist", "PLAYlists", null, true);
			followersButton.setVisibility(View.VISIBLE);
			followersIcon.setVisibility(View.VISIBLE);
			followingButton.setVisibility(View.VISIBLE);
			playlistsIcon.setVisibility(View.GONE);
			playlistsButton.setVisibility(View.GONE);
		}
	}

	private void updateRowVisibility(JsonMap acting_as) {
		// Users get every row enabled with its content hidden; other types get five rows disabled
		// with content shown, while the help row stays enabled with its content hidden.
		if (acting_as.getString("object_type", "User").equalsIgnoreCase("User")) {
			settingsRowContent.setVisibility(View.GONE);
			emptyRowContent.setVisibility(View.GONE);
			notificationsRowContent.setVisibility(View.GONE);
			inviteRowContent.setVisibility(View.GONE);
			scanMusicRowContent.setVisibility(View.GONE);
			helpRowContent.setVisibility(View.GONE);
			
			settingsRow.setEnabled(true);
			emptyRow.setEnabled(true);
			notificationsRow.setEnabled(true);
			inviteRow.setEnabled(true);
			scanMusicRow.setEnabled(true);
			helpRow.setEnabled(true);
		} else {
			settingsRowContent.setVisibility(View.VISIBLE);
			emptyRowContent.setVisibility(View.VISIBLE);
			notificationsRowContent.setVisibility(View.VISIBLE);
			inviteRowContent.setVisibility(View.VISIBLE);
			scanMusicRowContent.setVisibility(View.VISIBLE);
			helpRowContent.setVisibility(View.GONE);
			
			settingsRow.setEnabled(false);
			emptyRow.setEnabled(false);
			notificationsRow.setEnabled(false);
			inviteRow.setEnabled(false);
			scanMusicRow.setEnabled(false);
			helpRow.setEnabled(true);
		}
	}

	@Override
	protected boolean isTypeRecognised(String type) {
		// Only follow-request and section-footer cells are handled; a null type is not recognised.
		return (type != null) && (type.equalsIgnoreCase("FollowRequest") || type.equalsIgnoreCase("SectionFooter"));
	}

	@Override
	public void onCellTapped(BaseCell cell) {
		// Any tapped cell opens the follow-request list; the cell itself is not inspected.
		openFollowRequests();
	}

	@Override
	public void onFooterClick(SectionFooterCell cell) {
		openFollowRequests();
	}

	private void logOut() {
		// The spinner stays until the server answers, and local data is cleared only when the
		// logout call returns no error.
		setLoadingVisible(true);
		REVLService revlService = REVLService.getInstance();
		revlService.logout(new RestClient.RestMethodCompletionHandler() {
			@Override
			public void onCompleted(int code, JsonMap map, Throwable throwable, RestMethod request) {
				setLoadingVisible(false);

				if (throwable == null) {
					SettingsManager settingsManager = SettingsManager.getInstance();
					settingsManager.clearUserData();
					settingsManager.clearSessionToken();

					// If the activity is already gone, the user and token are still cleared, but
					// no navigation happens.
					Activity activity = getActivity();
					if (activity != null) {
						Intent onboardingIntent = new Intent(activity, OnboardingActivity.class);
						startActivity(onboardingIntent);
						activity.overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_slide_out_right);
						// Finishing the affinity closes this activity and the ones below it in the
						// task that share its affinity, so back cannot return to signed-in
						// screens.
						activity.finishAffinity();
					}
				}
			}
		});
	}
	
	/**
	 * force decides between the account switcher and the settings button; when false, their
	 * current visibility is kept.
	 */
	private void updateHeader(boolean force) {
		if (tableData != null) {
			if (force) {
				boolean showAccountSwitcher = tableData.getBoolean("show_account_switcher", false);
				if (showAccountSwitcher) {
					accountSwitcherButton.setVisibility(View.VISIBLE);
					settingsButton.setVisibility(View.GONE);
				} else {
					accountSwitcherButton.setVisibility(View.GONE);
					settingsButton.setVisibility(View.VISIBLE);
				}
			}
			JsonMap acting_as = tableData.getJsonMap("acting_as");
			// Without an "acting_as" entry, the profile itself is drawn.
			if (acting_as == null) acting_as = tableData;
			
			avatarImage.setPlaceholderDrawable(R.drawable.avatar_placeholder);
			avatarImage.loadUrl(acting_as.getString("image", ""));
			
			displayNameText.setText(acting_as.getDisplayName());
			bioText.setText(acting_as.getString("information", ""));
			
			if (acting_as.getString("object_type", "User").equalsIgnoreCase("User")) {
				displayNameText.setVisibility(View.VISIBLE);
				editProfileButton.setVisibility(View.VISIBLE);
				// Users are named by "username"; other types by "display_name".
				nameButton.setText(acting_as.buildNameSpannable(getActivity(), "username", ResourceHelper.getColor(getActivity(), R.color.text_dark)));
			} else {
				displayNameText.setVisibility(View.GONE);
				editProfileButton.setVisibility(View.GONE);
				nameButton.setText(acting_as.buildNameSpannable(getActivity(), "display_name", ResourceHelper.getColor(getActivity(), R.color.text_dark)));
			}
			nameButton.setVisibility(View.VISIBLE);

			updateCounts(acting_as);
			updateRowVisibility(acting_as);

			// The bio shows only when it is non-empty, and "show more" only when
			// ViewHelper.exceedsWidth reports that the text is wider than textWidth.
			if (bioText.getText().length() > 0) {
				bioText.setVisibility(View.VISIBLE);
				if (ViewHelper.exceedsWidth(bioText, textWidth)) {
					showMoreButton.setVisibility(View.VISIBLE);
				} else {
					showMoreButton.setVisibility(View.GONE);
				}
			} else {
				bioText.setVisibility(View.GONE);
				showMoreButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void updateTableState(boolean reload) {
		super.updateTableState(reload);
		// The header is always refreshed as fetched, since the table now holds fetched data.
		updateHeader(true);
		
		// Badges are refreshed only while a current user is cached.
		if (SettingsManager.getInstance().getCurrentUser() != null) {
			NotificationManager.getInstance().notifyUpdateBadges();
		}
	}

	@Override
	public void onNotification(int id, Bundle userInfo) {
		// Other notification ids are ignored.
		switch (id) {
			case NotificationManager.CHECK_BOOT_PARAMS: {
				handlePendingAction();
				break;
			}
		}
	}

	/**
	 * A recognised action opens its screen and clears the boot parameters. An unknown action
	 * leaves them stored and, like having no parameters, shows the tutorial if the fragment is
	 * started. Example: "scanmusic" opens the scan screen and clears them; "other" keeps them and
	 * shows the tutorial.
	 */
	private void handlePendingAction() {
		boolean handled = false;
		JsonMap info = SettingsManager.getInstance().getBootParameters();
		if (info != null) {
			String action = info.getString("action", "");
			
			if (action.equalsIgnoreCase("invite")) {
				shareInvite(info);
				handled = true;
			} else if (action.equalsIgnoreCase("scanmusic")) {
				openScanMusic();
				handled = true;
			} else if (action.equalsIgnoreCase("notificationsettings")) {
				openNotificationSettings();
				handled = true;
			} else if (action.equalsIgnoreCase("settings")) {
				openSettings();
				handled = true;
			}
			
			if (handled) SettingsManager.getInstance().clearBootParameters();
		}

		// isStarted comes from the base class; the tutorial is skipped when the fragment is not
		// started.
		if (!handled && isStarted()) {
			showTutorial("ProfileToTutorial");
		}
	}

	private void shareInvite(JsonMap info) {
		// Without a cached current user, no share sheet is shown.
		JsonMap me = SettingsManager.getInstance().getCurrentUser();
		if (me != null) {
			String title = getString(R.string.share_app_title);
			String description = getString(R.string.share_app_description);

			BranchUniversalObject buo = new BranchUniversalObject()
											.setTitle(title)
											.setContentDescription(description)
											.addContentMetadata("userId", me.getString("id", ""))
											.addContentMetadata("userName", me.getString("username", ""));

			// Every boot parameter except "action" becomes link metadata, read as a string with ""
			// as the default; openInvite passes null, so only the user id and name are added.
			if (info != null) {
				Set<String> keys = info.keySet();
				for (String key : keys) {
					if (!key.equals("action")) {
						buo.addContentMetadata(key, info.getString(key, ""));
					}
				}
			}
			
			FragmentActivity activity = getActivity();
			if (activity != null) {
				LinkProperties linkProperties = new LinkProperties();
				// Share sheet titled like the shared content, with an empty message.
				io.branch.referral.util.ShareSheetStyle shareSheetStyle = new io.branch.referral.util.ShareSheetStyle(activity, title, "");
				buo.showShareSheet(activity, linkProperties, shareSheetStyle, new Branch.BranchLinkShareListener() {
					@Override
					public void onShareLinkDialogLaunched() {
					}
					
					@Override
					public void onShareLinkDialogDismissed() {
					}
					
					@Override
					public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
						// The invite is logged, with the chosen channel, only when link sharing
						// reported no error.
						if (error == null) {
							AnalyticsManager.getInstance().logProfileInviteFriends(sharedChannel);
						}
					}
					
					@Override
					public void onChannelSelected(String channel) {
					}
				});
			}
		}
	}

	private void openInvite() {
		// No boot parameters, so the link carries only the current user's metadata.
		shareInvite(null);
	}

	private void openNotificationSettings() {
		openNotificationSettingsFragment();
	}

	private void openScanMusic() {
		openScanMusicActivity();
	}

	private void openEditProfile() {
		openEditProfileActivity();
	}

	private void signOut() {
		logOut();
	}
	
	private void openAccountSwitcher() {
		AccountSwitcherFragment fragment = AccountSwitcherFragment.newInstance(this);
		addFragment(fragment, true);
	}
	
	/**
	 * With "acting_as", only Organisation, FamousEntity and Venue open a details screen and any
	 * other type does nothing; without it the current user's details open.
	 */
	private void openActingAs() {
		if (tableData != null) {
			JsonMap actingAs = tableData.getJsonMap("acting_as");
			if (actingAs != null) {
				String type = actingAs.getString("object_type", "");
				if (type.equalsIgnoreCase("Organisation")) {
					openOrganisationDetails(actingAs);
				} else if (type.equalsIgnoreCase("FamousEntity")) {
					openFamousEntityDetails(actingAs);
				} else if (type.equalsIgnoreCase("Venue")) {
					openVenueDetails(actingAs);
				}
			} else {
				JsonMap me = SettingsManager.getInstance().getCurrentUser();
				if (me != null) {
					openUserDetails(me);
				}
			}
		}
	}
	
	/**
	 * Only works when the profile is not acting as another entity; otherwise the tap does nothing.
	 */
	private void openFollowers() {
		if (tableData != null) {
			JsonMap actingAs = tableData.getJsonMap("acting_as");
			if (actingAs == null) {
				JsonMap me = SettingsManager.getInstance().getCurrentUser();
				if (me != null) {
					openFollowersFragment(me);
				}
			}
		}
	}
	
	/**
	 * Same rule as openFollowers: only active without "acting_as".
	 */
	private void openFollowing() {
		if (tableData != null) {
			JsonMap actingAs = tableData.getJsonMap("acting_as");
			if (actingAs == null) {
				JsonMap me = SettingsManager.getInstance().getCurrentUser();
				if (me != null) {
					openFollowingFragment(me);
				}
			}
		}
	}
	
	/**
	 * Same rule: only the user's own playlists, and only without "acting_as".
	 */
	private void openPlaylists() {
		if (tableData != null) {
			JsonMap actingAs = tableData.getJsonMap("acting_as");
			if (actingAs == null) {
				openUserPlaylists();
			}
		}
	}
	
	private void openSettings() {
		openSettingsFragment();
	}
	
	private void openHelp() {
		openHelpFragment();
	}
	
	@Override
	public void onAccountSwitched(JsonMap asMap) {
	}
	
	@Override
	public void onSwitcherCancelled() {
		// Closing the switcher without choosing an account logs out.
		logOut();
	}

	private void openFollowersFragment(JsonMap user) {
		FollowersFragment fragment = FollowersFragment.newInstance(user);
		addFragment(fragment, true);
	}
	
	private void openFollowingFragment(JsonMap user) {
		FollowingsFragment fragment = FollowingsFragment.newInstance(user);
		addFragment(fragment, true);
	}
	
	private void openUserPlaylists() {
		UserPlaylistsFragment fragment = UserPlaylistsFragment.newInstance();
		addFragment(fragment, true);
	}
	
	private void openUserDetails(JsonMap user) {
		UserDetailsFragment fragment = UserDetailsFragment.newInstance(user);
		addFragment(fragment, true);
	}
	
	private void openOrganisationDetails(JsonMap organisation) {
		OrganisationDetailsFragment fragment = OrganisationDetailsFragment.newInstance(organisation);
		addFragment(fragment, true);
	}
	
	private void openFamousEntityDetails(JsonMap famousEntity) {
		FamousEntityDetailsFragment fragment = FamousEntityDetailsFragment.newInstance(famousEntity);
		addFragment(fragment, true);
	}
	
	private void openVenueDetails(JsonMap venue) {
		VenueDetailsFragment fragment = VenueDetailsFragment.newInstance(venue);
		addFragment(fragment, true);
	}
	
	private void openSettingsFragment() {
		SettingsFragment fragment = SettingsFragment.newInstance();
		addFragment(fragment, true);
	}
	
	private void openNotificationSettingsFragment() {
		NotificationSettingsFragment fragment = NotificationSettingsFragment.newInstance();
		addFragment(fragment, true);
	}
	
	private void openHelpFragment() {
		HelpAndFeedbackFragment fragment = HelpAndFeedbackFragment.newInstance();
		addFragment(fragment, true);
	}
	
	private void openFollowRequests() {
		FollowRequestsFragment fragment = FollowRequestsFragment.newInstance();
		addFragment(fragment, true);
	}

	private void openEditProfileActivity() {
		Activity activity = getActivity();
		if (activity != null) {
			Intent editProfileIntent = new Intent(activity, EditProfileActivity.class);
			// Started for a result with request code 1, with a slide-in transition.
			startActivityForResult(editProfileIntent, 1);
			activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_stay);
		}
	}

	private void openScanMusicActivity() {
		Activity activity = getActivity();
		if (activity != null) {
			Intent scanMyMusicIntent = new Intent(activity, ScanMyMusicActivity.class);
			startActivity(scanMyMusicIntent);
			activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_stay);
		}
	}
}
