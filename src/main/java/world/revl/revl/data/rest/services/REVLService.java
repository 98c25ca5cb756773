package world.revl.revl.data.rest.services;

import android.graphics.Bitmap;
import android.provider.Settings;

import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import retrofit2.Response;

import world.revl.revl.REVLApplication;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.REVLRestClient;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.methods.AddDeviceMethod;
import world.revl.revl.data.rest.methods.AddEventToCalendarMethod;
import world.revl.revl.data.rest.methods.AddPlaylistSourceMethod;
import world.revl.revl.data.rest.methods.AddPlaylistSourcesMethod;
import world.revl.revl.data.rest.methods.CheckUsernameMethod;
import world.revl.revl.data.rest.methods.CreateFollowRequestMethod;
import world.revl.revl.data.rest.methods.CreatePlaylistMethod;
import world.revl.revl.data.rest.methods.DeletePlaylistMethod;
import world.revl.revl.data.rest.methods.EventInviteFriendsMethod;
import world.revl.revl.data.rest.methods.FetchAccountsMethod;
import world.revl.revl.data.rest.methods.FetchArtistsFromNamesMethod;
import world.revl.revl.data.rest.methods.FetchCalendarMethod;
import world.revl.revl.data.rest.methods.FetchCategoriesMethod;
import world.revl.revl.data.rest.methods.FetchEditablePlaylistsMethod;
import world.revl.revl.data.rest.methods.FetchEventFriendsGoingMethod;
import world.revl.revl.data.rest.methods.FetchEventFriendsToInviteMethod;
import world.revl.revl.data.rest.methods.FetchEventInvitationsMethod;
import world.revl.revl.data.rest.methods.FetchEventTicketsMethod;
import world.revl.revl.data.rest.methods.FetchEventsMethod;
import world.revl.revl.data.rest.methods.FetchFacebookFriendsMethod;
import world.revl.revl.data.rest.methods.FetchFamousEntitiesMethod;
import world.revl.revl.data.rest.methods.FetchFollowRequestsMethod;
import world.revl.revl.data.rest.methods.FetchInspireMeMethod;
import world.revl.revl.data.rest.methods.FetchMyProfileMethod;
import world.revl.revl.data.rest.methods.FetchNewsAlertsMethod;
import world.revl.revl.data.rest.methods.FetchNewsFeedMethod;
import world.revl.revl.data.rest.methods.FetchNotificationSettingsMethod;
import world.revl.revl.data.rest.methods.FetchObjectsMethod;
import world.revl.revl.data.rest.methods.FetchOnboardingPlaylistsMethod;
import world.revl.revl.data.rest.methods.FetchOrganisationsMethod;
import world.revl.revl.data.rest.methods.FetchPlaylistFollowersMethod;
import world.revl.revl.data.rest.methods.FetchPlaylistFriendsToInviteMethod;
import world.revl.revl.data.rest.methods.FetchPlaylistInvitationsMethod;
import world.revl.revl.data.rest.methods.FetchPlaylistSourcesMethod;
import world.revl.revl.data.rest.methods.FetchPlaylistsMethod;
import world.revl.revl.data.rest.methods.FetchUserFollowersMethod;
import world.revl.revl.data.rest.methods.FetchUserFollowingsMethod;
import world.revl.revl.data.rest.methods.FetchUserMethod;
import world.revl.revl.data.rest.methods.FetchVenuesMethod;
import world.revl.revl.data.rest.methods.FollowMethod;
import world.revl.revl.data.rest.methods.LoginMethod;
import world.revl.revl.data.rest.methods.LogoutMethod;
import world.revl.revl.data.rest.methods.MakeFavourite;
import world.revl.revl.data.rest.methods.PlaylistInviteFriendsMethod;
import world.revl.revl.data.rest.methods.RemoveEventFromCalendarMethod;
import world.revl.revl.data.rest.methods.RemovePlaylistSourceMethod;
import world.revl.revl.data.rest.methods.ReplyToEventInvitationMethod;
import world.revl.revl.data.rest.methods.ReplyToFollowRequestMethod;
import world.revl.revl.data.rest.methods.ReplyToPlaylistInvitationMethod;
import world.revl.revl.data.rest.methods.ResetPasswordMethod;
import world.revl.revl.data.rest.methods.SearchMethod;
import world.revl.revl.data.rest.methods.SelectAccountMethod;
import world.revl.revl.data.rest.methods.SignupMethod;
import world.revl.revl.data.rest.methods.StopCollaboratingOnPlaylistMethod;
import world.revl.revl.data.rest.methods.UnFavourite;
import world.revl.revl.data.rest.methods.UnfollowMethod;
import world.revl.revl.data.rest.methods.UpdateNotificationSettingsMethod;
import world.revl.revl.data.rest.methods.UpdatePlaylistMethod;
import world.revl.revl.data.rest.methods.UpdateUserMethod;
import world.revl.revl.data.rest.methods.UploadAvatarMethod;
import world.revl.revl.data.rest.types.JsonMap;

