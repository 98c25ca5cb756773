/*
 * Turns user actions in the app into analytics calls on the Segment library's shared client. The
 * first getInstance call builds that client and routes it to the Facebook App Events, Tune and
 * Appboy integrations. Each log method after that reads fields from JsonMap objects, falling back
 * to defaults when a field is absent, then sends a single identify, screen or track call. Many
 * calls pass an Options object that keeps that one event away from named integrations, while
 * Segment itself and the other integrations still get it. Every method except
 * logPlaylistAddSources checks the enabled flag first, and that method only loops over one that
 * does.
 */
package world.revl.revl.data.managers;

import com.appboy.Appboy;
import com.appboy.enums.NotificationSubscriptionType;
import com.segment.analytics.android.integrations.appboy.AppboyIntegration;
import com.segment.analytics.android.integrations.facebook.FacebookAppEventsIntegration;
import com.segment.analytics.android.integrations.tune.TuneIntegration;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import world.revl.revl.REVLApplication;
import world.revl.revl.data.rest.types.JsonMap;

/**
 * A process-wide singleton with no per-call state: each method rebuilds its payload from its
 * arguments and hands it to Analytics.with(context), so calls can be made in any order once the
 * instance exists.
 */
public class AnalyticsManager {

	/**
	 * Set lazily by getInstance. Creating it also registers the Segment singleton, so it must be
	 * set before any other code calls Analytics.with.
	 */
	private static AnalyticsManager instance       = null;
	/**
	 * A compile-time master switch. When it is false the constructor registers no client and every
	 * guarded method returns without sending anything.
	 */
	private static final Boolean    enabled        = true;
	private final static String     TAG            = AnalyticsManager.class.getSimpleName();

    /**
     * Returns the shared manager. The first call runs the private constructor, which registers the
     * configured Segment client, and later calls reuse it.
     */
    public static AnalyticsManager getInstance() {
        // Creation happens only while no instance is held, so the Segment singleton is registered
        // at most once through this path.
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Private so the only way to get an instance is getInstance, which keeps the Segment client
     * from being set up twice.
     */
    private AnalyticsManager() {
        if (enabled) {
            // Registers the built client as the library's singleton, so each later
            // Analytics.with(context) call in this class returns this client with its three
            // integrations, not a default one. The application context comes from REVLApplication,
            // so that application object must already exist when this runs.
            com.segment.analytics.Analytics.setSingletonInstance(
                    new com.segment.analytics.Analytics.Builder(REVLApplication.getInstance().getApplicationContext(), "YOUR_ANALYTICS_WRITE_KEY")
                            .use(FacebookAppEventsIntegration.FACTORY)
                            .use(TuneIntegration.FACTORY)
                            .use(AppboyIntegration.FACTORY)
                            .build());
        }
    }

    /**
     * Sends a bare "First Launch" track event with no properties or options, so every integration
     * receives it. Nothing here checks whether this really is the first launch; the caller decides
     * when to call it.
     */
    public void trackFirstLaunch() {
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("First Launch");
        }
    }

