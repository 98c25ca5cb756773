package world.revl.revl.data.managers;

import com.appboy.Appboy;
import com.appboy.enums.NotificationSubscriptionType;
import com.c.a.a.a.a.a_2;
import com.c.a.k;
import com.c.a.n;
import com.c.a.s;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import world.revl.revl.REVLApplication;
import world.revl.revl.data.rest.types.JsonMap;

/**
 * Single place where the app reports analytics and sets the Appboy email subscription state. Every
 * public method first tests enabled, so with it false all of them, and the setup in the
 * constructor, do nothing. Most fields are read from a JsonMap with a default ("" for text, 0 for
 * counts), so a missing field is still sent, as an empty string or a zero. Event names and
 * property keys are sent exactly as written here, so renaming one gives later records a different
 * name from earlier ones.
 */
public class AnalyticsManager {

	/**
	 * Created by the first getInstance call and then kept; no method here clears it.
	 */
	private static AnalyticsManager instance       = null;
	/**
	 * Tested at the top of every public method and in the constructor. Setting it to false turns
	 * the whole class into no-ops without touching any caller.
	 */
	private static final Boolean    enabled        = true;
	private final static String     TAG            = AnalyticsManager.class.getSimpleName();

    /**
     * The first call runs the constructor and its setup. Later calls return the object already
     * built.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Uses the application context rather than an Activity, so the setup is not tied to the
     * lifetime of any one screen.
     */
    private AnalyticsManager() {
        if (enabled) {
            com.c.a.a_2.a(
                    new com.c.a.a_2.a_3(REVLApplication.getInstance().getApplicationContext(), "YOUR_ANALYTICS_WRITE_KEY")
                            .a(com.c.a.a.a.b.a_2.a)
                            .a(com.c.a.a.a.c.a_2.f)
                            .a(a_2.a)
                            .a());
        }
    }

