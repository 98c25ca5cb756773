package world.revl.revl.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.NetworkManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;

/**
 * Initial splash screen activity.
 */
public class SplashActivity extends BaseActivity
		implements NetworkManager.NetworkManagerConnectivityObserver {


	// Fields
	// ---------------------------------------------------------------------------------------------


	/** Posts runnables. */
	private final Handler handler = new Handler();

	/** Whether the minimum splash delay elapsed. */
	private boolean delayElapsed = false;

	/** Whether the app has network connectivity. */
	private boolean networkReady = false;

	/** Whether Google Play Services are available. */
	private boolean playServicesReady = false;

	/** Whether the app started navigating to the next screen. */
	private boolean navigationStarted = false;

	/** The hide system ui runnable. */
	private final Runnable hideSystemUiRunnable = new Runnable() { @Override public void run() {
		// Posted by scheduleHide and removed in onPause, so a pending hide does not run after the
		// activity pauses.
		setSystemUiVisible(false);
	}};


	// Lifecycle
	// ---------------------------------------------------------------------------------------------


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Hide the title bar using the theme.
		setTheme(R.style.TitleLessTheme);

		// Hide the system ui
		setSystemUiVisible(false);

		// Create the activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Wire system ui toggle to decor view
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// The bars became visible because the fullscreen flag was cleared, so they
						// are hidden again after the delay.
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							scheduleHide();
						}
					}
				});

		// Wire root click to system ui toggle
		findViewById(R.id.splash_root_layout).setOnClickListener(
				new View.OnClickListener() { @Override public void onClick(View v) {
					scheduleHide();
				}});

	}


	@Override
	protected void onResume() {

		super.onResume();

		// Hide the system ui
		setSystemUiVisible(false);

		// Schedule the minimum splash delay
		handler.postDelayed(new Runnable() { @Override public void run() {
			// This is posted on every onResume. Repeats are harmless because tryProceed leaves the
			// screen only once.
			delayElapsed = true;
			tryProceed();
		}}, 2000);

		// Check network connectivity
		checkConnectivity();

		// Check if Google Play services are available
		checkPlayServices();

	}


	@Override
	protected void onPause() {
		super.onPause();

		// Stop watching the network state
		NetworkManager.getInstance().stopMonitoring();

		// Clear the hide system ui runnable
		handler.removeCallbacks(hideSystemUiRunnable);

	}


	// Connectivity Check
	// ---------------------------------------------------------------------------------------------


	private void checkConnectivity() {

		// Check network state
		final NetworkManager networkManager = NetworkManager.getInstance();
		// When offline, readiness arrives later through onConnectivityChanged.
		if (networkManager.isConnected()) {

			// Hide loading screen immediately
			setLoadingVisible(false);

			// Mark network connectivity as ready
			networkReady = true;
			tryProceed();

		} else {

			// Ensure loading screen is visible
			setLoadingVisible(true);

			// Register network manager observer
			networkManager.setObserver(this);
			// Monitoring is stopped in onPause and set up again by checkConnectivity on the next
			// onResume.
			networkManager.startMonitoring();

		}

	}


	// Google Play Services
	// ---------------------------------------------------------------------------------------------


	/**
	 * The request code for Google Play Services recovery callbacks.
	 */
	private static final int PLAY_SERVICES_INTENT_CODE = 1000;


	/**
	 * Checks if Google Play services are available, and if not sets up an error dialog to be shown.
	 *
	 * @return True if the services are available, false if they are not
	 */
	private boolean checkPlayServices() {

		boolean playServicesAvailable = false;

		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		int resultCode = availability.isGooglePlayServicesAvailable(this);

		// Check the result code
		if (resultCode != ConnectionResult.SUCCESS) {

			// Check if the check is user-resolvable
			if (availability.isUserResolvableError(resultCode)) {

				// Show the error dialog with a callback
				Dialog errorDialog = availability.getErrorDialog(this, resultCode, PLAY_SERVICES_INTENT_CODE);
				// The dialog's outcome comes back in onActivityResult under
				// PLAY_SERVICES_INTENT_CODE. Only RESULT_OK marks the services ready.
				errorDialog.show();

			} else {

				// Log an error message
				final String errorString = availability.getErrorString(resultCode);
				// playServicesReady stays false on this path, so this pass never proceeds; the
				// dialog only offers Exit.
				Log.d(tag, String.format("Google Play Services check failed %d %s", resultCode, errorString));

				// Create an alert dialog for showing the exit message
				new AlertDialog.Builder(this)
						.setTitle("Error")
						.setMessage(String.format("Google Play Services error %d %s", resultCode, errorString))
						.setPositiveButton("Exit", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
							finish();
						}})
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();

			}

		} else {

			// Play Services available
			playServicesReady = true;
			tryProceed();
			playServicesAvailable = true;

		}

		return playServicesAvailable;

	}


	// Launch Logic
	// ---------------------------------------------------------------------------------------------


	/**
	 * Refresh the current session if the user was logged in.
	 */
	private void refreshSession() {

		final SettingsManager settings = SettingsManager.getInstance();

		// Check if the user was logged in
		if (settings.getSessionToken() != null && settings.getCurrentUser() != null) {

			// Create the rest method to refresh the current session
			final String userId = String.valueOf(settings.getCurrentUser().get("id"));
			// Success goes home. Any error logs out and goes to onboarding, so a failed refresh
			// never keeps the stored session.
			REVLService.getInstance().fetchUser(userId, new RestClient.RestMethodCompletionHandler() {
				@Override
				public void onCompleted(int statusCode, JsonMap data, Throwable error, RestMethod restMethod) {

					// Check for a successful retrieval.
					if (error == null) {

						// Save the user state.
						settings.setCurrentUser(data);
						if (data != null) {
							// acting_as is updated only when present. An absent key keeps the
							// previously stored value.
							final JsonMap actingAs = data.getJsonMap("acting_as");
							if (actingAs != null) {
								settings.setAccount(actingAs);
							}
						}

						// The bars are restored before leaving, so the next screen starts with
						// them shown.
						setSystemUiVisible(true);
						navigateToHome();

					} else {

						// Logout the user.
						settings.logout();

						setSystemUiVisible(true);
						navigateToOnboarding();

					}

				}
			});

		} else {

			// Clear the logged in flag and notify analytics if it was still set.
			if (SettingsManager.getInstance().isLoggedIn()) {

				// Analytics is notified only when the logged-in flag was still set, so a
				// logged-out start reports nothing.
				SettingsManager.getInstance().setLoggedIn(false);
				AnalyticsManager.getInstance().flush();

			}

			// Clear the user state.
			settings.logout();
			settings.clearUserData();

			setSystemUiVisible(true);
			navigateToOnboarding();

		}

	}


	/**
	 * Navigates to the onboarding screen.
	 */
	private void navigateToOnboarding() {

		// Navigate to the onboarding activity
		handler.post(new Runnable() { @Override public void run() {

			// Posted on the handler so navigation runs on the thread that created this activity,
			// even if the REST callback arrives elsewhere.
			Intent intent = new Intent(SplashActivity.this, OnboardingActivity.class);
			launchWithTransition(intent);
			// Closes the splash and the activities below it in this task, so back cannot return
			// here.
			finishAffinity();

		}});

	}


	/**
	 * Navigates to the home activity.
	 */
	private void navigateToHome() {

		// Navigate to the home activity
		handler.post(new Runnable() { @Override public void run() {

			Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
			launchWithTransition(intent);
			finishAffinity();

		}});

	}


	/**
	 * Launches an activity with the default transition.
	 *
	 * @param intent The intent to launch
	 */
	private void launchWithTransition(Intent intent) {
		startActivity(intent);
		// Must follow startActivity to apply to this launch.
		overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
	}


	// System UI
	// ---------------------------------------------------------------------------------------------


	/**
	 * Sets the loading overlay to be visible or not visible.
	 *
	 * @param visible Whether the loading overlay should be visible
	 */
	private void setLoadingVisible(boolean visible) {

		View loadingOverlay = findViewById(R.id.splash_loading_overlay_view);
		if (loadingOverlay != null) {
			// INVISIBLE keeps the overlay's layout space, so content does not shift when it
			// toggles.
			loadingOverlay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}

	}


	/**
	 * Sets the system ui visibility.
	 *
	 * @param visible Whether the status and navigation bars should be shown.
	 */
	private void setSystemUiVisible(boolean visible) {
		// Both variants keep the three layout flags, so content stays laid out behind the bars and
		// does not jump. Only HIDE_NAVIGATION and FULLSCREEN differ.
		int newVisibility = !visible
				? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				: View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		getWindow().getDecorView().setSystemUiVisibility(newVisibility);
	}


	/**
	 * Schedules the activity to hide the system ui after a delayed period.
	 */
	private void scheduleHide() {
		// Removing first restarts the 2000 ms countdown on each tap instead of stacking hides.
		handler.removeCallbacks(hideSystemUiRunnable);
		handler.postDelayed(hideSystemUiRunnable, 2000);
	}


	// Connectivity Observer
	// ---------------------------------------------------------------------------------------------


	/**
	 * Checks whether the app will leave the splash screen.
	 */
	private synchronized void tryProceed() {
		// All three readiness flags must be set. navigationStarted makes refreshSession run at
		// most once, even though the delay, network, play services and activity result paths each
		// call this.
		if (playServicesReady && networkReady && delayElapsed && !navigationStarted) {
			navigationStarted = true;
			refreshSession();
		}
	}


	@Override
	public void onConnectivityChanged(boolean connected, int networkType) {

		// Check for a valid WIFI or MOBILE connection.
		if (connected && (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_MOBILE)) {

			final NetworkManager networkManager = NetworkManager.getInstance();

			// Clear the connectivity observer
			networkManager.stopMonitoring();
			networkManager.setObserver(null);

			// Hide loading screen
			setLoadingVisible(false);

			// Mark network connectivity as ready
			networkReady = true;
			tryProceed();

		} else {

			// Show loading screen
			setLoadingVisible(true);

		}

	}


	// Activity Result
	// ---------------------------------------------------------------------------------------------


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case PLAY_SERVICES_INTENT_CODE:
				// Any other result leaves the splash waiting.
				if (resultCode == RESULT_OK) {
					playServicesReady = true;
					tryProceed();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}


}