/**
 * Entry point for REVL API calls. As the observer of its own REST client, it adds app and session
 * headers to every outgoing request and checks every response for a server-forced logout. Each
 * public request method builds one RestMethod against the current API interface and passes it to
 * the client together with the caller's completion handler.
 */
public class REVLService implements RestClient.RestClientObserver {

	private static final String TAG = REVLService.class.getSimpleName();

	// region Singleton
	private static REVLService instance;
	/**
	 * The instance is created on the first call, which is also when the API host setting is read.
	 * All callers share this one instance, its REST client and its single force-logout handler.
	 */
	public static REVLService getInstance() {
		if (instance == null) {
			// It will be created if it does not exist
			instance = new REVLService();
		}

		return instance;
	}
	// endregion

	// region Variables
	private String baseUrl;
	/**
	 * Replaced together with apiInterface in setBaseUrl. Every RestMethod is therefore built
	 * against the interface of the same client that executes it.
	 */
	private REVLRestClient restClient;
	private REVLApiInterface apiInterface;

	/**
	 * Callback for a server-forced logout. It can fire once per qualifying response, so it may run
	 * several times when several requests fail together, unless the session token is cleared on
	 * the first call.
	 */
	public interface ForceLogoutHandler {
		public void onForceLogout();
	}

	/**
	 * Held weakly so that this process-wide singleton does not keep the handler, or anything it
	 * references, alive. Whoever registers it must hold its own strong reference, or forced
	 * logouts stop reaching it without any error.
	 */
	private WeakReference<ForceLogoutHandler> forceLogoutHandler;
	// endregion

	private REVLService() {
		// The API host is read from SettingsManager only once, when the singleton is first built.
		// A later change to that setting takes effect only through an explicit setBaseUrl call.
		setBaseUrl(SettingsManager.getInstance().getApiHostUrl());
	}

	/**
	 * Sets the Base Url for the {@link REVLRestClient} object. This is a requirement before use of a {@link RestClient} object.
	 * @param baseUrl The base url
	 */
	public void setBaseUrl(String baseUrl) {
		// Every call builds a fresh REVLRestClient and API interface for the new host and drops
		// the old ones, so only requests started afterwards use the new URL. A slash is appended,
		// so pass the host without one. For example, "host/api" becomes "host/api/", while a value
		// already ending in "/" ends up with two.
		this.baseUrl = baseUrl;

		// Create the RestClient
		restClient = new REVLRestClient(this.baseUrl + "/");

		// Create the ApiInterface
		apiInterface = restClient.createService(REVLApiInterface.class);

		// Add self as the observer
		restClient.setObserver(this);
	}

	// region Force Logout

	/**
	 * Set the {@link ForceLogoutHandler} for this class
	 * @param forceLogoutHandler The handler
	 */
	public void setForceLogoutHandler(ForceLogoutHandler forceLogoutHandler) {
		// Replaces any earlier handler, because only one is kept. Passing null is allowed:
		// getForceLogoutHandler then returns null and forced-logout callbacks stop.
		this.forceLogoutHandler = new WeakReference<>(forceLogoutHandler);
	}

