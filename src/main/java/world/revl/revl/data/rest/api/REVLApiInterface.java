/*
 * Declares the app's server endpoints as a Retrofit interface: RestClient.createService turns it
 * into an implementation whose methods each build a Call<JsonMap>, which a RestMethod holds and
 * RestClient.execute enqueues. Paths are relative, so they resolve against the base URL the client
 * was built with, and each response body is read as a JsonMap by the Gson converter RestClient
 * installs. Query values passed as null are left out of the URL, and @Path values are URL-encoded
 * before they replace their placeholders.
 */
package world.revl.revl.data.rest.api;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import world.revl.revl.data.rest.types.JsonMap;

/**
 * Bodies typed JsonMap, List<JsonMap> or List<String> are serialized by the Gson converter
 * factory, while the RequestBody in uploadAvatarImage is sent as given.
 */
public interface REVLApiInterface {

    /**
     * Gets a list of objects
     *
     * @param url
     * @return
     */
    @GET
    Call<JsonMap> fetchObjects(@Url String url);

    /**
     * Fetches the Facebook friends from REVL
     * */
    @GET("facebooktouser/")
    Call<JsonMap> fetchFacebookFriends(@Query("fid") String facebookAuthToken);

    /**
     * The four notifications calls share one path and differ in the fixed type value; only types a
     * and n also take offset and limit.
     */
    @GET("notifications/?ios&type=p")
    Call<JsonMap> fetchUserAlerts();

    @GET("notifications/?ios&type=e")
    Call<JsonMap> fetchEventAlerts();

    @GET("notifications/?ios&type=a")
    Call<JsonMap> fetchNewsAlerts(@Query("offset") Long offset, @Query("limit") Long limit);

    @GET("notifications/?ios&type=n")
    Call<JsonMap> fetchNewsFeed(@Query("offset") Long offset, @Query("limit") Long limit);

    @GET("inspireme/")
    Call<JsonMap> fetchInspireMe();

    @GET("calendar/?ios")
    Call<JsonMap> fetchCalendar();

    /**
     * Same path as fetchCalendar with a valueless list flag added to the fixed query.
     */
    @GET("calendar/?ios&list")
    Call<JsonMap> fetchCalendarList();

    /**
     * Adds with a JSON body, while removeEventFromCalendar deletes on the same path using a query
     * value.
     */
    @POST("calendar/")
    Call<JsonMap> addEventToCalendar(@Body JsonMap jsonMap);

    /**
     * Sends no body; the entry to remove is named only by the event_venue_time query value.
     */
    @DELETE("calendar/")
    Call<JsonMap> removeEventFromCalendar(@Query("event_venue_time") String eventVenueTimeId);

    /**
     * POST calls
     * */
    @POST("scanmymusic/?ios")
    Call<JsonMap> fetchArtistsFromNames(@Body List<JsonMap> list);

	/**
	 * The username travels in the JSON body of a POST, not in the URL.
	 */
	@POST("users/available_username/")
    Call<JsonMap> checkUsername(@Body JsonMap jsonMap);

    @HTTP(method = "DELETE", path = "users/devices/", hasBody = true)
    Call<JsonMap> removeDevice(@Body JsonMap jsonMap);

    /**
     * User calls
     * */
    @POST("login/")
    Call<JsonMap> login(@Body JsonMap jsonMap);

    @POST("logout/")
    Call<JsonMap> logout();

    @GET("accountswitcher/?ios")
    Call<JsonMap> fetchAccounts();

    @POST("selectaccount/")
    Call<JsonMap> selectAccount(@Body JsonMap jsonMap);

    @POST("register/")
    Call<JsonMap> signup(@Body JsonMap jsonMap);

    /**
     * Same method, path and body type as signup; the two differ only in name.
     */
    @POST("register/")
    Call<JsonMap> signupWithEmail(@Body JsonMap jsonMap);

    @POST("forgottenpassword/")
    Call<JsonMap> resetPassword(@Body JsonMap jsonMap);

    @POST("users/device_push_token/")
    Call<JsonMap> addDevice(@Body JsonMap jsonMap);