    /**
     * Sends the event on every call. Nothing here records that it was already sent, so the caller
     * must make sure it runs only on a first launch.
     */
    public void trackFirstLaunch() {
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("First Launch");
        }
    }

   /**
    * A null currentUser makes this a no-op. Fields missing from the map are sent as "" or -1
    * rather than left out.
    */
   public void identifyUser(
            JsonMap currentUser) {

        if (enabled && currentUser != null) {
            JsonMap alertOptions = currentUser.getJsonMap("alert_options");

            // True only when alert_options exists and both MARKETING and GLOBAL are true. A
            // missing map or a missing key counts as false. For example, MARKETING true with
            // GLOBAL false gives false.
            Boolean marketingOptIn = false;
            if (alertOptions != null) {
                marketingOptIn = alertOptions.getBoolean("MARKETING", false)
                        && alertOptions.getBoolean("GLOBAL", false);
            }

            // The first argument is the user id, or "" when the map has none. The Facebook ages
            // default to -1, a value no real age takes, so an absent age can be told apart from a
            // real one. emailOptIn is sent as the raw string of allow_email_communications.
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a(
                    currentUser.getString("id", ""),
                    new s()
                            .a("email",
                                    currentUser.getString("email", ""))
                            .a("firstName",
                                    currentUser.getString("first_name", ""))
                            .a("lastName",
                                    currentUser.getString("last_name", ""))
                            .a("username",
                                    currentUser.getString("username", ""))
                            .a("loginType",
                                    currentUser.getString("login_type", ""))
                            .a("emailOptIn",
                                    currentUser.getString("allow_email_communications", ""))
                            .a("marketingPushOptIn", marketingOptIn)
                            .a("facebookAgeMax", currentUser.getInt("facebook_age_max", -1))
                            .a("facebookAgeMin", currentUser.getInt("facebook_age_min", -1))
                            .a("facebookGender", currentUser.getString("facebook_gender", "")),
                    null);

            // Reads the same allow_email_communications field as a boolean this time. When it is
            // absent or not true, the user is set to UNSUBSCRIBED. A user is therefore only opted
            // in when the field is explicitly true.
            if (currentUser.getBoolean("allow_email_communications", false)) {
                Appboy.getInstance(REVLApplication.getInstance().getApplicationContext()).getCurrentUser().setEmailNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN);
            } else {
                Appboy.getInstance(REVLApplication.getInstance().getApplicationContext()).getCurrentUser().setEmailNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED);
            }
        }
    }

    public void flush() {
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).e();
        }
    }

    // ## SCREEN
    public void logScreen(String screenName) {
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a(null, screenName);
        }
    }

    // ## AUTH & ONBOARDING
    public void logRegistration(
            JsonMap     currentUser,
            String      registrationSourceName,
            String      registrationSourceId) {

        // Unlike identifyUser, there is no null check: currentUser must be non-null. emailOptIn is
        // the raw string, as in identifyUser.
        if (enabled) {
            String userId       = currentUser.getString("id", "");
            String username     = currentUser.getString("username", "");
            String firstName    = currentUser.getString("first_name", "");
            String lastName     = currentUser.getString("last_name", "");
            String emailAddress = currentUser.getString("email", "");
            String emailOptIn   = currentUser.getString("allow_email_communications", "");

            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a(
                    "Registration Complete",
                    new n()
                            .a("userId",
                                    userId)
                            .a("userName",
                                    username)
                            .a("firstName",
                                    firstName)
                            .a("lastName",
                                    lastName)
                            .a("emailAddress",
                                    emailAddress)
                            .a("emailOptIn",
                                    emailOptIn)
                            .a("sourceName", registrationSourceName)
                            .a("sourceId", registrationSourceId));
        }
    }

    /**
     * Sends the same event name whether permission was granted or refused. Only the granted
     * property tells them apart.
     */
    public void logLocationRequest(boolean granted) {
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Onboarding Location Request",
                    new n().a("granted", granted),
                    new k()
                            .a("TUNE", false));
        }
    }

    public void logNotificationRequest(boolean granted) {
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Onboarding Notification Request",
                    new n().a("granted", granted),
                    new k()
                            .a("TUNE", false));
        }
    }

    /**
     * Both lists are passed in as given. playlistsFollowed carries whole JsonMap entries, not just
     * their ids.
     */
    public void logInterestsSelect(List<String> interests, List<JsonMap> playlistsFollowed) {
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Onboarding Interests Select",
                    new n().a("interests", interests).a("playlists", playlistsFollowed),
                    new k()
                            .a("TUNE", false));
        }
    }

    public void logAppStartup() {
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("App Startup Completed");
        }
    }

    // ## NAV
    public void logTabSelect(
            String      tabName,
            boolean     isDoubleTap) {
        // tabName must be non-null, because equals is called on it below.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Tab Select",
                    new n().a("tabName", tabName).a("doubleTap", isDoubleTap),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));

            // Selecting the News tab sends a second event, "News Select", with no properties. It
            // goes after "Tab Select", so both are recorded for the same tap.
            if(tabName.equals("News")){
                com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a(
                        "News Select",
                        (n) null,
                        new k()
                                .a("Facebook App Events", false));
            }
        }
    }
    public void logFindSectionSelect(
            String      sectionName) {

        // sectionName must be non-null, because equals is called on it below.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Find Section Select",
                    new n().a("sectionName", sectionName),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
            // The match on "InspireMe" is exact and case-sensitive. Any other spelling sends only
            // "Find Section Select".
            if(sectionName.equals("InspireMe")){
                com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a(
                        "Inspire Me Select",
                        (n) null,
                        new k()
                                .a("Facebook App Events", false));
            }
        }
    }

    public void logSearch(
            String                 searchText,
            String                 objectType,
            int                    resultsCount) {

        // Shares the event name "Search" with logCategorySearch. The two are told apart only by
        // their keys: query here, categoryId and categoryName there.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Search",
                    new n().a("query", searchText)
                            .a("objectType", objectType)
                            .a("resultCount", resultsCount));
        }
    }

    public void logCategorySearch(
            String                 categoryId,
            String                 categoryName,
            String                 objectType,
            int                    resultsCount) {

        if (enabled) {
            // Same event name as logSearch. Keep the objectType and resultCount keys the same in
            // both so the two kinds of search can be counted together.
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Search",
                    new n().a("categoryId", categoryId)
                            .a("categoryName", categoryName)
                            .a("objectType", objectType)
                            .a("resultCount", resultsCount));
        }
    }

    public void logSearchResultSelect(
            JsonMap                 object,
            String                  objectType,
            int                     index,
            String                  query,
            String                  queryObjectType,
            String                  querySort,
            String                  queryFilter) {

        // The search that produced the result is sent as one nested map under searchParams. A null
        // argument is put into the map as it is.
        if (enabled) {
            JsonMap queryParams = new JsonMap();
            queryParams.put("query", query);
            queryParams.put("objectType", queryObjectType);
            queryParams.put("sort", querySort);
            queryParams.put("filter", queryFilter);

            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Search Result Select",
                    new n().a("resultId", object.getString("id", ""))
                            .a("resultName", object.getString("description", ""))
                            .a("resultType", objectType)
                            .a("resultIndex", index)
                            .a("searchParams", queryParams),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    /**
     * Shares the event name "Search Result Select" with logSearchResultSelect. Here searchParams
     * holds categoryId and categoryName in place of query.
     */
    public void logCategorySearchResultSelect(
            JsonMap                 object,
            String                  objectType,
            int                     index,
            String                  categoryId,
            String                  categoryName,
            String                  queryObjectType,
            String                  querySort,
            String                  queryFilter) {

        if (enabled) {
            JsonMap queryParams = new JsonMap();
            queryParams.put("categoryId", categoryId);
            queryParams.put("categoryName", categoryName);
            queryParams.put("objectType", queryObjectType);
            queryParams.put("sort", querySort);
            queryParams.put("filter", queryFilter);

            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Search Result Select",
                    new n().a("resultId", object.getString("id", ""))
                            .a("resultName", object.getString("description", ""))
                            .a("resultType", objectType)
                            .a("resultIndex", index)
                            .a("searchParams", queryParams),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logCategorySelect(
            JsonMap                 object,
            int                     index) {

        // categoryParentId is "" when the category has no parent field.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Category Select",
                    new n().a("categoryId", object.getString("id", ""))
                            .a("categoryName", object.getString("description", ""))
                            .a("categoryIndex", index)
                            .a("categoryParentId", object.getString("parent", "")),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    public void logMapItemSelect(
            JsonMap                 object,
            String                  objectType,
            String                  categoryFilter,
            LatLngBounds            mapBounds) {

        // mapBounds and object must be non-null. Each span is the absolute difference between the
        // northeast and southwest corners. For example, latitudes of 51.6 and 51.4 give a
        // mapSpanLat of about 0.2.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Map Item Select",
                    new n().a("objectId", object.getString("id", ""))
                            .a("objectName", object.getString("description", ""))
                            .a("objectType", objectType)
                            .a("categoryFilter", categoryFilter)
                            .a("mapCenterLat", mapBounds.getCenter().latitude)
                            .a("mapCenterLng", mapBounds.getCenter().longitude)
                            .a("mapSpanLat", Math.abs(mapBounds.northeast.latitude - mapBounds.southwest.latitude))
                            .a("mapSpanLng", Math.abs(mapBounds.northeast.longitude - mapBounds.southwest.longitude)),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    public void logInspireMeItemSelect(
            JsonMap                 object,
            String                  objectType,
            String                  inspireSectionName,
            int                     inspireSectionIndex,
            int                     sectionObjectIndex) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Inspire Me Item Select",
                    new n().a("objectId", object.getString("id", ""))
                            .a("objectName", object.getString("description", ""))
                            .a("objectType", objectType)
                            .a("sectionName", inspireSectionName)
                            .a("sectionIndex", inspireSectionIndex)
                            .a("objectIndex", sectionObjectIndex),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    // ## PLAYLISTS
    public void logPlaylistCreate(
            JsonMap                 playlist,
            String                  createSource) {

        // Called with no third argument, so no "TUNE" or "Facebook App Events" entries go with
        // this event.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("PLAYlist Create",
                    new n().a("playlistId", playlist.getString("id", ""))
                            .a("playlistName", playlist.getString("description", ""))
                            .a("playlistSource", createSource));
        }
    }

    public void logPlaylistRemove(
            JsonMap                 playlist) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("PLAYlist Remove",
                    new n().a("playlistId", playlist.getString("id", ""))
                            .a("playlistName", playlist.getString("description", ""))
                            .a("playlistFollowers", playlist.getInt("follower_count", 0))
                            .a("playlistSources", playlist.getInt("sources_count", 0))
                            .a("playlistEvents", playlist.getInt("events_count", 0)),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    public void logPlaylistFollow(
            JsonMap                 playlist,
            String                  viewSource) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("PLAYlist Follow",
                    new n().a("playlistId", playlist.getString("id", ""))
                            .a("playlistName", playlist.getString("description", ""))
                            .a("playlistFollowers", playlist.getInt("follower_count", 0))
                            .a("playlistSources", playlist.getInt("sources_count", 0))
                            .a("playlistEvents", playlist.getInt("events_count", 0))
                            .a("viewSource", viewSource),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    public void logPlaylistUnfollow(
            JsonMap                 playlist,
            String                  viewSource) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("PLAYlist Unfollow",
                    new n().a("playlistId", playlist.getString("id", ""))
                            .a("playlistName", playlist.getString("description", ""))
                            .a("playlistFollowers", playlist.getInt("follower_count", 0))
                            .a("playlistSources", playlist.getInt("sources_count", 0))
                            .a("playlistEvents", playlist.getInt("events_count", 0))
                            .a("viewSource", viewSource),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    /**
     * sources must be non-null. An empty list sends nothing, and each entry becomes its own
     * "PLAYlist Add Source" event. Null entries are dropped by the guard in logPlaylistAddSource.
     */
    public void logPlaylistAddSources(
            JsonMap             playlist,
            List<JsonMap>       sources,
            String              addSource) {

        for (JsonMap source: sources) {
            logPlaylistAddSource(playlist, source, addSource);
        }
    }

    public void logPlaylistAddSource(
            JsonMap             playlist,
            JsonMap             source,
            String              addSource) {

        // A null playlist or source makes this a no-op, so it can be called once for each entry of
        // a list that may contain nulls.
        if (enabled && playlist != null && source != null) {
            String sourceName = source.getString("description", "");
            // Some objects carry their label under name rather than description. If both are
            // empty, sourceName stays "".
            if (sourceName.length() == 0) {
                sourceName = source.getString("name", "");
            }

            // addSource is sent under the key viewSource, the same key the view events use.
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("PLAYlist Add Source",
                    new n().a("playlistId", playlist.getString("id", ""))
                            .a("playlistName", playlist.getString("description", ""))
                            .a("sourceId", source.getString("id", ""))
                            .a("sourceName", sourceName)
                            .a("sourceType", source.getString("object_type", ""))
                            .a("viewSource", addSource),
                    new k()
                            .a("TUNE", false));
        }
    }

    public void logPlaylistRemoveSource(
            JsonMap             playlist,
            JsonMap             source  ){

        // There is no null guard here, unlike logPlaylistAddSource: both playlist and source must
        // be non-null.
        if (enabled) {
            String sourceName = source.getString("description", "");
            if (sourceName.length() == 0) {
                sourceName = source.getString("name", "");
            }

            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("PLAYlist Remove Source",
                    new n().a("playlistId", playlist.getString("id", ""))
                            .a("playlistName", playlist.getString("description", ""))
                            .a("sourceId", source.getString("id", ""))
                            .a("sourceName", sourceName)
                            .a("sourceType", source.getString("object_type", "")),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logPlaylistCollaborate(
            JsonMap             playlist,
            int                 friendsCollaboratingCount,
            int                 friendsInvitedCount,
            int                 friendInvitesPendingCount,
            int                 friendsRemovedCount) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("PLAYlist Collaborate",
                    new n().a("playlistId", playlist.getString("id", ""))
                            .a("playlistName", playlist.getString("description", ""))
                            .a("friendsCollaborating", friendsCollaboratingCount)
                            .a("friendsInvited", friendsInvitedCount)
                            .a("friendInvitesPending", friendInvitesPendingCount)
                            .a("friendsRemoved", friendsRemovedCount),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    public void logPlaylistView(
            JsonMap         playlist,
            String          viewSource) {

        // playlistPrivate is the negation of public, and public defaults to true. A playlist
        // without that field is therefore reported as not private. isOwner is checked against the
        // current user from SettingsManager at the moment of the call.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("PLAYlist View",
                    new n().a("playlistId", playlist.getString("id", ""))
                            .a("playlistName", playlist.getString("description", ""))
                            .a("playlistFollowers", playlist.getInt("follower_count", 0))
                            .a("playlistSources", playlist.getInt("sources_count", 0))
                            .a("playlistEvents", playlist.getInt("events_count", 0))
                            .a("playlistPrivate", !playlist.getBoolean("public", true))
                            .a("isOwner", playlist.isOwnedBy(SettingsManager.getInstance().getCurrentUser2()))
                            .a("isFollower", playlist.getBoolean("is_following", false))
                            .a("viewSource", viewSource),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    // ## EVENTS
    public void logEventView(
            JsonMap         event,
            String          viewSource) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Event View",
                    new n().a("eventId", event.getString("id", ""))
                            .a("eventName", event.getString("description", ""))
                            .a("viewSource", viewSource),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logEventVenueView(
            JsonMap         eventVenue,
            String          viewSource) {

        if (enabled) {
            // timeChoices is the number of entries in event_venue_times, or 0 when that list is
            // absent.
            int eventTimeChoices = 0;
            List<JsonMap> times = eventVenue.getList("event_venue_times");
            if (times != null) {
                eventTimeChoices = times.size();
            }

            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Event Venue View",
                    new n().a("eventVenueId", eventVenue.getString("id", ""))
                            .a("eventId", eventVenue.getString("event_id", ""))
                            .a("eventName", eventVenue.getString("description", ""))
                            .a("venueId", eventVenue.getVenueId())
                            .a("timeChoices", eventTimeChoices)
                            .a("viewSource", viewSource),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logEventVenueTimeAddCalendar(
            JsonMap     eventVenueTime) {

        // The eventVenueId property is read from the event_series_venue_id field, not from an
        // event_venue_id field. This holds for every "Event Venue Time" method below.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Event Venue Time Add Calendar",
                    new n().a("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .a("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .a("eventId", eventVenueTime.getString("event_id", ""))
                            .a("eventName", eventVenueTime.getString("description", ""))
                            .a("venueId", eventVenueTime.getVenueId())
                            .a("friendsPlaylistsIn", eventVenueTime.getInt("friends_playlists_count", 0))
                            .a("friendsAttending", eventVenueTime.getInt("friends_going_count", 0))
                            .a("usersAttending", eventVenueTime.getInt("people_going_count", 0)));
        }
    }

    public void logEventVenueTimeRemoveCalendar(
            JsonMap     eventVenueTime) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Event Venue Time Remove Calendar",
                    new n().a("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .a("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .a("eventId", eventVenueTime.getString("event_id", ""))
                            .a("eventName", eventVenueTime.getString("description", ""))
                            .a("venueId", eventVenueTime.getVenueId()),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logEventVenueTimeInviteFriends(
            JsonMap         eventVenueTime,
            int             friendsInterestedCount,
            int             friendsInvitedCount,
            int             friendsInvitesPendingCount) {

        // friendsInterestedCount is sent under the key friendsAttending, the key that other events
        // fill from friends_going_count.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Event Venue Time Invite Friends",
                    new n().a("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .a("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .a("eventId", eventVenueTime.getString("event_id", ""))
                            .a("eventName", eventVenueTime.getString("description", ""))
                            .a("venueId", eventVenueTime.getVenueId())
                            .a("friendsAttending", friendsInterestedCount)
                            .a("friendsInvited", friendsInvitedCount)
                            .a("friendInvitesPending", friendsInvitesPendingCount));
        }
    }

    public void logEventVenueTimeViewTickets(
            JsonMap         eventVenueTime) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Event Venue Time View Tickets",
                    new n().a("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .a("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .a("eventId", eventVenueTime.getString("event_id", ""))
                            .a("eventName", eventVenueTime.getString("description", ""))
                            .a("venueId", eventVenueTime.getVenueId())
                            .a("friendsPlaylistsIn", eventVenueTime.getInt("friends_playlists_count", 0))
                            .a("friendsAttending", eventVenueTime.getInt("friends_going_count", 0)),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logEventVenueTimeVisitWebsite(
            JsonMap         eventVenueTime,
            String          websiteUrl) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Event Venue Time Visit Website",
                    new n().a("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .a("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .a("eventId", eventVenueTime.getString("event_id", ""))
                            .a("eventName", eventVenueTime.getString("description", ""))
                            .a("venueId", eventVenueTime.getVenueId())
                            .a("friendsPlaylistsIn", eventVenueTime.getInt("friends_playlists_count", 0))
                            .a("friendsAttending", eventVenueTime.getInt("friends_going_count", 0))
                            .a("URL", websiteUrl),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    public void logEventVenueTimeTicketSelect(
            JsonMap         eventVenueTime,
            JsonMap         ticketSource,
            int             sourceIndex) {

        // ticketSource is sent whole under ticket, not reduced to an id.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Event Venue Time Ticket Select",
                    new n().a("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .a("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .a("eventId", eventVenueTime.getString("event_id", ""))
                            .a("eventName", eventVenueTime.getString("description", ""))
                            .a("venueId", eventVenueTime.getVenueId())
                            .a("ticket", ticketSource)
                            .a("ticketIndex", sourceIndex),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    // ## VENUES, FAMOUS ENTITIES, ORGANISATIONS (All same fields)
    public void logVenueView(
            JsonMap         venue,
            String          viewSource) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Venue View",
                    new n().a("venueId", venue.getString("id", ""))
                            .a("venueName", venue.getString("description", ""))
                            .a("friendsPlaylistsIn", venue.getInt("friends_playlists_count", 0))
                            .a("eventsAssociated", venue.getInt("events_count", 0))
                            .a("viewSource", viewSource),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logFamousEntityView(
            JsonMap         famousEntity,
            String          viewSource) {

        // The name comes from the name field here, while venues and organisations use description.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Famous Entity View",
                    new n().a("famousEntityId", famousEntity.getString("id", ""))
                            .a("famousEntityName", famousEntity.getString("name", ""))
                            .a("friendsPlaylistsIn", famousEntity.getInt("friends_playlists_count", 0))
                            .a("eventsAssociated", famousEntity.getInt("events_count", 0))
                            .a("viewSource", viewSource),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logOrganisationView(
            JsonMap         organisation,
            String          viewSource) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Organisation View",
                    new n().a("organisationId", organisation.getString("id", ""))
                            .a("organisationName", organisation.getString("description", ""))
                            .a("friendsPlaylistsIn", organisation.getInt("friends_playlists_count", 0))
                            .a("eventsAssociated", organisation.getInt("events_count", 0))
                            .a("viewSource", viewSource),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    // ## USER (other user)
    public void logUserView(
            JsonMap currentUser,
            String viewSource) {

        // Sends the viewed user's email address and names along with the id.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("User View",
                    new n().a("userId", currentUser.getString("id", ""))
                            .a("userName", currentUser.getString("username", ""))
                            .a("firstName", currentUser.getString("first_name", ""))
                            .a("lastName", currentUser.getString("last_name", ""))
                            .a("emailAddress", currentUser.getString("email", ""))
                            .a("viewSource", viewSource),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logExternalShare(
            JsonMap     object,
            String      shareMethod) {
        // Same fallback as the playlist source events: description first, then name, and "" if
        // both are empty.
        if (enabled) {
            String objectName = object.getString("description", "");
            if (objectName.length() == 0) {
                objectName = object.getString("name", "");
            }
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("External Share",
                    new n().a("objectId", object.getString("id", ""))
                            .a("objectName", objectName)
                            .a("objectType", object.getString("object_type", ""))
                            .a("shareMethod", shareMethod));
        }
    }

    public void logUserFollow(
            JsonMap     user,
            String      followSource) {

        // Uses the key followSource, which logUserUnfollow also uses for its own source.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("User Follow",
                    new n().a("userId", user.getString("id", ""))
                            .a("userName", user.getString("username", ""))
                            .a("firstName", user.getString("first_name", ""))
                            .a("lastName", user.getString("last_name", ""))
                            .a("emailAddress", user.getString("email", ""))
                            .a("followSource", followSource));

        }
    }

    public void logUserUnfollow(
            JsonMap     user,
            String      unfollowSource) {

        // Keeps the key followSource on purpose, so follow and unfollow records share one source
        // field.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("User Unfollow",
                    new n().a("userId", user.getString("id", ""))
                            .a("userName", user.getString("username", ""))
                            .a("firstName", user.getString("first_name", ""))
                            .a("lastName", user.getString("last_name", ""))
                            .a("emailAddress", user.getString("email", ""))
                            .a("followSource", unfollowSource));
        }
    }

    // ## NEWS
    public void logActivityItemSelect(
            JsonMap             activityItem,
            String              activityGroupName,
            int                 activityGroupIndex,
            int                 objectIndex,
            boolean             selectHeader) {

        // The name is taken from description, then name, then display_name, stopping at the first
        // that is not empty. If all three are empty it is sent as "".
        if (enabled) {
            String objectName = activityItem.getString("description", "");
            if (objectName.length() == 0) {
                objectName = activityItem.getString("name", "");
            }
            if (objectName.length() == 0) {
                objectName = activityItem.getString("display_name", "");
            }

            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Activity Item Select",
                    new n().a("activityType", activityGroupName)
                            .a("activityIndex", activityGroupIndex)
                            .a("objectId", activityItem.getString("id", ""))
                            .a("objectType", activityItem.getString("object_type", ""))
                            .a("objectName", objectName)
                            .a("objectIndex", objectIndex)
                            .a("inHeader", selectHeader),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logAlertItemSelect(
            JsonMap             activityItem,
            String              alertType,
            int                 alertIndex) {

        // Same three-step name fallback as logActivityItemSelect.
        if (enabled) {
            String objectName = activityItem.getString("description", "");
            if (objectName.length() == 0) {
                objectName = activityItem.getString("name", "");
            }
            if (objectName.length() == 0) {
                objectName = activityItem.getString("display_name", "");
            }

            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Alert Item Select",
                    new n().a("alertType", alertType)
                            .a("alertIndex", alertIndex)
                            .a("objectId", activityItem.getString("id", ""))
                            .a("objectType", activityItem.getString("object_type", ""))
                            .a("objectName", objectName),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    // ## MAP, OBJECT
    public void logMapViewToggle(
            String      toggleTo) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Map View Toggle",
                    new n().a("toggleTo", toggleTo),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logMapExpand(
            JsonMap       mapObject) {

        // The map object's label is read from object_name, unlike the list objects, which use
        // description.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Map Expand",
                    new n().a("objectId", mapObject.getString("id", ""))
                            .a("objectType", mapObject.getString("object_type", ""))
                            .a("objectName", mapObject.getString("object_name", "")),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logWebsiteButton(
            JsonMap         object,
            String          url) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Website Button",
                    new n().a("objectId", object.getString("id", ""))
                            .a("objectType", object.getString("object_type", ""))
                            .a("objectName", object.getString("object_name", ""))
                            .a("URL", url),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }

    public void logPhoneButton(
            JsonMap         object,
            String          phoneNumber) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Phone Button",
                    new n().a("objectId", object.getString("id", ""))
                            .a("objectType", object.getString("object_type", ""))
                            .a("objectName", object.getString("object_name", ""))
                            .a("phoneNumber", phoneNumber),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    public void logCitymapperButton(
            JsonMap         object,
            String          url) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Citymapper Button",
                    new n().a("objectId", object.getString("id", ""))
                            .a("objectType", object.getString("object_type", ""))
                            .a("objectName", object.getString("object_name", ""))
                            .a("URL", url),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    public void logUberButton(
            JsonMap         object,
            String          url) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Uber Button",
                    new n().a("objectId", object.getString("id", ""))
                            .a("objectType", object.getString("object_type", ""))
                            .a("objectName", object.getString("object_name", ""))
                            .a("URL", url),
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    public void logSocialButton(
            JsonMap         object,
            String          channelName,
            String          url) {

        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Social Button",
                    new n().a("objectId", object.getString("id", ""))
                            .a("objectType", object.getString("object_type", ""))
                            .a("objectName", object.getString("object_name", ""))
                            .a("channelName", channelName)
                            .a("URL", url),
                    new k()
                            .a("TUNE", false)
                            .a("Facebook App Events", false));
        }
    }
    /**
     * Sends no properties; the null is cast so the call matches the overload that takes an n.
     */
    public void logNewsActivityTabSelect(){
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a(
                    "News Activity Tab Select",
                    (n) null,
                    new k()
                            .a("Facebook App Events", false));
        }

    }
    public void logNewsAlertsTabSelect(){
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a(
                    "News Alerts Tab Select",
                    (n) null,
                    new k()
                            .a("Facebook App Events", false));
        }
    }

    // ## PROFILE
    public void logProfileInviteFriends(
            String          inviteMethod) {

        // inviteMethod is the only property sent.
        if (enabled) {
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a(
                    "Profile Invite Friends",
                    new n().a("inviteMethod", inviteMethod),
                    new k()
                            .a("Facebook App Events", false));
        }
    }
        /**
         * tableData must be non-null. sectionHeader holds whatever getLineupEntries returns,
         * passed in as it is.
         */
        public void logSeeScheduleButton(String screenName, JsonMap tableData){
            if(enabled){
                com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("See Schedule Button",
                        new n().a("screenName", screenName)
                                .a("tableData",tableData.getString("table_data",""))
                                .a("sectionHeader", tableData.getLineupEntries()));
            }
        }
    /**
     * Each list is passed in whole. famousEntityIds and famousEntityNames are two separate lists,
     * and no check here ties one to the other.
     */
    public void logAddToLineup(String performanceId, String performanceName, List<String> famousEntityIds,
                               List<String> famousEntityNames, String venueId, String eventName, String eventVenueTimeId,
                               String eventId){
        if(enabled){
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Add To Lineup",
                    new n().a("performanceId", performanceId)
                            .a("performanceName", performanceName)
                            .a("famousEntityIds", famousEntityIds)
                            .a("famousEntityNames",famousEntityNames)
                            .a("venueId", venueId)
                            .a("eventName", eventName)
                            .a("eventVenueTimeId", eventVenueTimeId)
                            .a("eventId",eventId));
        }
    }
    /**
     * Sends the same keys as logAddToLineup, so add and remove records can be matched field by
     * field.
     */
    public void logRemoveFromLineup(String performanceId, String performanceName, List<String> famousEntityIds,
                               List<String> famousEntityNames, String venueId, String eventName, String eventVenueTimeId,
                               String eventId){
        if(enabled){
            com.c.a.a_2.a(REVLApplication.getInstance().getApplicationContext()).a("Remove From Lineup",
                    new n().a("performanceId", performanceId)
                            .a("performanceName", performanceName)
                            .a("famousEntityIds", famousEntityIds)
                            .a("famousEntityNames",famousEntityNames)
                            .a("venueId", venueId)
                            .a("eventName", eventName)
                            .a("eventVenueTimeId", eventVenueTimeId)
                            .a("eventId",eventId));
        }
    }

}
