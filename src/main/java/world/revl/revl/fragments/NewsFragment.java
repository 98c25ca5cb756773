/*
 * Shows a two-tab news screen whose feed and alerts child fragments share one content frame in the
 * child fragment manager, with only the current one attached at a time. Tab clicks go through
 * showFragment, which detaches the old child, attaches or adds the new one and then updates
 * currentFragment; updateTabs reads that field to style the tabs. The alerts tab badge comes from
 * the stored current user and is refreshed from the server when the view is created and on
 * UPDATE_BADGES notifications while the fragment is resumed. The public show methods push detail
 * fragments, passing the current child's image for transitions.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.views.controls.BadgeTabView;

public class NewsFragment extends BaseFragment implements NotificationManager.NotificationManagerObserver {
	public static NewsFragment newInstance() {
		return new NewsFragment();
	}

	private BadgeTabView feedTab;
	private BadgeTabView alertsTab;
	private NewsFeedFragment feedFragment;
	private NewsAlertsFragment alertsFragment;
	/**
	 * The child now attached in the content frame; it is null until the first showFragment call or
	 * a restore, and updateTabs does nothing while it is null.
	 */
	private BaseTableViewFragment currentFragment;


	//region override


	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		ViewDataBinding b = DataBindingUtil.inflate(inflater, R.layout.news_fragment, container, false);

		return b.getRoot();
	}


	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		feedTab = (BadgeTabView) view.findViewById(R.id.feed_tab);
		alertsTab = (BadgeTabView) view.findViewById(R.id.alerts_tab);

		feedTab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				openFeedTab();
			}
		});
		alertsTab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				openAlertsTab();
			}
		});

		// A first creation shows the feed; a child restored by restoreState but not yet added to
		// the manager is put back through showFragment.
		if (currentFragment == null) showFeedFragment();
		else if (!currentFragment.isAdded()) showFragment(currentFragment);
		updateTabs();

		// Shows the badge from the cached user at once, then asks the server for a fresh copy.
		loadSettings(true);
	}


	@Override public void onStart() {
		super.onStart();
		showTutorial("NewsToActivityTutorial");
		showTutorial("NewsToAlertsTutorial");
	}


	@Override public void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so badge notifications only reach this fragment
		// while it is resumed.
		NotificationManager.getInstance().addObserver(this);
	}


	@Override public void onPause() {
		NotificationManager.getInstance().removeObserver(this);
		super.onPause();
	}


	@Override public void onSaveInstanceState(Bundle outState) {
		FragmentManager fm = getChildFragmentManager();
		// Runs transactions that showFragment queued with commit, so a freshly added child is
		// registered with the manager before putFragment stores it.
		fm.executePendingTransactions();

		// putFragment needs a fragment held by this manager, so a child that was created but never
		// added is not saved.
		if (feedFragment != null && feedFragment.getFragmentManager() == fm)
			fm.putFragment(outState, "newsFeedFragment", feedFragment);
		if (alertsFragment != null && alertsFragment.getFragmentManager() == fm)
			fm.putFragment(outState, "newsAlertsFragment", alertsFragment);
		// If neither child exists both sides are null, so the flag is saved as true and the feed
		// is chosen on restore.
		outState.putBoolean("showingFeedFragment", currentFragment == feedFragment);

		super.onSaveInstanceState(outState);
	}


	@Override protected void restoreState(Bundle inState) {
		super.restoreState(inState);

		FragmentManager fm = getChildFragmentManager();

		feedFragment = (NewsFeedFragment) fm.getFragment(inState, "newsFeedFragment");
		alertsFragment = (NewsAlertsFragment) fm.getFragment(inState, "newsAlertsFragment");
		// A missing flag defaults to the feed; currentFragment stays null if the chosen child was
		// not saved.
		if (inState.getBoolean("showingFeedFragment", true)) currentFragment = feedFragment;
		else currentFragment = alertsFragment;

		if (currentFragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.no_animation, 0);
			ft.show(currentFragment);
			// commitNow makes the restored child visible before onViewCreated checks isAdded.
			ft.commitNow();
		}
	}


	//region private methods


	/**
	 * Updates the selected and enabled state of the tabs for the fragment currently shown.
	 */
	private void updateTabs() {
		// The tab of the shown child is selected and disabled, so tapping it again triggers no
		// click and no repeat transaction.
		if (currentFragment != null) {
			if (currentFragment == feedFragment) {
				feedTab.setSelected(true);
				alertsTab.setSelected(false);
				feedTab.setEnabled(false);
				alertsTab.setEnabled(true);
			} else {
				feedTab.setSelected(false);
				alertsTab.setSelected(true);
				feedTab.setEnabled(true);
				alertsTab.setEnabled(false);
			}
		}
	}


	//region Show News Components


	private void openFeedTab() {
		showFeedFragment();
		AnalyticsManager.getInstance().logNewsActivityTabSelect();
	}


	private void openAlertsTab() {
		showAlertsFragment();
		AnalyticsManager.getInstance().logNewsAlertsTabSelect();
	}


	private void showFeedFragment() {
		// A child is created once and then reused, so its state survives tab switches.
		if (feedFragment == null) {
			feedFragment = NewsFeedFragment.newInstance();
		}
		showFragment(feedFragment);
		updateTabs();
	}


	private void showAlertsFragment() {
		if (alertsFragment == null) {
			alertsFragment = NewsAlertsFragment.newInstance();
		}
		showFragment(alertsFragment);
		updateTabs();
	}


	private void showFragment(BaseTableViewFragment fragment) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.no_animation, 0);
		// The previous child is passed to detach before currentFragment changes, which is why the
		// assignment comes last.
		if (currentFragment != null) ft.detach(currentFragment);

		// A child the child manager already holds goes to attach; a new one is placed into R.id.tabContentFrame
		// with add.
		if (fragment.getFragmentManager() == getChildFragmentManager())
			ft.attach(fragment);
		else
			ft.add(R.id.tabContentFrame, fragment);
		ft.commit();

		currentFragment = fragment;
	}


	//endregion Show News Components


	private void loadSettings(boolean refresh) {
		// With no stored user the badge is left as it is and no request is made.
		JsonMap currentUser = SettingsManager.getInstance().getCurrentUser();

		if (currentUser != null) {
			updateAlertBadge(currentUser);

			if (refresh) {
				// A user without an id is fetched with an empty string; the callback only stores
				// and shows a result that arrived without error.
				REVLService.getInstance().fetchUser(currentUser.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
					@Override public void onCompleted(int tag, JsonMap result, Throwable error, RestMethod restMethod) {
						if (error == null && result != null) {
							SettingsManager.getInstance().setCurrentUser(result);
							updateAlertBadge(result);
						}
					}
				});
			}
		}
	}


	private void updateAlertBadge(JsonMap user) {
		setBadgeCount(user, "new_alert_notifications_count", alertsTab);
	}


	private void setBadgeCount(JsonMap user, String key, BadgeTabView badge) {
		// A missing key reads as 0; for example a count of 3 shows formatCount(3), while 0 or a
		// negative count clears the badge with null.
		int count = user.getInt(key, 0);
		if (count > 0) badge.setBadge(StringHelper.formatCount(count));
		else badge.setBadge(null);
	}


	//endregion private methods


	@Override public void onNotification(int id, Bundle data) {
		switch (id) {
			// Only UPDATE_BADGES triggers a user refresh; other ids are ignored.
			case NotificationManager.UPDATE_BADGES:
				loadSettings(true);
				break;
		}
	}


	@Override public View getRootView() {
		// Delegates to the shown child so detail transitions start from the tab content rather
		// than this container.
		if (currentFragment != null) return currentFragment.getRootView();
		return super.getRootView();
	}


	private Drawable getTransitionImage() {
		// Returns a drawable only on Lollipop or later and only when the child's root view is an
		// ImageView; otherwise the detail fragment gets null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View rootView = getRootView();
			if (rootView != null && rootView instanceof ImageView) {
				return ((ImageView) rootView).getDrawable();
			}
		}
		return null;
	}


