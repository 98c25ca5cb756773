/*
 * Runs the signed-in home screen: a five-tab bar where each tab shows one navigation-controller
 * fragment, created on demand by the inner pager adapter. onCreate sends a user with no current
 * user to the splash screen; otherwise it restores saved state, builds the custom tab views,
 * fetches badge counts, applies per-account tab access and picks a starting tab. A tap on a tab
 * goes through the TabLayout listener to onTabSelectionChanged, which swaps the content fragment
 * in showTabContent and may pop it to its root when selectTab set pendingNavigation. Notifications
 * and stored boot parameters also switch tabs, and a forced logout clears the session and opens
 * onboarding. selectedTabIndex and navigationFragment always describe the fragment on screen
 * together and are saved and restored as a pair.
 */
package world.revl.revl.activities;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.ImageManager;
import world.revl.revl.data.managers.LocationManager;
import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.fragments.SlidingNavigationControllerFragment;
import world.revl.revl.fragments.TabNavigationControllerFragment;
import world.revl.revl.helpers.StringHelper;

public class HomeActivity extends BaseActivity
        implements NotificationManager.NotificationManagerObserver, REVLService.ForceLogoutHandler {

    /**
     * Driven by hand from showTabContent rather than attached to a pager; restoreState may create
     * it before setupTabs runs, so the saved fragment states are reused.
     */
    private TabFragmentPagerAdapter tabPagerAdapter;
    private TabLayout tabLayout;
    private SlidingNavigationControllerFragment navigationFragment;

    /**
     * -1 means no content has been shown yet, so the first showTabContent call always differs from
     * it and always creates a fragment.
     */
    private int selectedTabIndex = -1;
    /**
     * One-shot flag written by selectTab and cleared in onTabSelectionChanged once the newly shown
     * fragment has been popped to its root.
     */
    private boolean pendingNavigation = false;
    /**
     * Created with the activity on the main thread; used only to defer deep link handling out of
     * onResume.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning right after finishAffinity means no layout or tabs exist for this instance;
        // every later step assumes tabLayout is set.
        if (SettingsManager.getInstance().getCurrentUser() == null) {
            // if we're not logged in, just show the splash screen
            Intent splash = new Intent(this, SplashActivity.class);
            startActivity(splash);
            finishAffinity();
            return;
        }

        DataBindingUtil.setContentView(this, 2130968744);

        // Must run before setupTabs: setupTabs only creates an adapter when none exists, so the
        // restored adapter and its fragment states survive.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        REVLService.getInstance().setForceLogoutHandler(this);

        setupTabs();
        refreshBadgeCounts();

        AnalyticsManager.getInstance().logAppStartup();
        NotificationManager.getInstance().addObserver(this);

        // The token is registered only when push is enabled but not yet subscribed, so it is not
        // sent again on every launch.
        if (SettingsManager.getInstance().isPushEnabled() && SettingsManager.getInstance().isPushSubscribed() == false) {
            SettingsManager.getInstance().registerPushToken();
        }

        // Tab access comes from the active account, while the early login check uses the current
        // user.
        JsonMap currentUser = SettingsManager.getInstance().getActiveAccount();
        if (currentUser != null) {
            applyTabAccess(currentUser);
        }

        // The flag is cleared at once so that only this launch takes the first-login path below.
        boolean isFirstLogin = SettingsManager.getInstance().isFirstLogin();
        if (isFirstLogin) {
            SettingsManager.getInstance().setFirstLogin(false);
        }

        // Fresh start: a first login opens tab 2; otherwise tab 0 if it is enabled, else tab 2.
        // For example, a non-User account has tab 0 disabled and lands on tab 2. Passing false
        // asks for no pop to root.
        if (savedInstanceState == null) {
            if (isFirstLogin) {
                selectTab(2, false);
            } else if (isTabEnabled(0)) {
                selectTab(0, false);
            } else {
                selectTab(2, false);
            }
        } else if (selectedTabIndex != tabLayout.getSelectedTabPosition()) {
            // After restore, selectedTabIndex already equals the saved position, so showTabContent
            // keeps the restored navigationFragment instead of building a new one.
            selectTab(selectedTabIndex, false);
        }
    }

    @Override
    protected void onDestroy() {
        NotificationManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Paired with stopLocationUpdates in onStop, so updates run only while the activity is
        // started.
        LocationManager.getInstance().startLocationUpdates(5000);
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces what getIntent returns; deep links are read from the stored boot
        // parameters in onResume.
        setIntent(intent);
    }

    @Override
    protected void onStop() {
        LocationManager.getInstance().stopLocationUpdates();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posting runs handleDeepLink after onResume has returned, so any tab switch happens on a
        // fully resumed activity.
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleDeepLink();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        String dbg = "";
        // Only RUNNING_LOW and RUNNING_CRITICAL clear the image memory cache; the other levels are
        // only logged, and an unlisted level logs an empty name.
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                dbg = "TRIM_MEMORY_UI_HIDDEN";
                break;

            case TRIM_MEMORY_BACKGROUND:
                dbg = "TRIM_MEMORY_BACKGROUND";
                break;

            case TRIM_MEMORY_RUNNING_LOW:
                dbg = "TRIM_MEMORY_RUNNING_LOW";
                clearImageCache();
                break;

            case TRIM_MEMORY_RUNNING_CRITICAL:
                dbg = "TRIM_MEMORY_RUNNING_CRITICAL";
                clearImageCache();
                break;

            case TRIM_MEMORY_COMPLETE:
                dbg = "TRIM_MEMORY_COMPLETE";
                break;

            case TRIM_MEMORY_RUNNING_MODERATE:
                dbg = "TRIM_MEMORY_RUNNING_MODERATE";
                break;
        }
        Log.d(tag, String.format("onTrimMemory %d (%s)", level, dbg));
    }

    private void clearImageCache() {
        Log.d(tag, "Clearing the image memory cache to free up resources");
        ImageManager.getInstance().clearMemoryCache();
    }

    @Override
    public void onBackPressed() {
        // The current tab's fragment gets the back press first; only when there is none, or it
        // does not consume it, is exit confirmation shown. super is never called, so back never
        // finishes the activity directly.
        if (navigationFragment == null || navigationFragment.consumesBack() == false) {
            confirmExit(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves three things under the keys restoreState reads back: the adapter's fragment
        // states, the current tab fragment and the selected index.
        if (tabPagerAdapter != null) {
            Parcelable adapterState = tabPagerAdapter.saveState();
            if (adapterState != null) {
                outState.putParcelable("tabPagerAdapterState", adapterState);
            }
        }

        if (navigationFragment != null) {
            // putFragment needs a fragment attached to the manager, so a fragment that is not
            // added is skipped and comes back as none on restore.
            if (navigationFragment.isAdded()) {
                getSupportFragmentManager().putFragment(outState, "currentTabFragment", navigationFragment);
            }
        }

        outState.putInt("selectedTabIndex", selectedTabIndex);

        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // The adapter is rebuilt here only when saved state exists; otherwise setupTabs creates a
        // fresh one.
        Parcelable adapterState = savedInstanceState.getParcelable("tabPagerAdapterState");
        if (adapterState != null) {
            tabPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
            tabPagerAdapter.restoreState(adapterState, getClassLoader());
        }

        navigationFragment = (TabNavigationControllerFragment)getSupportFragmentManager().getFragment(savedInstanceState, "currentTabFragment");
        selectedTabIndex = savedInstanceState.getInt("selectedTabIndex", -1);
    }

    /**
     * Gives every tab a custom view whose text view shows the tab text with the tinted icon above
     * it, then clears the tab's own icon, so the compound drawable is the only icon left. The
     * color state list makes text and icon follow the view's selected state.
     */
    private void setupTabs() {
        if (tabPagerAdapter == null) {
            tabPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        }

        tabLayout = (TabLayout) findViewById(2131624391);

        // set color states for our tab icons
        ColorStateList tabIconColors = android.support.v4.content.ContextCompat.getColorStateList(this, 2131558650);

        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            // Inflated with attachToRoot false; setCustomView hands the root to the tab.
            tab.setCustomView(DataBindingUtil.inflate(inflater, 2130968745, tabLayout, false).getRoot());

            AppCompatTextView textView = (AppCompatTextView)tab.getCustomView().findViewById(2131624110);
            textView.setText(tab.getText());

            Drawable icon = tab.getIcon();
            if (icon != null) {
                // mutate() is necessary to keep from messing up our resources
                icon = android.support.v4.graphics.drawable.DrawableCompat.wrap(icon.mutate());
                android.support.v4.graphics.drawable.DrawableCompat.setTintList(icon, tabIconColors);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }

            tab.setIcon((Drawable)null);
        }

        // All three callbacks funnel into one method; a reselect counts as selected and sets
        // isReselected, which pops that tab's stack to its root.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HomeActivity.this.onTabSelectionChanged(tab, true, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                HomeActivity.this.onTabSelectionChanged(tab, false, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                HomeActivity.this.onTabSelectionChanged(tab, true, true);
            }
        });
    }

    private void selectTab(int position, boolean shouldReset) {
        // Assigned before the checks, so a rejected position still leaves the flag as given, and
        // the next selection that has a fragment consumes it.
        pendingNavigation = shouldReset;
        // Out-of-range or disabled positions are ignored, so a disabled tab can never be selected
        // from code either.
        if (position >= 0 && position < tabLayout.getTabCount() && isTabEnabled(position)) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
    }

    private void selectTabByName(String name, boolean shouldReset) {
        // Names match case-insensitively; an unknown or empty name selects nothing.
        if (name.equalsIgnoreCase("Find")) {
            selectTab(1, shouldReset);
        } else if (name.equalsIgnoreCase("Calendar")) {
            selectTab(3, shouldReset);
        } else if (name.equalsIgnoreCase("Playlists")) {
            selectTab(2, shouldReset);
        } else if (name.equalsIgnoreCase("News")) {
            selectTab(0, shouldReset);
        } else if (name.equalsIgnoreCase("Profile")) {
            selectTab(4, shouldReset);
        }
    }

    private void applyTabAccess(JsonMap currentUser) {
        if (currentUser != null) {
            // Only an object_type of User gets all five tabs; any other type, including a missing
            // one that defaults to the empty string, loses tabs 0 and 3. A null account leaves the
            // tabs unchanged.
            String objectType = currentUser.getString("object_type", "");
            if (objectType.equalsIgnoreCase("User")) {
                setTabEnabled(0, true);
                setTabEnabled(1, true);
                setTabEnabled(2, true);
                setTabEnabled(3, true);
                setTabEnabled(4, true);
            } else {
                setTabEnabled(0, false);
                setTabEnabled(1, true);
                setTabEnabled(2, true);
                setTabEnabled(3, false);
                setTabEnabled(4, true);
            }
        }
    }


    /**
     * Alpha is also the enabled marker read by isTabEnabled: 1.0 means enabled and 0.5 disabled. A
     * disabled tab keeps a touch listener that returns true, so taps never reach TabLayout;
     * enabling removes it.
     */
    private void setTabEnabled(int position, boolean enabled) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            ViewGroup tabView = (ViewGroup)tab.getCustomView();
            if (tabView != null) {
                if (enabled) {
                    tabView.setOnTouchListener(null);
                    tabView.setAlpha(1.0f);

                    Drawable icon = tab.getIcon();
                    if (icon != null) {
                        android.support.v4.graphics.drawable.DrawableCompat.setTintList(icon, android.support.v4.content.ContextCompat.getColorStateList(this, 2131558650));
                        icon.setAlpha(255);
                    }
                } else {
                    // absorb touch input
                    tabView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });

                    tabView.setAlpha(0.5f);

                    Drawable icon = tab.getIcon();
                    if (icon != null) {
                        android.support.v4.graphics.drawable.DrawableCompat.setTint(icon, android.support.v4.content.ContextCompat.getColor(this, 2131558526));
                        icon.setAlpha(0);
                    }
                }
            }
        }
    }

    /**
     * No separate enabled flag exists; a tab counts as enabled only when its custom view's alpha
     * is exactly 1.0, as setTabEnabled sets it, so changing that alpha elsewhere changes the
     * answer. A missing tab or view counts as disabled.
     */
    private boolean isTabEnabled(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            ViewGroup tabView = (ViewGroup)tab.getCustomView();
            if (tabView != null) {
                return (tabView.getAlpha() == 1.0f);
            }
        }

        return false;
    }

    private void onTabSelectionChanged(TabLayout.Tab tab, boolean isSelected, boolean isReselected) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            // The selected state on the custom view is what switches the color-state tint of the
            // text and icon.
            tabView.setSelected(isSelected);
        }

        if (isSelected) {
            showTabContent(tab.getPosition());
            // Pops to root when the user taps the current tab again, or when the selection came
            // from selectTab with a reset. The flag stays set if no fragment exists yet.
            if (isReselected || pendingNavigation) {
                if (navigationFragment != null) {
                    pendingNavigation = false;
                    navigationFragment.popToRootFragment(true);
                }
            }

            // A tab with no text is logged with an empty name.
            AnalyticsManager.getInstance().logTabSelect((tab.getText() != null ? tab.getText().toString() : ""), isReselected);
        }
    }

    /**
     * Swaps fragments with the pager adapter steps in order: startUpdate, destroyItem on the old
     * fragment, instantiateItem for the new one, then finishUpdate to commit. The state adapter
     * saves the old fragment's state in destroyItem, so returning to a tab restores its stack. For
     * example, moving from tab 0 to tab 2 destroys item 0, instantiates item 2 and sets
     * selectedTabIndex to 2. Selecting the shown position does nothing.
     */
    private void showTabContent(int position) {
        if (selectedTabIndex != position) {
            ViewGroup container = (ViewGroup)findViewById(R.id.tabContentFrame);

            tabPagerAdapter.startUpdate(container);
            if (navigationFragment != null) {
                tabPagerAdapter.destroyItem(container, selectedTabIndex, navigationFragment);
            }

            navigationFragment = (SlidingNavigationControllerFragment)tabPagerAdapter.instantiateItem(container, position);

            try {
                tabPagerAdapter.finishUpdate(container);
            } catch (NullPointerException npe) {
                // finishing the pager update can throw; log it and carry on
                Log.d(tag, "mTabPagerAdapter.finishUpdate(contentView) NPE");
            }

            selectedTabIndex = position;
        }
    }

    private void refreshBadgeCounts() {
        // Fetches a fresh copy of the current user, stores it and sets four badges. A count that
        // is missing defaults to 0, and 0 or less hides the badge with empty text. A failed call
        // or empty response leaves the stored user and badges unchanged.
        JsonMap currentUser = SettingsManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            REVLService.getInstance().fetchUser(currentUser.getString("id", ""), new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int responseCode, JsonMap responseObject,
                                                Throwable exception, RestMethod restMethodParams) {
                    if (exception == null && responseObject != null) {
                        SettingsManager.getInstance().setCurrentUser(responseObject);

                        int eventCount = responseObject.getInt("new_event_invites_count", 0);
                        if (eventCount > 0) {
                            setEventBadge(StringHelper.formatCount(eventCount));
                        } else {
                            setEventBadge("");
                        }

                        int collaborationCount = responseObject.getInt("new_collaboration_invites_count", 0);
                        if (collaborationCount > 0) {
                            setCollaborationBadge(StringHelper.formatCount(collaborationCount));
                        } else {
                            setCollaborationBadge("");
                        }

                        int alerts = responseObject.getInt("new_alert_notifications_count", 0);
                        if (alerts > 0) {
                            setAlertBadge(StringHelper.formatCount(alerts));
                        } else {
                            setAlertBadge("");
                        }

                        int followCount = responseObject.getInt("new_follow_request_count", 0);
                        if (followCount > 0) {
                            setFollowBadge(StringHelper.formatCount(followCount));
                        } else {
                            setFollowBadge("");
                        }
                    }
                }
            });
        }
    }

    /**
     * Badge positions: event invites on tab 3, collaboration invites on 2, alerts on 0, follow
     * requests on 4.
     */
    private void setEventBadge(String text) {
        setBadgeText(text, 3);
    }

    private void setCollaborationBadge(String text) {
        setBadgeText(text, 2);
    }

    private void setAlertBadge(String text) {
        setBadgeText(text, 0);
    }

    private void setFollowBadge(String text) {
        setBadgeText(text, 4);
    }

    private void setBadgeText(String text, int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            // Assumes every tab has the custom view built in setupTabs, which contains the badge
            // view.
            TextView badge = (TextView)tab.getCustomView().findViewById(2131624120);
            badge.setText(text);

            // Null or empty text hides the badge with GONE, so it takes no space; any other text
            // shows it.
            if (text != null && text.length() > 0) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNotification(int notificationType, Bundle userInfo) {
        // A tab switch by name comes with a reset. Other types are ignored.
        switch (notificationType) {
            case NotificationManager.UPDATE_BADGES:
                refreshBadgeCounts();
                break;

            case NotificationManager.SELECT_TAB:
                if (userInfo != null) {
                    // A missing tabName defaults to the empty string, which selectTabByName
                    // ignores.
                    String tabName = userInfo.getString("tabName", "");
                    selectTabByName(tabName, true);
                    break;
                }
                // without user info this falls through to the deep link handling

            case NotificationManager.CHECK_BOOT_PARAMS:
                handleDeepLink();
                break;

            case NotificationManager.CURRENT_ACCOUNT_CHANGED:
                reapplyTabAccess();
                break;

            default:
                break;
        }
    }

    private void handleDeepLink() {
        // Matches the action and type strings case-insensitively; each match selects a tab with a
        // reset, so that tab opens at its root. It runs on every resume and on the
        // CHECK_BOOT_PARAMS notification.
        JsonMap info = SettingsManager.getInstance().getBootParameters();
        if (info != null) {
            String action = info.getString("action", "");
            if (action.equalsIgnoreCase("open")) {
                String type = info.getString("type", "");
                if (type.equalsIgnoreCase("object")) {

                    selectTab(1, true);

                } else if (type.equalsIgnoreCase("tab")) {

                    String tabName = info.getString("tabName", null);
                    if (tabName != null) {
                        selectTabByName(tabName, true);
                    }
                    // Cleared even when no tabName was given, so a tab link without a name is
                    // dropped.
                    SettingsManager.getInstance().clearBootParameters();
                }
            } else if (action.equalsIgnoreCase("search") ||
                       action.equalsIgnoreCase("inspireme") ||
                       action.equalsIgnoreCase("interests") ||
                       action.equalsIgnoreCase("aroundme")) {

                selectTab(1, true);

            } else if (action.equalsIgnoreCase("createplaylist")) {

                selectTab(2, true);

            } else if (action.equalsIgnoreCase("invite") ||
                       action.equalsIgnoreCase("scanmusic") ||
                       action.equalsIgnoreCase("settings") ||
                       action.equalsIgnoreCase("notificationsettings")) {

                selectTab(4, true);

            }
        }
    }

    private void reapplyTabAccess() {
        JsonMap currentUser = SettingsManager.getInstance().getActiveAccount();
        applyTabAccess(currentUser);
    }

    @Override
    public void onForceLogout() {
        // The session token and user data are cleared before onboarding starts, so it opens with
        // nothing stored.
        SettingsManager.getInstance().clearSessionToken();
        SettingsManager.getInstance().clearUserData();

        Intent intent = new Intent(this, OnboardingActivity.class);
        intent.putExtra("logout_required", true);
        startActivity(intent);
        // Called right after startActivity so the given animations apply to this transition.
        overridePendingTransition(2131034123, 2131034124);

        // finishAffinity removes every activity in this task, so back cannot return to the
        // signed-in screens.
        finishAffinity();
    }

    /**
     * Serves as a fragment factory and state store for showTabContent and is never attached to a
     * pager. getItem builds a navigation controller for each position from 0 to 4, passing the
     * position on, and returns null for any other position. getCount of 5 matches the five tab
     * positions used throughout the activity.
     */
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TabNavigationControllerFragment fragment = null;

            switch (position) {
                case 0: {
                    fragment = TabNavigationControllerFragment.newInstance(0);
                } break;

                case 1: {
                    fragment = TabNavigationControllerFragment.newInstance(1);
                } break;

                case 2: {
                    fragment = TabNavigationControllerFragment.newInstance(2);
                } break;

                case 3: {
                    fragment = TabNavigationControllerFragment.newInstance(3);
                } break;

                case 4: {
                    fragment = TabNavigationControllerFragment.newInstance(4);
                } break;
            }


            return fragment;
        }

        @Override
        public int getCount() {
            return 5;
        }
    }
}