    /**
     * The body holds whatever fields the caller put in userMap, and user_id fills the {user_id}
     * segment.
     */
    @PATCH("users/{user_id}/")
    Call<JsonMap> updateUser(@Path("user_id") String user_id, @Body JsonMap userMap);

    @GET("users/{user_id}/profile/?ios")
    Call<JsonMap> fetchUserDetailsById(@Path("user_id") String user_id);

    @POST("followers/")
    Call<JsonMap> followUser(@Body JsonMap map);

    /**
     * Notification settings calls
     * */
    @GET("notification-settings/")
    Call<JsonMap> fetchNotificationSettings();

    /**
     * Category calls
     * */
    @GET("categories/?ios&root")
    Call<JsonMap> fetchCategories();

    @GET("categories/?ios")
    Call<JsonMap> fetchCategoriesWithParent(@Query("parent")String parent);

    /**
     * Me Tab calls
     * */
    @GET("users/myprofile/?ios")
    Call<JsonMap> fetchMyProfile();

    @GET("friends/")
    Call<JsonMap> fetchFriends();

    @GET("followrequests/?ios")
    Call<JsonMap> fetchFollowRequests();

    @GET("followers/")
    Call<JsonMap> fetchUserFollowers(@Query("object_id") String user_id, @Query("object_type") String object_type);

    /**
     * Differs from fetchUserFollowers only by the valueless following flag in the fixed query.
     */
    @GET("followers/?following")
    Call<JsonMap> fetchUserFollowings(@Query("object_id") String user_id, @Query("object_type") String object_type);

    @POST("followrequests/")
    Call<JsonMap> createFollowRequest(@Body JsonMap jsonMap);

    /**
     * Both placeholders are caller strings, e.g. invitation_id 42 and response r give
     * followrequests/42/r/.
     */
    @POST("followrequests/{invitation_id}/{response}/")
    Call<JsonMap> replyToFollowRequest(@Path("invitation_id") String invitation_id, @Path("response") String response);

    /**
     * Facebook friends calls
     * */
    @POST("friends/")
    Call<JsonMap> addFriends(@Body List<String> friends);

    /**
     * Profile (Other user) tab calls
     * */
    @GET("users/{user_id}/?ios")
    Call<JsonMap> fetchUserById(@Path("user_id") String user_id);

    /**
     * Venue Profile Calls
     * */
    @GET("venues/{venue_id}/profile/?ios")
    Call<JsonMap> fetchVenueById(@Path("venue_id")String venue_id);

    /**
     * Organisation Profile Calls
     * */
    @GET("organisations/{organisation_id}/profile/?ios")
    Call<JsonMap> fetchOrganisationById(@Path("organisation_id")String organisation_id);

    /**
     * Famous Entity Profile Calls
     * */
    @GET("famousentities/{entity_id}/?ios")
    Call<JsonMap> fetchFamousEntityById(@Path("entity_id")String entity_id);

    /**
     * Event Venue Profile Calls
     * */
    @GET("eventvenues/{event_venue_id}/?ios")
    Call<JsonMap> fetchEventVenueById(@Path("event_venue_id") String event_venue_id, @Query("date") String date);

    @GET("eventvenuetimes/{event_venue_time_id}/?ios")
    Call<JsonMap> fetchEventVenueTimeById(@Path("event_venue_time_id") String event_venue_time_id);

    /**
     * Playlist Profile Calls
     * */
    @POST("playlists/")
    Call<JsonMap> createPlaylist(@Body JsonMap body);

    @PATCH("playlists/{playlist_id}/")
    Call<JsonMap> updatePlaylist(@Path("playlist_id")String playlist_id, @Body JsonMap body);

    @DELETE("playlists/{playlist_id}/")
    Call<JsonMap> deletePlaylist(@Path("playlist_id")String playlist_id);