//region showDetails


	public void showPlaylistDetails(JsonMap item) {
		addFragment(PlaylistDetailsFragment.newInstance(item, getTransitionImage()), true);
	}


	public void showEventDetails(JsonMap item) {
		addFragment(EventDetailsFragment.newInstance(item, getTransitionImage()), true);
	}


	public void showEventVenueDetails(JsonMap item) {
		addFragment(EventVenueDetailsFragment.newInstance(item, getTransitionImage()), true);
	}


	public void showVenueEventDetails(JsonMap item) {
		addFragment(EventVenueDetailsFragment.newInstance(item, getTransitionImage()), true);
	}


	public void showVenueDetails(JsonMap item) {
		addFragment(VenueDetailsFragment.newInstance(item, getTransitionImage()), true);
	}


	public void showFamousEntityDetails(JsonMap item) {
		addFragment(FamousEntityDetailsFragment.newInstance(item, getTransitionImage()), true);
	}


	public void showOrganisationDetails(JsonMap item) {
		addFragment(OrganisationDetailsFragment.newInstance(item, getTransitionImage()), true);
	}


	public void showUserDetails(JsonMap item) {
		addFragment(UserDetailsFragment.newInstance(item, getTransitionImage()), true);
	}


//endregion showDetails


	//endregion override
}