   /**
    * Links the Segment user id to a set of profile traits, then sets the Appboy email subscription
    * state. It does nothing when the user map is null. Absent string fields are sent as empty
    * strings and absent age fields as -1.
    */
   public void identifyUser(
            JsonMap currentUser) {

        if (enabled && currentUser != null) {
            JsonMap alertOptions = currentUser.getJsonMap("alert_options");

            // Starts false so that a user with no alert_options map counts as not opted in to
            // marketing pushes.
            Boolean marketingOptIn = false;
            if (alertOptions != null) {
                // Both flags must be true. For example, MARKETING true with GLOBAL false gives
                // false, and a missing flag counts as false.
                marketingOptIn = alertOptions.getBoolean("MARKETING", false)
                        && alertOptions.getBoolean("GLOBAL", false);
            }

            // The user id falls back to an empty string when the map has no id. The final null
            // argument sends no Options, so the identify reaches every integration.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).identify(
                    currentUser.getString("id", ""),
                    new Traits()
                            .putValue("email",
                                    currentUser.getString("email", ""))
                            .putValue("firstName",
                                    currentUser.getString("first_name", ""))
                            .putValue("lastName",
                                    currentUser.getString("last_name", ""))
                            .putValue("username",
                                    currentUser.getString("username", ""))
                            .putValue("loginType",
                                    currentUser.getString("login_type", ""))
                            .putValue("emailOptIn",
                                    currentUser.getString("allow_email_communications", ""))
                            .putValue("marketingPushOptIn", marketingOptIn)
                            .putValue("facebookAgeMax", currentUser.getInt("facebook_age_max", -1))
                            .putValue("facebookAgeMin", currentUser.getInt("facebook_age_min", -1))
                            .putValue("facebookGender", currentUser.getString("facebook_gender", "")),
                    null);

            // Reads allow_email_communications as a boolean, while the emailOptIn trait above
            // sends the same field as a string. A missing field counts as false, so the user is
            // set to UNSUBSCRIBED.
            if (currentUser.getBoolean("allow_email_communications", false)) {
                Appboy.getInstance(REVLApplication.getInstance().getApplicationContext()).getCurrentUser().setEmailNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN);
            } else {
                Appboy.getInstance(REVLApplication.getInstance().getApplicationContext()).getCurrentUser().setEmailNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED);
            }
        }
    }

    /**
     * Asks the Segment client to send any queued events now instead of waiting for its normal
     * batch.
     */
    public void flush() {
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).flush();
        }
    }

    // ## SCREEN
    public void logScreen(String screenName) {
        if (enabled) {
            // Records a screen view with a null category, so the event carries only the name the
            // caller passed.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).screen(null, screenName);
        }
    }

    // ## AUTH & ONBOARDING
    public void logRegistration(
            JsonMap     currentUser,
            String      registrationSourceName,
            String      registrationSourceId) {

        // Reads the profile fields into locals, each defaulting to an empty string. Unlike
        // identifyUser, this method does not check currentUser for null.
        if (enabled) {
            String userId       = currentUser.getString("id", "");
            String username     = currentUser.getString("username", "");
            String firstName    = currentUser.getString("first_name", "");
            String lastName     = currentUser.getString("last_name", "");
            String emailAddress = currentUser.getString("email", "");
            String emailOptIn   = currentUser.getString("allow_email_communications", "");

            // The "Registration Complete" event carries the same profile fields plus where the
            // registration came from. It passes no Options, so every integration receives it.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track(
                    "Registration Complete",
                    new Properties()
                            .putValue("userId",
                                    userId)
                            .putValue("userName",
                                    username)
                            .putValue("firstName",
                                    firstName)
                            .putValue("lastName",
                                    lastName)
                            .putValue("emailAddress",
                                    emailAddress)
                            .putValue("emailOptIn",
                                    emailOptIn)
                            .putValue("sourceName", registrationSourceName)
                            .putValue("sourceId", registrationSourceId));
        }
    }

    /**
     * Records whether the location permission was granted. The event is kept away from the TUNE
     * integration but still goes to the others.
     */
    public void logLocationRequest(boolean granted) {
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Onboarding Location Request",
                    new Properties().putValue("granted", granted),
                    new Options()
                            .setIntegration("TUNE", false));
        }
    }

    /**
     * Same shape as logLocationRequest, for the notification permission prompt. It is also kept
     * away from TUNE.
     */
    public void logNotificationRequest(boolean granted) {
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Onboarding Notification Request",
                    new Properties().putValue("granted", granted),
                    new Options()
                            .setIntegration("TUNE", false));
        }
    }

    /**
     * Sends the chosen interest names and the followed playlist maps as list properties, so the
     * nested maps travel as part of the event. It is kept away from TUNE.
     */
    public void logInterestsSelect(List<String> interests, List<JsonMap> playlistsFollowed) {
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Onboarding Interests Select",
                    new Properties().putValue("interests", interests).putValue("playlists", playlistsFollowed),
                    new Options()
                            .setIntegration("TUNE", false));
        }
    }

    /**
     * Sends a property-less "App Startup Completed" event to every integration.
     */
    public void logAppStartup() {
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("App Startup Completed");
        }
    }

    // ## NAV
    public void logTabSelect(
            String      tabName,
            boolean     isDoubleTap) {
        // Logs every tab selection, with whether it was a double tap, and keeps it away from TUNE
        // and Facebook App Events. tabName must not be null, because equals is called on it below.
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Tab Select",
                    new Properties().putValue("tabName", tabName).putValue("doubleTap", isDoubleTap),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));

            // An exact, case-sensitive match on "News" adds a second "News Select" event. For
            // example, selecting News sends both "Tab Select" and "News Select". The extra event
            // is kept only from Facebook App Events, so TUNE receives it even though it does not
            // receive the "Tab Select" event.
            if(tabName.equals("News")){
                com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track(
                        "News Select",
                        (Properties) null,
                        new Options()
                                .setIntegration("Facebook App Events", false));
            }
        }
    }
    /**
     * Mirrors logTabSelect for sections of the find screen. sectionName must not be null.
     */
    public void logFindSectionSelect(
            String      sectionName) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Find Section Select",
                    new Properties().putValue("sectionName", sectionName),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
            // Only the exact name "InspireMe" adds an "Inspire Me Select" event. That event is
            // kept away from Facebook App Events but still reaches TUNE.
            if(sectionName.equals("InspireMe")){
                com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track(
                        "Inspire Me Select",
                        (Properties) null,
                        new Options()
                                .setIntegration("Facebook App Events", false));
            }
        }
    }

    /**
     * Records a free-text search with its result count. It passes no Options, so every integration
     * receives it.
     */
    public void logSearch(
            String                 searchText,
            String                 objectType,
            int                    resultsCount) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Search",
                    new Properties().putValue("query", searchText)
                            .putValue("objectType", objectType)
                            .putValue("resultCount", resultsCount));
        }
    }

    /**
     * Uses the same "Search" event name as logSearch but sends categoryId and categoryName instead
     * of query. Reports can tell a category search from a text search only by which keys are
     * present.
     */
    public void logCategorySearch(
            String                 categoryId,
            String                 categoryName,
            String                 objectType,
            int                    resultsCount) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Search",
                    new Properties().putValue("categoryId", categoryId)
                            .putValue("categoryName", categoryName)
                            .putValue("objectType", objectType)
                            .putValue("resultCount", resultsCount));
        }
    }

    /**
     * Reports which result was picked and where it sat in the list. The search that produced it is
     * nested as a map under searchParams.
     */
    public void logSearchResultSelect(
            JsonMap                 object,
            String                  objectType,
            int                     index,
            String                  query,
            String                  queryObjectType,
            String                  querySort,
            String                  queryFilter) {

        if (enabled) {
            // The search parameters go into a JsonMap so they arrive as one nested object rather
            // than as four flat properties.
            JsonMap queryParams = new JsonMap();
            queryParams.put("query", query);
            queryParams.put("objectType", queryObjectType);
            queryParams.put("sort", querySort);
            queryParams.put("filter", queryFilter);

            // The result's description is sent as resultName, and either field falls back to an
            // empty string. object must not be null.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Search Result Select",
                    new Properties().putValue("resultId", object.getString("id", ""))
                            .putValue("resultName", object.getString("description", ""))
                            .putValue("resultType", objectType)
                            .putValue("resultIndex", index)
                            .putValue("searchParams", queryParams),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * The category form of logSearchResultSelect. It uses the same event name and result fields,
     * but its nested searchParams hold categoryId and categoryName instead of query.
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
            // The keys mirror the logCategorySearch properties, so a select can be matched to the
            // category search that came before it.
            JsonMap queryParams = new JsonMap();
            queryParams.put("categoryId", categoryId);
            queryParams.put("categoryName", categoryName);
            queryParams.put("objectType", queryObjectType);
            queryParams.put("sort", querySort);
            queryParams.put("filter", queryFilter);

            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Search Result Select",
                    new Properties().putValue("resultId", object.getString("id", ""))
                            .putValue("resultName", object.getString("description", ""))
                            .putValue("resultType", objectType)
                            .putValue("resultIndex", index)
                            .putValue("searchParams", queryParams),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Sends the category's id, description, list position and parent id. A top-level category
     * without a parent field sends an empty string.
     */
    public void logCategorySelect(
            JsonMap                 object,
            int                     index) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Category Select",
                    new Properties().putValue("categoryId", object.getString("id", ""))
                            .putValue("categoryName", object.getString("description", ""))
                            .putValue("categoryIndex", index)
                            .putValue("categoryParentId", object.getString("parent", "")),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Logs a tapped map item together with the visible map area. mapBounds and object must not be
     * null.
     */
    public void logMapItemSelect(
            JsonMap                 object,
            String                  objectType,
            String                  categoryFilter,
            LatLngBounds            mapBounds) {

        if (enabled) {
            // The span values are absolute corner differences. For example, northeast latitude
            // 51.6 and southwest latitude 51.4 give a mapSpanLat of 0.2. The center comes from
            // LatLngBounds.getCenter.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Map Item Select",
                    new Properties().putValue("objectId", object.getString("id", ""))
                            .putValue("objectName", object.getString("description", ""))
                            .putValue("objectType", objectType)
                            .putValue("categoryFilter", categoryFilter)
                            .putValue("mapCenterLat", mapBounds.getCenter().latitude)
                            .putValue("mapCenterLng", mapBounds.getCenter().longitude)
                            .putValue("mapSpanLat", Math.abs(mapBounds.northeast.latitude - mapBounds.southwest.latitude))
                            .putValue("mapSpanLng", Math.abs(mapBounds.northeast.longitude - mapBounds.southwest.longitude)),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Records an item picked in an Inspire Me section, with both the section's position and the
     * item's position inside that section, so the pick can be placed on a two-level grid.
     */
    public void logInspireMeItemSelect(
            JsonMap                 object,
            String                  objectType,
            String                  inspireSectionName,
            int                     inspireSectionIndex,
            int                     sectionObjectIndex) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Inspire Me Item Select",
                    new Properties().putValue("objectId", object.getString("id", ""))
                            .putValue("objectName", object.getString("description", ""))
                            .putValue("objectType", objectType)
                            .putValue("sectionName", inspireSectionName)
                            .putValue("sectionIndex", inspireSectionIndex)
                            .putValue("objectIndex", sectionObjectIndex),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    // ## PLAYLISTS
    public void logPlaylistCreate(
            JsonMap                 playlist,
            String                  createSource) {

        if (enabled) {
            // Sends the new playlist's id, name and the place it was created from. It has no
            // Options, so every integration gets it.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("PLAYlist Create",
                    new Properties().putValue("playlistId", playlist.getString("id", ""))
                            .putValue("playlistName", playlist.getString("description", ""))
                            .putValue("playlistSource", createSource));
        }
    }

    /**
     * Sends a snapshot of the playlist's counts when it is removed. Missing counts are sent as 0.
     */
    public void logPlaylistRemove(
            JsonMap                 playlist) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("PLAYlist Remove",
                    new Properties().putValue("playlistId", playlist.getString("id", ""))
                            .putValue("playlistName", playlist.getString("description", ""))
                            .putValue("playlistFollowers", playlist.getInt("follower_count", 0))
                            .putValue("playlistSources", playlist.getInt("sources_count", 0))
                            .putValue("playlistEvents", playlist.getInt("events_count", 0)),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Sends the playlist's counts as they are in the map passed in. Whether those figures are from
     * before or after this follow depends on what the caller hands over.
     */
    public void logPlaylistFollow(
            JsonMap                 playlist,
            String                  viewSource) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("PLAYlist Follow",
                    new Properties().putValue("playlistId", playlist.getString("id", ""))
                            .putValue("playlistName", playlist.getString("description", ""))
                            .putValue("playlistFollowers", playlist.getInt("follower_count", 0))
                            .putValue("playlistSources", playlist.getInt("sources_count", 0))
                            .putValue("playlistEvents", playlist.getInt("events_count", 0))
                            .putValue("viewSource", viewSource),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Same fields as logPlaylistFollow under the "PLAYlist Unfollow" event name, including the
     * viewSource.
     */
    public void logPlaylistUnfollow(
            JsonMap                 playlist,
            String                  viewSource) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("PLAYlist Unfollow",
                    new Properties().putValue("playlistId", playlist.getString("id", ""))
                            .putValue("playlistName", playlist.getString("description", ""))
                            .putValue("playlistFollowers", playlist.getInt("follower_count", 0))
                            .putValue("playlistSources", playlist.getInt("sources_count", 0))
                            .putValue("playlistEvents", playlist.getInt("events_count", 0))
                            .putValue("viewSource", viewSource),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Sends one "PLAYlist Add Source" event per source, in list order. An empty list sends
     * nothing, and a null list throws before anything is sent. The enabled and null checks happen
     * inside logPlaylistAddSource.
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

        // Unlike the other playlist methods, a null playlist or null source is skipped silently
        // instead of throwing.
        if (enabled && playlist != null && source != null) {
            String sourceName = source.getString("description", "");
            // The name falls back from description to name. For example, a source with an empty
            // description and the name "Jazz Club" is reported as "Jazz Club". If both are missing
            // it stays empty.
            if (sourceName.length() == 0) {
                sourceName = source.getString("name", "");
            }

            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("PLAYlist Add Source",
                    new Properties().putValue("playlistId", playlist.getString("id", ""))
                            .putValue("playlistName", playlist.getString("description", ""))
                            .putValue("sourceId", source.getString("id", ""))
                            .putValue("sourceName", sourceName)
                            .putValue("sourceType", source.getString("object_type", ""))
                            .putValue("viewSource", addSource),
                    new Options()
                            .setIntegration("TUNE", false));
        }
    }

    /**
     * Uses the same description-then-name fallback as logPlaylistAddSource, but without its null
     * checks, so both maps must be non-null.
     */
    public void logPlaylistRemoveSource(
            JsonMap             playlist,
            JsonMap             source  ){

        if (enabled) {
            String sourceName = source.getString("description", "");
            if (sourceName.length() == 0) {
                sourceName = source.getString("name", "");
            }

            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("PLAYlist Remove Source",
                    new Properties().putValue("playlistId", playlist.getString("id", ""))
                            .putValue("playlistName", playlist.getString("description", ""))
                            .putValue("sourceId", source.getString("id", ""))
                            .putValue("sourceName", sourceName)
                            .putValue("sourceType", source.getString("object_type", "")),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * The four friend counts come from the caller, not from the playlist map, so they describe the
     * collaboration change the caller has just made.
     */
    public void logPlaylistCollaborate(
            JsonMap             playlist,
            int                 friendsCollaboratingCount,
            int                 friendsInvitedCount,
            int                 friendInvitesPendingCount,
            int                 friendsRemovedCount) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("PLAYlist Collaborate",
                    new Properties().putValue("playlistId", playlist.getString("id", ""))
                            .putValue("playlistName", playlist.getString("description", ""))
                            .putValue("friendsCollaborating", friendsCollaboratingCount)
                            .putValue("friendsInvited", friendsInvitedCount)
                            .putValue("friendInvitesPending", friendInvitesPendingCount)
                            .putValue("friendsRemoved", friendsRemovedCount),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Sends a detailed playlist snapshot along with the viewer's relationship to the playlist. It
     * is kept away from TUNE and Facebook App Events.
     */
    public void logPlaylistView(
            JsonMap         playlist,
            String          viewSource) {

        if (enabled) {
            // playlistPrivate is the inverse of "public", which defaults to true, so a playlist
            // without that field counts as not private. isOwner is computed against
            // SettingsManager's current user at the moment of the call.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("PLAYlist View",
                    new Properties().putValue("playlistId", playlist.getString("id", ""))
                            .putValue("playlistName", playlist.getString("description", ""))
                            .putValue("playlistFollowers", playlist.getInt("follower_count", 0))
                            .putValue("playlistSources", playlist.getInt("sources_count", 0))
                            .putValue("playlistEvents", playlist.getInt("events_count", 0))
                            .putValue("playlistPrivate", !playlist.getBoolean("public", true))
                            .putValue("isOwner", playlist.isOwnedBy(SettingsManager.getInstance().getCurrentUser()))
                            .putValue("isFollower", playlist.getBoolean("is_following", false))
                            .putValue("viewSource", viewSource),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    // ## EVENTS
    public void logEventView(
            JsonMap         event,
            String          viewSource) {

        // Records an event page view with only the id, description and view source.
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Event View",
                    new Properties().putValue("eventId", event.getString("id", ""))
                            .putValue("eventName", event.getString("description", ""))
                            .putValue("viewSource", viewSource),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    public void logEventVenueView(
            JsonMap         eventVenue,
            String          viewSource) {

        if (enabled) {
            // The number of time choices defaults to 0, so an event venue without an
            // event_venue_times list reports zero instead of failing.
            int eventTimeChoices = 0;
            List<JsonMap> times = eventVenue.getList("event_venue_times");
            if (times != null) {
                eventTimeChoices = times.size();
            }

            // The venue id comes from JsonMap.getVenueId rather than a plain field read, unlike
            // the other ids here.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Event Venue View",
                    new Properties().putValue("eventVenueId", eventVenue.getString("id", ""))
                            .putValue("eventId", eventVenue.getString("event_id", ""))
                            .putValue("eventName", eventVenue.getString("description", ""))
                            .putValue("venueId", eventVenue.getVenueId())
                            .putValue("timeChoices", eventTimeChoices)
                            .putValue("viewSource", viewSource),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Adding a time to the calendar sends the attendance counts too, defaulting to 0. It is the
     * only event in this group with no Options, so every integration receives it.
     */
    public void logEventVenueTimeAddCalendar(
            JsonMap     eventVenueTime) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Event Venue Time Add Calendar",
                    new Properties().putValue("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .putValue("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .putValue("eventId", eventVenueTime.getString("event_id", ""))
                            .putValue("eventName", eventVenueTime.getString("description", ""))
                            .putValue("venueId", eventVenueTime.getVenueId())
                            .putValue("friendsPlaylistsIn", eventVenueTime.getInt("friends_playlists_count", 0))
                            .putValue("friendsAttending", eventVenueTime.getInt("friends_going_count", 0))
                            .putValue("usersAttending", eventVenueTime.getInt("people_going_count", 0)));
        }
    }

    /**
     * Sends the same identifiers as logEventVenueTimeAddCalendar without the counts, and is kept
     * away from TUNE and Facebook App Events.
     */
    public void logEventVenueTimeRemoveCalendar(
            JsonMap     eventVenueTime) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Event Venue Time Remove Calendar",
                    new Properties().putValue("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .putValue("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .putValue("eventId", eventVenueTime.getString("event_id", ""))
                            .putValue("eventName", eventVenueTime.getString("description", ""))
                            .putValue("venueId", eventVenueTime.getVenueId()),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * The friend counts come from the caller after inviting. The interested count is sent under
     * the friendsAttending key. No Options are passed, so all integrations get it.
     */
    public void logEventVenueTimeInviteFriends(
            JsonMap         eventVenueTime,
            int             friendsInterestedCount,
            int             friendsInvitedCount,
            int             friendsInvitesPendingCount) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Event Venue Time Invite Friends",
                    new Properties().putValue("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .putValue("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .putValue("eventId", eventVenueTime.getString("event_id", ""))
                            .putValue("eventName", eventVenueTime.getString("description", ""))
                            .putValue("venueId", eventVenueTime.getVenueId())
                            .putValue("friendsAttending", friendsInterestedCount)
                            .putValue("friendsInvited", friendsInvitedCount)
                            .putValue("friendInvitesPending", friendsInvitesPendingCount));
        }
    }

    /**
     * Sends the event time's identifiers plus the friend playlist and friend going counts from the
     * map.
     */
    public void logEventVenueTimeViewTickets(
            JsonMap         eventVenueTime) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Event Venue Time View Tickets",
                    new Properties().putValue("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .putValue("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .putValue("eventId", eventVenueTime.getString("event_id", ""))
                            .putValue("eventName", eventVenueTime.getString("description", ""))
                            .putValue("venueId", eventVenueTime.getVenueId())
                            .putValue("friendsPlaylistsIn", eventVenueTime.getInt("friends_playlists_count", 0))
                            .putValue("friendsAttending", eventVenueTime.getInt("friends_going_count", 0)),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Adds the opened website address under the URL key. It is kept only from Facebook App Events,
     * so TUNE receives it.
     */
    public void logEventVenueTimeVisitWebsite(
            JsonMap         eventVenueTime,
            String          websiteUrl) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Event Venue Time Visit Website",
                    new Properties().putValue("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .putValue("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .putValue("eventId", eventVenueTime.getString("event_id", ""))
                            .putValue("eventName", eventVenueTime.getString("description", ""))
                            .putValue("venueId", eventVenueTime.getVenueId())
                            .putValue("friendsPlaylistsIn", eventVenueTime.getInt("friends_playlists_count", 0))
                            .putValue("friendsAttending", eventVenueTime.getInt("friends_going_count", 0))
                            .putValue("URL", websiteUrl),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Sends the whole ticket source map as one nested property, together with its position in the
     * ticket list.
     */
    public void logEventVenueTimeTicketSelect(
            JsonMap         eventVenueTime,
            JsonMap         ticketSource,
            int             sourceIndex) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Event Venue Time Ticket Select",
                    new Properties().putValue("eventVenueTimeId", eventVenueTime.getString("id", ""))
                            .putValue("eventVenueId", eventVenueTime.getString("event_series_venue_id", ""))
                            .putValue("eventId", eventVenueTime.getString("event_id", ""))
                            .putValue("eventName", eventVenueTime.getString("description", ""))
                            .putValue("venueId", eventVenueTime.getVenueId())
                            .putValue("ticket", ticketSource)
                            .putValue("ticketIndex", sourceIndex),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    // ## VENUES, FAMOUS ENTITIES, ORGANISATIONS (All same fields)
    public void logVenueView(
            JsonMap         venue,
            String          viewSource) {

        // Venue, famous entity and organisation views share one field layout: id, name, friend
        // playlist count, event count and view source.
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Venue View",
                    new Properties().putValue("venueId", venue.getString("id", ""))
                            .putValue("venueName", venue.getString("description", ""))
                            .putValue("friendsPlaylistsIn", venue.getInt("friends_playlists_count", 0))
                            .putValue("eventsAssociated", venue.getInt("events_count", 0))
                            .putValue("viewSource", viewSource),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    public void logFamousEntityView(
            JsonMap         famousEntity,
            String          viewSource) {

        // Unlike the venue and organisation views, the entity name is read from "name" rather than
        // "description".
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Famous Entity View",
                    new Properties().putValue("famousEntityId", famousEntity.getString("id", ""))
                            .putValue("famousEntityName", famousEntity.getString("name", ""))
                            .putValue("friendsPlaylistsIn", famousEntity.getInt("friends_playlists_count", 0))
                            .putValue("eventsAssociated", famousEntity.getInt("events_count", 0))
                            .putValue("viewSource", viewSource),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    public void logOrganisationView(
            JsonMap         organisation,
            String          viewSource) {

        // Same layout as logVenueView, under the organisation property names.
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Organisation View",
                    new Properties().putValue("organisationId", organisation.getString("id", ""))
                            .putValue("organisationName", organisation.getString("description", ""))
                            .putValue("friendsPlaylistsIn", organisation.getInt("friends_playlists_count", 0))
                            .putValue("eventsAssociated", organisation.getInt("events_count", 0))
                            .putValue("viewSource", viewSource),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    // ## USER (other user)
    public void logUserView(
            JsonMap user,
            String viewSource) {

        // Sends the viewed user's profile fields, including email, each defaulting to an empty
        // string.
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("User View",
                    new Properties().putValue("userId", user.getString("id", ""))
                            .putValue("userName", user.getString("username", ""))
                            .putValue("firstName", user.getString("first_name", ""))
                            .putValue("lastName", user.getString("last_name", ""))
                            .putValue("emailAddress", user.getString("email", ""))
                            .putValue("viewSource", viewSource),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Reports an outside share with the object's type and share method. No Options are passed, so
     * every integration gets it.
     */
    public void logExternalShare(
            JsonMap     object,
            String      shareMethod) {
        if (enabled) {
            // The name falls back from description to name, so objects that only have a name are
            // still labelled.
            String objectName = object.getString("description", "");
            if (objectName.length() == 0) {
                objectName = object.getString("name", "");
            }
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("External Share",
                    new Properties().putValue("objectId", object.getString("id", ""))
                            .putValue("objectName", objectName)
                            .putValue("objectType", object.getString("object_type", ""))
                            .putValue("shareMethod", shareMethod));
        }
    }

    /**
     * Sends the followed user's profile fields and where the follow came from, to every
     * integration.
     */
    public void logUserFollow(
            JsonMap     user,
            String      followSource) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("User Follow",
                    new Properties().putValue("userId", user.getString("id", ""))
                            .putValue("userName", user.getString("username", ""))
                            .putValue("firstName", user.getString("first_name", ""))
                            .putValue("lastName", user.getString("last_name", ""))
                            .putValue("emailAddress", user.getString("email", ""))
                            .putValue("followSource", followSource));

        }
    }

    /**
     * Sends the same fields as logUserFollow. The source is stored under the key followSource, so
     * follow and unfollow events share that property name.
     */
    public void logUserUnfollow(
            JsonMap     user,
            String      unfollowSource) {

        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("User Unfollow",
                    new Properties().putValue("userId", user.getString("id", ""))
                            .putValue("userName", user.getString("username", ""))
                            .putValue("firstName", user.getString("first_name", ""))
                            .putValue("lastName", user.getString("last_name", ""))
                            .putValue("emailAddress", user.getString("email", ""))
                            .putValue("followSource", unfollowSource));
        }
    }

    // ## NEWS
    public void logActivityItemSelect(
            JsonMap             activityItem,
            String              activityGroupName,
            int                 activityGroupIndex,
            int                 objectIndex,
            boolean             selectHeader) {

        // The name is resolved in three steps: description, then name, then display_name. For
        // example, an item with only display_name "Sam" is reported as "Sam", and an item with
        // none of the three reports an empty string.
        if (enabled) {
            String objectName = activityItem.getString("description", "");
            if (objectName.length() == 0) {
                objectName = activityItem.getString("name", "");
            }
            if (objectName.length() == 0) {
                objectName = activityItem.getString("display_name", "");
            }

            // Records both the group's position and the item's position, plus whether the tap was
            // on the group header.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Activity Item Select",
                    new Properties().putValue("activityType", activityGroupName)
                            .putValue("activityIndex", activityGroupIndex)
                            .putValue("objectId", activityItem.getString("id", ""))
                            .putValue("objectType", activityItem.getString("object_type", ""))
                            .putValue("objectName", objectName)
                            .putValue("objectIndex", objectIndex)
                            .putValue("inHeader", selectHeader),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    /**
     * Uses the same three-step name fallback as logActivityItemSelect, but has no header flag and
     * sends a single index.
     */
    public void logAlertItemSelect(
            JsonMap             activityItem,
            String              alertType,
            int                 alertIndex) {

        if (enabled) {
            String objectName = activityItem.getString("description", "");
            if (objectName.length() == 0) {
                objectName = activityItem.getString("name", "");
            }
            if (objectName.length() == 0) {
                objectName = activityItem.getString("display_name", "");
            }

            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Alert Item Select",
                    new Properties().putValue("alertType", alertType)
                            .putValue("alertIndex", alertIndex)
                            .putValue("objectId", activityItem.getString("id", ""))
                            .putValue("objectType", activityItem.getString("object_type", ""))
                            .putValue("objectName", objectName),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    // ## MAP, OBJECT
    public void logMapViewToggle(
            String      toggleTo) {

        // Records which view the map toggle switched to, as the caller's string. It is kept away
        // from TUNE and Facebook App Events.
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Map View Toggle",
                    new Properties().putValue("toggleTo", toggleTo),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    public void logMapExpand(
            JsonMap       mapObject) {

        if (enabled) {
            // The name is read from the "object_name" field, unlike the description-based names
            // used elsewhere in this class.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Map Expand",
                    new Properties().putValue("objectId", mapObject.getString("id", ""))
                            .putValue("objectType", mapObject.getString("object_type", ""))
                            .putValue("objectName", mapObject.getString("object_name", "")),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    public void logWebsiteButton(
            JsonMap         object,
            String          url) {

        if (enabled) {
            // The website, phone, Citymapper, Uber and social button events share the objectId,
            // objectType and objectName fields, plus the target they open.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Website Button",
                    new Properties().putValue("objectId", object.getString("id", ""))
                            .putValue("objectType", object.getString("object_type", ""))
                            .putValue("objectName", object.getString("object_name", ""))
                            .putValue("URL", url),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }

    public void logPhoneButton(
            JsonMap         object,
            String          phoneNumber) {

        if (enabled) {
            // The phone number is sent as passed. This event is kept only from Facebook App
            // Events, so TUNE receives it.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Phone Button",
                    new Properties().putValue("objectId", object.getString("id", ""))
                            .putValue("objectType", object.getString("object_type", ""))
                            .putValue("objectName", object.getString("object_name", ""))
                            .putValue("phoneNumber", phoneNumber),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    public void logCitymapperButton(
            JsonMap         object,
            String          url) {

        if (enabled) {
            // Sends the link that was opened. TUNE receives this event, and Facebook App Events
            // does not.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Citymapper Button",
                    new Properties().putValue("objectId", object.getString("id", ""))
                            .putValue("objectType", object.getString("object_type", ""))
                            .putValue("objectName", object.getString("object_name", ""))
                            .putValue("URL", url),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    public void logUberButton(
            JsonMap         object,
            String          url) {

        if (enabled) {
            // Same shape and routing as logCitymapperButton.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Uber Button",
                    new Properties().putValue("objectId", object.getString("id", ""))
                            .putValue("objectType", object.getString("object_type", ""))
                            .putValue("objectName", object.getString("object_name", ""))
                            .putValue("URL", url),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    public void logSocialButton(
            JsonMap         object,
            String          channelName,
            String          url) {

        if (enabled) {
            // Adds the channel name beside the URL, so clicks on different social networks can be
            // told apart.
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Social Button",
                    new Properties().putValue("objectId", object.getString("id", ""))
                            .putValue("objectType", object.getString("object_type", ""))
                            .putValue("objectName", object.getString("object_name", ""))
                            .putValue("channelName", channelName)
                            .putValue("URL", url),
                    new Options()
                            .setIntegration("TUNE", false)
                            .setIntegration("Facebook App Events", false));
        }
    }
    /**
     * Sends no properties; the null is cast so the call matches the overload that takes a Properties.
     */
    public void logNewsActivityTabSelect(){
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track(
                    "News Activity Tab Select",
                    (Properties) null,
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }

    }
    /**
     * Same pattern as logNewsActivityTabSelect, for the alerts tab, and also kept from Facebook
     * App Events.
     */
    public void logNewsAlertsTabSelect(){
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track(
                    "News Alerts Tab Select",
                    (Properties) null,
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }

    // ## PROFILE
    public void logProfileInviteFriends(
            String          inviteMethod) {

        // Sends only the invite method. It is kept from Facebook App Events but reaches TUNE.
        if (enabled) {
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track(
                    "Profile Invite Friends",
                    new Properties().putValue("inviteMethod", inviteMethod),
                    new Options()
                            .setIntegration("Facebook App Events", false));
        }
    }
        /**
         * Sends the screen name, the "table_data" string and the result of getLineupEntries, which
         * goes under the key sectionHeader. tableData must not be null. No Options are passed, so
         * every integration receives it.
         */
        public void logSeeScheduleButton(String screenName, JsonMap tableData){
            if(enabled){
                com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("See Schedule Button",
                        new Properties().putValue("screenName", screenName)
                                .putValue("tableData",tableData.getString("table_data",""))
                                .putValue("sectionHeader", tableData.getLineupEntries()));
            }
        }
    /**
     * All values come straight from the caller. The famous entity ids and names travel as two
     * parallel lists, so matching entries share an index. Every integration receives the event.
     */
    public void logAddToLineup(String performanceId, String performanceName, List<String> famousEntityIds,
                               List<String> famousEntityNames, String venueId, String eventName, String eventVenueTimeId,
                               String eventId){
        if(enabled){
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Add To Lineup",
                    new Properties().putValue("performanceId", performanceId)
                            .putValue("performanceName", performanceName)
                            .putValue("famousEntityIds", famousEntityIds)
                            .putValue("famousEntityNames",famousEntityNames)
                            .putValue("venueId", venueId)
                            .putValue("eventName", eventName)
                            .putValue("eventVenueTimeId", eventVenueTimeId)
                            .putValue("eventId",eventId));
        }
    }
    /**
     * Mirrors logAddToLineup field for field, differing only in the event name, so adds and
     * removes can be compared directly.
     */
    public void logRemoveFromLineup(String performanceId, String performanceName, List<String> famousEntityIds,
                               List<String> famousEntityNames, String venueId, String eventName, String eventVenueTimeId,
                               String eventId){
        if(enabled){
            com.segment.analytics.Analytics.with(REVLApplication.getInstance().getApplicationContext()).track("Remove From Lineup",
                    new Properties().putValue("performanceId", performanceId)
                            .putValue("performanceName", performanceName)
                            .putValue("famousEntityIds", famousEntityIds)
                            .putValue("famousEntityNames",famousEntityNames)
                            .putValue("venueId", venueId)
                            .putValue("eventName", eventName)
                            .putValue("eventVenueTimeId", eventVenueTimeId)
                            .putValue("eventId",eventId));
        }
    }

}