    /**
     * Any of location, start_date_0, start_date_1 or ordering left null is omitted, so callers can
     * send any subset of them.
     */
    @GET("playlists/{playlist_id}/profile/?ios")
    Call<JsonMap> fetchPlaylistById(
            @Path("playlist_id")String playlist_id,
            @Query("location") String location,
            @Query("start_date_0") String start_date_0,
            @Query("start_date_1") String start_date_1,
            @Query("ordering") String ordering);

    // {end_point}?location={location}&offset={offset}&limit={limit}&ordering={ordering}
    @GET("playlists/social/?ios")
    Call<JsonMap> fetchPlaylistsWithSort(
            @Query("location") String location,
            @Query("offset") Long offset,
            @Query("limit") Long limit,
            @Query("start_date_0") String start_date_0,
            @Query("start_date_1") String start_date_1,
            @Query("ordering") String ordering);

    // {end_point}?location={location}&offset={offset}&limit={limit}&ordering={ordering}
    @GET("playlists/?ios&owner_type=user")
    Call<JsonMap> fetchPlaylistsByOwnerId(
            @Query("owner") String user_id,
            @Query("location") String location,
            @Query("offset") Long offset,
            @Query("limit") Long limit,
            @Query("start_date_0") String start_date_0,
            @Query("start_date_1") String start_date_1,
            @Query("ordering") String ordering);

    @GET("playlists/collaborating/?ios")
    Call<JsonMap> fetchEditablePlaylistsWithSort(
            @Query("offset") Long offset,
            @Query("limit") Long limit);

    @PUT("playlists/{playlist_id}/entries/")
    Call<JsonMap> addPlaylistSource(
            @Path("playlist_id") String playlistId,
            @Query("id") String sourceId,
            @Query("type") String sourceType);

    /**
     * Same PUT path as addPlaylistSource, but the entries travel as a JSON array in the body
     * instead of as id and type query values.
     */
    @PUT("playlists/{playlist_id}/entries/")
    Call<JsonMap> addPlaylistSources(
            @Path("playlist_id") String playlist_id,
            @Body List<JsonMap> jsonBody);

    /**
     * Removes by the same type and id pair that addPlaylistSource sends as query values.
     */
    @DELETE("playlists/{playlist_id}/entries/")
    Call<JsonMap> removePlaylistSource(
            @Path("playlist_id") String playlist_id,
            @Query("type") String type,
            @Query("id") String id);

    @GET("playlists/{playlist_id}/entries/?ios")
    Call<JsonMap> fetchPlaylistSources(@Path("playlist_id") String playlist_id);

    // Following/Followers lists
    @GET("followers/")
    Call<JsonMap> fetchPlaylistFollowers(@Query("object_id") String playlist_id, @Query("object_type") String object_type);

    /**
     * Same path as fetchFriends, with object_id and object_type added as query values.
     */
    @GET("friends/")
    Call<JsonMap> fetchPlaylistFriends(@Query("object_id") String playlist_id, @Query("object_type") String object_type);


    @GET("onboarding/playlists/?ios")
    Call<JsonMap> fetchOnboardingPlaylists();

    // For inviting users
    @GET("playlistcollaborationinvites/friends/?ios")
    Call<JsonMap> fetchPlaylistFriendsToInvite(@Query("playlist") String playlist);

    @DELETE("playlistcollaborators/?ios")
    Call<JsonMap> stopCollaboratingOnPlaylist(@Query("playlist") String playlist);

    @GET("eventvenuetimes/{event_id}/social_going/?ios")
    Call<JsonMap> fetchEventVenueTimeFriendsGoing(@Path("event_id") String event_id);

    /**
     * Playlist Invitation calls
     * */
    @GET("playlistcollaborationinvites/?ios")
    Call<JsonMap> fetchPlaylistInvitations();

    @POST("playlistcollaborationinvites/")
    Call<JsonMap> inviteFriendsToPlaylist(@Body JsonMap body);

    @POST("playlistcollaborationinvites/{invitation_id}/{response}/")
    Call<JsonMap> replyToPlaylistInvitation(@Path("invitation_id") String invitation_id, @Path("response") String response);

    /**
     * Event Invitation calls
     * */
    @GET("eventinvites/?ios")
    Call<JsonMap> fetchEventInvitations();