	/**
	 * Returns the {@link ForceLogoutHandler}
	 * @return {@link ForceLogoutHandler}
	 */
	public ForceLogoutHandler getForceLogoutHandler() {
		// Returns null both before any handler was set and after the registered one has been
		// garbage collected. Callers must check for null.
		return (this.forceLogoutHandler != null ? this.forceLogoutHandler.get() : null);
	}

	// endregion

	// region RestClientObserver

	/**
	 * A method for adding request headers before a {@link RestClient} sends out an actual request in {@link RestClient#execute(RestMethod, RestClient.RestMethodCompletionHandler)}
	 * @param request The Request Object to be prepared
	 * @return The request with the added headers
	 */
	@Override
	public Request prepareRequest(Request request) {
		Request.Builder builder = request.newBuilder();
		// Content-Type is set to JSON on every request, whatever its method, including requests
		// that carry no body.
		builder.header("Content-Type", "application/json");							// Add 'Content-Type' header for content handling
		builder.header("X-REVL-API-AppPlatform", "Android");
		builder.header("X-REVL-API-DeviceId", Settings.Secure.getString(REVLApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
		// Locale.US keeps the digits ASCII whatever the device language is. Under some default
		// locales %d would otherwise print the number in native digits. The resulting header value
		// is "1.1.0/31".
		builder.header("X-REVL-API-AppVersion", String.format(Locale.US, "%s/%d", "1.1.0", 31));

		// Add Authorization header if present
		String sessionToken = SettingsManager.getInstance().getSessionToken();
		// The token is read from SettingsManager on every request rather than cached. Logging in
		// or out therefore takes effect from the next request without rebuilding the client. A
		// null token sends the request with no Authorization header at all.
		if (sessionToken != null) {
			// This format uses the default locale, which does no harm because %s leaves the token
			// text as it is. A stored token "abc" gives the header value "Token abc".
			builder.header("Authorization", String.format("Token %s", sessionToken));			// Add Authorization to the header
		}

		return builder.build();
	}

	/**
	 * A method to inspect a certain response based on the RestMethod that is being monitored
	 * @param restMethod The {@link RestMethod} that was requested
	 * @param response The response from the request
	 * @param data The body of the response
	 */
	@Override
	public void onResponseReceived(RestMethod restMethod, Response<JsonMap> response, JsonMap data) {
		// A forced logout needs all four conditions: a response object, HTTP 403, a body whose
		// "force_logout" flag is true (a missing flag counts as false), and a session token still
		// stored. A plain 403 without the flag never triggers it. Neither does a flagged 403 that
		// arrives while logged out, such as a rejected login with no stored token. Because the
		// token is checked, a handler that clears the session token stops repeat calls when
		// several requests in flight all come back flagged.
		if (response != null && response.code() == 403 && data != null && data.getBoolean("force_logout", false) && SettingsManager.getInstance().getSessionToken() != null) {
			ForceLogoutHandler handler = getForceLogoutHandler();
			// The handler is held only weakly. If it has been collected, the forced logout is
			// dropped silently here, with no retry and nothing extra sent to the request's
			// completion handler.
			if (handler != null) {
				handler.onForceLogout();
			}
		}
	}

	// endregion

	// region RestMethod Methods

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.LoginMethod} REST request using its corresponding {@link RestMethod} class
	 * @param parameters A {@link JsonMap} of parameters to be used in the request
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void login(JsonMap parameters, RestClient.RestMethodCompletionHandler completionHandler) {
		// Login goes through the same client, so it carries an Authorization header whenever an
		// older session token is still stored. A flagged 403 on login can then also trigger a
		// forced logout.
		RestMethod restMethod = new LoginMethod(apiInterface, parameters);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.LogoutMethod} REST request
	 *
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void logout(RestClient.RestMethodCompletionHandler completionHandler) {
		// The request carries the current session token. The stored token is not cleared here, so
		// later requests keep sending it until something else removes it.
		RestMethod restMethod = new LogoutMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.SignupMethod} REST request using its corresponding {@link RestMethod} class
	 * @param parameters A {@link JsonMap} of parameters to be used in the request
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void signup(JsonMap parameters, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new SignupMethod(apiInterface, parameters);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.ResetPasswordMethod} REST request using its corresponding {@link RestMethod} class
	 * @param email The email to reset a password for
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void resetPassword(String email, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new ResetPasswordMethod(apiInterface, email);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchMyProfileMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchMyProfile(RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchMyProfileMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchUserMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userId The id of the user being queried
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchUser(String userId, RestClient.RestMethodCompletionHandler completionHandler) {
		// The false flag here, against true in fetchUserFull, is the only difference between the
		// two calls. The flag goes to FetchUserMethod unchanged.
		RestMethod restMethod = new FetchUserMethod(apiInterface, userId, false);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchUserMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userId The id of the user being queried
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchUserFull(String userId, RestClient.RestMethodCompletionHandler completionHandler) {
		// Same request as fetchUser, with the flag set to true.
		RestMethod restMethod = new FetchUserMethod(apiInterface, userId, true);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FollowMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userId The id of the user to follow
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void followUser(String userId, RestClient.RestMethodCompletionHandler completionHandler) {
		// The type string ("User" here, "Playlist" in followPlaylist) is what separates following
		// a user from following a playlist. The same FollowMethod and UnfollowMethod classes serve
		// both.
		RestMethod restMethod = FollowMethod.createFollow(apiInterface, userId, "User");
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FollowMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userIds The ids of the users to follow
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void followUsers(List<String> userIds, RestClient.RestMethodCompletionHandler completionHandler) {
		// The keep-ids flag is always false for users. Only followPlaylists lets the caller choose
		// it.
		RestMethod restMethod = FollowMethod.createFollowMany(apiInterface, userIds, false, "User");
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.UnfollowMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userId The id of the user to unfollow
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void unfollowUser(String userId, RestClient.RestMethodCompletionHandler completionHandler) {
		// Uses the same "User" type string as followUser, so it undoes a follow made there.
		RestMethod restMethod = new UnfollowMethod(apiInterface, userId, "User");
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.CreateFollowRequestMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userId The id of the user
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void createFollowRequest(String userId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new CreateFollowRequestMethod(apiInterface, userId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.ReplyToFollowRequestMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userId The id of the user
	 * @param reply The reply to the follow request
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void replyToFollowRequest(String userId, String reply, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new ReplyToFollowRequestMethod(apiInterface, userId, reply);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchFollowRequestsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchFollowRequests(RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchFollowRequestsMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.CheckUsernameMethod} REST request using its corresponding {@link RestMethod} class
	 * @param username The username to check
	 * @param firstName The first name to check with
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void checkUsername(String username, String firstName, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new CheckUsernameMethod(apiInterface, username, firstName);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchUserFollowersMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userId The id of the user being queried
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchUserFollowers(String userId, RestClient.RestMethodCompletionHandler completionHandler) {
		// Passes the "User" type; playlist followers go through FetchPlaylistFollowersMethod with
		// "Playlist".
		RestMethod restMethod = new FetchUserFollowersMethod(apiInterface, userId, "User");
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchUserFollowingsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userId The id of the user being queried
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchUserFollowings(String userId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchUserFollowingsMethod(apiInterface, userId, "User");
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.UpdateUserMethod} REST request using its corresponding {@link RestMethod} class
	 * @param userId The id of the user being queried
	 * @param parameters A {@link JsonMap} of parameters to be used in the request (User object)
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void updateUser(String userId, JsonMap parameters, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new UpdateUserMethod(apiInterface, userId, parameters);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.UploadAvatarMethod} REST request using its corresponding {@link RestMethod} class
	 * @param avatar The user's avatar image being uploaded
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void uploadAvatar(Bitmap avatar, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new UploadAvatarMethod(apiInterface, avatar);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchNotificationSettingsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchNotificationSettings(RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchNotificationSettingsMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.UpdateNotificationSettingsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param parameters A {@link JsonMap} of parameters to be used in the request
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void updateNotificationSettings(JsonMap parameters, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new UpdateNotificationSettingsMethod(apiInterface, parameters);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchFacebookFriendsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param fbAccessToken The Facebook access token
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchFacebookFriends(String fbAccessToken, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchFacebookFriendsMethod(apiInterface, fbAccessToken);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.SelectAccountMethod} REST request using its corresponding {@link RestMethod} class
	 * @param parameters A {@link JsonMap} of parameters to be used in the request
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void selectAccount(JsonMap parameters, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new SelectAccountMethod(apiInterface, parameters);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchAccountsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchAccounts(RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchAccountsMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link MakeFavourite} REST request using its corresponding {@link RestMethod} class
	 * @param parameters A {@link JsonMap} of parameters to be used in the request
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void makeFavourite(JsonMap parameters, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new MakeFavourite(apiInterface, parameters);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link UnFavourite} REST request using its corresponding {@link RestMethod} class
	 * @param itemId The id of the item being unfavourited
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void unFavourite(String itemId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new UnFavourite(apiInterface, itemId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchOnboardingPlaylistsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchOnboardingPlaylists(RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchOnboardingPlaylistsMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchPlaylistsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param ownerId The owner id for the query
	 * @param sortParams {@link world.revl.revl.data.rest.RestMethod.RestMethodSortParams} to be used in the query
	 * @param filterParams {@link world.revl.revl.data.rest.RestMethod.RestMethodFilterParams} to be used in the query
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchPlaylists(String ownerId, RestMethod.RestMethodSortParams sortParams, RestMethod.RestMethodFilterParams filterParams, RestClient.RestMethodCompletionHandler completionHandler) {
		// This overload has no pagination and uses createById. The overload that also takes
		// pagination uses createByOwner, so adding pagination also switches the factory used for
		// the same owner id.
		RestMethod restMethod = FetchPlaylistsMethod.createById(apiInterface, ownerId, sortParams, filterParams);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchPlaylistsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param sortParams {@link world.revl.revl.data.rest.RestMethod.RestMethodSortParams} to be used in the query
	 * @param filterParams {@link world.revl.revl.data.rest.RestMethod.RestMethodFilterParams} to be used in the query
	 * @param paginationParams {@link world.revl.revl.data.rest.RestMethod.RestMethodPaginationParams} to be used in the query
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchPlaylists(RestMethod.RestMethodSortParams sortParams, RestMethod.RestMethodFilterParams filterParams, RestMethod.RestMethodPaginationParams paginationParams, RestClient.RestMethodCompletionHandler completionHandler) {
		// Takes no owner id and uses createSorted.
		RestMethod restMethod = FetchPlaylistsMethod.createSorted(apiInterface, sortParams, filterParams, paginationParams);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchPlaylistsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param ownerId The owner id for the query
	 * @param sortParams {@link world.revl.revl.data.rest.RestMethod.RestMethodSortParams} to be used in the query
	 * @param filterParams {@link world.revl.revl.data.rest.RestMethod.RestMethodFilterParams} to be used in the query
	 * @param paginationParams {@link world.revl.revl.data.rest.RestMethod.RestMethodPaginationParams} to be used in the query
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchPlaylists(String ownerId, RestMethod.RestMethodSortParams sortParams, RestMethod.RestMethodFilterParams filterParams, RestMethod.RestMethodPaginationParams paginationParams, RestClient.RestMethodCompletionHandler completionHandler) {
		// Takes owner id plus pagination and uses createByOwner, not createById.
		RestMethod restMethod = FetchPlaylistsMethod.createByOwner(apiInterface, ownerId, sortParams, filterParams, paginationParams);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchEditablePlaylistsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param paginationParams A {@link world.revl.revl.data.rest.RestMethod.RestMethodPaginationParams} to be used in the query
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchEditablePlaylists(RestMethod.RestMethodPaginationParams paginationParams, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchEditablePlaylistsMethod(apiInterface, paginationParams);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FollowMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist to follow
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void followPlaylist(String playlistId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = FollowMethod.createFollow(apiInterface, playlistId, "Playlist");
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FollowMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistIds The ids of the playlist to follow
	 * @param keepIds A flag passed on to the {@link FollowMethod}
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void followPlaylists(List<String> playlistIds, boolean keepIds, RestClient.RestMethodCompletionHandler completionHandler) {
		// keepIds is passed through unchanged; this is the only caller that can set it to true.
		RestMethod restMethod = FollowMethod.createFollowMany(apiInterface, playlistIds, keepIds, "Playlist");
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.UnfollowMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist to unfollow
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void unfollowPlaylist(String playlistId, RestClient.RestMethodCompletionHandler completionHandler) {
		// Uses the same "Playlist" type string as followPlaylist.
		RestMethod restMethod = new UnfollowMethod(apiInterface, playlistId, "Playlist");
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.DeletePlaylistMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist to delete
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void deletePlaylist(String playlistId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new DeletePlaylistMethod(apiInterface, playlistId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.CreatePlaylistMethod} REST request using its corresponding {@link RestMethod} class
	 * @param name The name of the playlist to create
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void createPlaylist(String name, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new CreatePlaylistMethod(apiInterface, name);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.UpdatePlaylistMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist being updated
	 * @param parameters A {@link JsonMap} of parameters to be used in the request
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void updatePlaylist(String playlistId, JsonMap parameters, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new UpdatePlaylistMethod(apiInterface, playlistId, parameters);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchPlaylistSourcesMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist
	 * @param isEditor Bool for editor mode
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchPlaylistSources(String playlistId, boolean isEditor, RestClient.RestMethodCompletionHandler completionHandler) {
		// isEditor goes to FetchPlaylistSourcesMethod unchanged.
		RestMethod restMethod = new FetchPlaylistSourcesMethod(apiInterface, playlistId, isEditor);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 *
	 * Sends a {@link world.revl.revl.data.rest.methods.AddPlaylistSourceMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist
	 * @param sourceId The id of the source to add
	 * @param sourceType The type of source
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void addPlaylistSource(String playlistId, String sourceId, String sourceType, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new AddPlaylistSourceMethod(apiInterface, playlistId, sourceId, sourceType);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 *
	 * Sends a {@link world.revl.revl.data.rest.methods.AddPlaylistSourcesMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist being updated
	 * @param sources A list of JsonMap sources
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void addPlaylistSources(String playlistId, List<JsonMap> sources, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new AddPlaylistSourcesMethod(apiInterface, playlistId, sources);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 *
	 * Sends a {@link world.revl.revl.data.rest.methods.RemovePlaylistSourceMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist
	 * @param sourceId The id of the source to remove
	 * @param sourceType The type of source
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void removePlaylistSource(String playlistId, String sourceId, String sourceType, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new RemovePlaylistSourceMethod(apiInterface, playlistId, sourceId, sourceType);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchPlaylistFriendsToInviteMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchPlaylistFriendsToInvite(String playlistId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchPlaylistFriendsToInviteMethod(apiInterface, playlistId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 *
	 * Sends a {@link world.revl.revl.data.rest.methods.PlaylistInviteFriendsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist
	 * @param userIds A array of id to user to invite
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void invitePlaylistFriends(String playlistId, List<String> userIds, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new PlaylistInviteFriendsMethod(apiInterface, playlistId, userIds);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 *
	 * Sends a {@link world.revl.revl.data.rest.methods.StopCollaboratingOnPlaylistMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void stopCollaboratingOnPlaylist(String playlistId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new StopCollaboratingOnPlaylistMethod(apiInterface, playlistId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchPlaylistFollowersMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchPlaylistFollowers(String playlistId, RestClient.RestMethodCompletionHandler completionHandler) {
		// Passes the "Playlist" type to a class of its own rather than reusing the user followers
		// method.
		RestMethod restMethod = new FetchPlaylistFollowersMethod(apiInterface, playlistId, "Playlist");
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link FetchPlaylistInvitationsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchPlaylistInvitations(RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchPlaylistInvitationsMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link ReplyToPlaylistInvitationMethod} REST request using its corresponding {@link RestMethod} class
	 * @param playlistId The id of the playlist
	 * @param reply The reply to the invitation
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void respondToPlaylistInvite(String playlistId, String reply, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new ReplyToPlaylistInvitationMethod(apiInterface, playlistId, reply);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.SearchMethod} REST request using its corresponding {@link RestMethod} class
	 * @param text The search text
	 * @param filterParams Filter parameters
	 * @param paginationParams Pagination parameters
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void search(String text, RestMethod.RestMethodFilterParams filterParams, RestMethod.RestMethodPaginationParams paginationParams, RestClient.RestMethodCompletionHandler completionHandler) {
		// Searches by free text through createByQuery. searchByCategory takes a category instead, and
		// searchNearby takes a location and radius.
		RestMethod restMethod = SearchMethod.createByQuery(apiInterface, text, filterParams, paginationParams);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.SearchMethod} REST request using its corresponding {@link RestMethod} class
	 * @param category The search category
	 * @param filterParams Filter parameters
	 * @param paginationParams Pagination parameters
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void searchByCategory(String category, RestMethod.RestMethodFilterParams filterParams, RestMethod.RestMethodPaginationParams paginationParams, RestClient.RestMethodCompletionHandler completionHandler) {
		// Searches by category through createByCategory, with the same filter and pagination
		// handling as search.
		RestMethod restMethod = SearchMethod.createByCategory(apiInterface, category, filterParams, paginationParams);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.SearchMethod} REST request using its corresponding {@link RestMethod} class
	 * @param location The location to search at
	 * @param radius The search radius
	 * @param filterParams Filter parameters
	 * @param paginationParams Pagination parameters
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public RestMethod searchNearby(LatLng location, float radius, RestMethod.RestMethodFilterParams filterParams, RestMethod.RestMethodPaginationParams paginationParams, RestClient.RestMethodCompletionHandler completionHandler) {
		// This is the only request method here that returns its RestMethod, giving the caller the
		// same object that was just handed to the client. All other methods return nothing.
		RestMethod restMethod = SearchMethod.createByLocation(apiInterface, location, radius, filterParams, paginationParams);
		restClient.execute(restMethod, completionHandler);
		return restMethod;
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchCategoriesMethod} REST request using its corresponding {@link RestMethod} class
	 * @param ownerId The owner id for the query
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchCategories(String ownerId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchCategoriesMethod(apiInterface, ownerId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchInspireMeMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchInspireMe(RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchInspireMeMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchEventsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param eventId The id of the event
	 * @param dateTime A date
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchEvents(String eventId, Date dateTime, RestClient.RestMethodCompletionHandler completionHandler) {
		// The String is an event id and goes to forEvent. The single-argument overload of the same
		// name takes a venue id instead.
		RestMethod restMethod = FetchEventsMethod.forEvent(apiInterface, eventId, dateTime);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchEventsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param venueId The id of the venue
	 * @param dateTime A date
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void getEventSeriesVenue(String venueId, Date dateTime, RestClient.RestMethodCompletionHandler completionHandler) {
		// Takes a venue id plus a date and goes to forEventVenue. Compare the single-argument
		// fetchEvents, which goes to forEventVenueTime without a date.
		RestMethod restMethod = FetchEventsMethod.forEventVenue(apiInterface, venueId, dateTime);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchEventsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param venueId The id of the venue
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchEvents(String venueId, RestClient.RestMethodCompletionHandler completionHandler) {
		// Despite sharing the name with the overload that takes a Date, the String here is a venue
		// id, not an event id. It goes to forEventVenueTime with no date.
		RestMethod restMethod = FetchEventsMethod.forEventVenueTime(apiInterface, venueId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link FetchEventInvitationsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchEventInvitations(RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchEventInvitationsMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link FetchEventTicketsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param eventId The id of the event
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchEventTickets(String eventId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchEventTicketsMethod(apiInterface, eventId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link FetchEventFriendsGoingMethod} REST request using its corresponding {@link RestMethod} class
	 * @param eventId The id of the event
	 * @param objectType The type of the event object
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchEventFriendsGoing(String eventId, String objectType, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchEventFriendsGoingMethod(apiInterface, eventId, objectType);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link FetchEventFriendsToInviteMethod} REST request using its corresponding {@link RestMethod} class
	 * @param eventId The id of the event
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchEventFriendsToInvite(String eventId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchEventFriendsToInviteMethod(apiInterface, eventId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link EventInviteFriendsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param eventId The id of the event
	 * @param userIds An array of users
	 * @param message The message of the friends invite
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void inviteFriendsToEvent(String eventId, List<String> userIds, String message, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new EventInviteFriendsMethod(apiInterface, eventId, userIds, message);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link ReplyToEventInvitationMethod} REST request using its corresponding {@link RestMethod} class
	 * @param eventId The id of the event
	 * @param reply The reply to the invitation
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void respondToEventInvite(String eventId, String reply, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new ReplyToEventInvitationMethod(apiInterface, eventId, reply);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchVenuesMethod} REST request using its corresponding {@link RestMethod} class
	 * @param eventId The id of the event
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchVenues(String eventId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchVenuesMethod(apiInterface, eventId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchOrganisationsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param venueId The id of the venue
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchOrganisations(String venueId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchOrganisationsMethod(apiInterface, venueId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchFamousEntitiesMethod} REST request using its corresponding {@link RestMethod} class
	 * @param venueId The id of the venue
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchFamousEntities(String venueId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchFamousEntitiesMethod(apiInterface, venueId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchArtistsFromNamesMethod} REST request using its corresponding {@link RestMethod} class
	 * @param names An array of names to query for
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchArtistsFromNames(List<JsonMap> names, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchArtistsFromNamesMethod(apiInterface, names);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchCalendarMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchCalendar(RestClient.RestMethodCompletionHandler completionHandler) {
		// Passes false to FetchCalendarMethod; fetchCalendarList differs only by passing true.
		RestMethod restMethod = new FetchCalendarMethod(apiInterface, false);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchCalendarMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchCalendarList(RestClient.RestMethodCompletionHandler completionHandler) {
		// Same request as fetchCalendar, with the flag set to true.
		RestMethod restMethod = new FetchCalendarMethod(apiInterface, true);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.RemoveEventFromCalendarMethod} REST request using its corresponding {@link RestMethod} class
	 * @param eventId The id of the event to remove
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void removeEventFromCalendar(String eventId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new RemoveEventFromCalendarMethod(apiInterface, eventId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.AddEventToCalendarMethod} REST request using its corresponding {@link RestMethod} class
	 * @param eventId The id of the event to add
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void addEventToCalendar(String eventId, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new AddEventToCalendarMethod(apiInterface, eventId);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchNewsFeedMethod} REST request using its corresponding {@link RestMethod} class
	 * @param paginationParams Pagination parameters
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchNewsFeed(RestMethod.RestMethodPaginationParams paginationParams, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchNewsFeedMethod(apiInterface, paginationParams);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchNewsAlertsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param paginationParams Pagination parameters
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchNewsAlerts(RestMethod.RestMethodPaginationParams paginationParams, RestClient.RestMethodCompletionHandler completionHandler) {
		RestMethod restMethod = new FetchNewsAlertsMethod(apiInterface, paginationParams);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.AddDeviceMethod} REST request using its corresponding {@link RestMethod} class
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void addDevice(RestClient.RestMethodCompletionHandler completionHandler) {
		// No parameters are passed from here. AddDeviceMethod reads the device's id and push token
		// itself, and prepareRequest adds the X-REVL-API-DeviceId header.
		RestMethod restMethod = new AddDeviceMethod(apiInterface);
		restClient.execute(restMethod, completionHandler);
	}

	/**
	 * Sends a {@link world.revl.revl.data.rest.methods.FetchObjectsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param parameters Parameters to pass in
	 * @param paginationParams Pagination parameters
	 * @param sortParams Sort parameters
	 * @param filterParams Filter parameters
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchObjects(String parameters, RestMethod.RestMethodPaginationParams paginationParams, RestMethod.RestMethodSortParams sortParams, RestMethod.RestMethodFilterParams filterParams, RestClient.RestMethodCompletionHandler completionHandler) {
		// Arguments are passed on in the order received: pagination, then sort, then filter. This
		// differs from fetchPlaylists, where sort and filter come before pagination.
		RestMethod restMethod = new FetchObjectsMethod(apiInterface, parameters, paginationParams, sortParams, filterParams);
		restClient.execute(restMethod, completionHandler);
	}

	// endregion
}