    @POST("eventinvites/")
    Call<JsonMap> inviteFriendsToEvent(@Body JsonMap body);

    // For inviting users
    @GET("eventinvites/friends/?ios")
    Call<JsonMap> fetchEventFriendsToInvite(@Query("event") String event);

    /**
     * Same social_going suffix as fetchEventVenueTimeFriendsGoing, but under events/ rather than
     * eventvenuetimes/.
     */
    @GET("events/{event_id}/social_going/?ios")
    Call<JsonMap> fetchEventFriendsGoing(@Path("event_id") String event_id);

    /**
     * Same two-segment reply pattern as replyToFollowRequest and replyToPlaylistInvitation, under
     * eventinvites/.
     */
    @POST("eventinvites/{invitation_id}/{response}/")
    Call<JsonMap> replyToEventInvitation(@Path("invitation_id") String invitation_id, @Path("response") String response);

    /**
     * Favourite calls
     * */
    @POST("mylineup/")
    Call<JsonMap> favourite(@Body JsonMap body);

    /**
     * performance_id becomes a path segment, and unlike favourite no body is sent.
     */
    @DELETE("mylineup/{performance_id}/")
    Call<JsonMap> unFavourite(@Path("performance_id") String performance_id);

    /**
     * Ticket buying callsss
     * */
    @GET("tickets/?ios")
    Call<JsonMap> fetchTicketsForEventVenueTime(@Query("event_venue_time")String event_venue_time);


    /**
     * Images calls
     * */
    @PUT("users/avatar/")
    Call<JsonMap> uploadAvatarImage(@Body RequestBody image);

    /**
     * Follow calls
     * */
    @POST("followers/")
    Call<JsonMap> follow(@Body JsonMap body);

    @DELETE("followers/")
    Call<JsonMap> unfollow(@Query("object_id") String object_id, @Query("object_type") String object_type);

    /**
     * Builds exactly the same request as unfollow; only the first parameter's name differs.
     */
    @DELETE("followers/")
    Call<JsonMap> unfollowUser(@Query("object_id") String user_id, @Query("object_type") String object_type);

    /**
     * Search calls
     * */
    @GET("search/?ios")
    Call<JsonMap> searchByQuery(
            @Query("query") String query,
            @Query("location") String location,
            @Query("object_type") String object_type,
            @Query("offset") Long offset,
            @Query("limit") Long limit);

    /**
     * Same endpoint as searchByQuery, with category_id sent in place of query.
     */
    @GET("search/?ios")
    Call<JsonMap> searchByCategory(
            @Query("category_id") String categoryId,
            @Query("location") String location,
            @Query("object_type") String object_type,
            @Query("offset") Long offset,
            @Query("limit") Long limit);

    @GET("events/?ios")
    Call<JsonMap> fetchEventsByLocation();

    /**
     * The fixed map=true pair comes before the appended values; radius is written with
     * Float.toString, e.g. 2.5f gives radius=2.5.
     */
    @GET("search/?ios&map=true")
    Call<JsonMap> searchByLocation(
            @Query("location") String location,
            @Query("object_type") String object_type,
            @Query("category_id") String category_id,
            @Query("radius") Float radius,
            @Query("offset") Long offset,
            @Query("limit") Long limit);

    /**
     * Overload of searchByQuery chosen by its two String parameters; it requests
     * followers/?following, the same request shape as fetchUserFollowings.
     */
    @GET("followers/?following")
    Call<JsonMap> searchByQuery(
            @Query("object_id") String object_id,
            @Query("object_type") String object_type);

    /**
     * Events Profile Calls
     * */
    @GET("events/{event_id}/profile/?ios")
    Call<JsonMap> fetchEventById(
            @Path("event_id") String event_id,
            @Query("start_date") String start_date);

    /**
     * PATCH to the same path fetchNotificationSettings reads, with the settings sent in the JSON
     * body.
     */
    @PATCH("notification-settings/")
    Call<JsonMap> updateNotificationSettings(@Body JsonMap jsonMap);
}
