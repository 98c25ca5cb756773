package revlapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

import revlapi.RevlApiServer.ApiError;
import revlapi.RevlApiServer.Req;
import revlapi.RevlApiServer.Resp;

/**
 * The in-memory state of the REVL API stand-in and the work of every endpoint. All calls come in
 * through {@link #handle(Req)} while the caller holds this object's lock.
 */
final class RevlStore {

    // region Records

    /** A JSON object of the data file, with typed getters. */
    static final class Rec extends LinkedHashMap<String, Object> {
        Rec() {
        }

        Rec(Map<String, Object> map) {
            super(map);
        }

        String s(String key) {
            return str(get(key));
        }

        String s(String key, String fallback) {
            String value = s(key);
            return value != null ? value : fallback;
        }

        boolean b(String key, boolean fallback) {
            Object value = get(key);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            return value != null ? Boolean.parseBoolean(String.valueOf(value)) : fallback;
        }

        int i(String key, int fallback) {
            Object value = get(key);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            try {
                return value != null ? Integer.parseInt(String.valueOf(value)) : fallback;
            } catch (NumberFormatException error) {
                return fallback;
            }
        }

        double d(String key, double fallback) {
            Object value = get(key);
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            return fallback;
        }

        @SuppressWarnings("unchecked")
        List<Object> l(String key) {
            Object value = get(key);
            return value instanceof List ? (List<Object>) value : new ArrayList<>();
        }

        List<String> strings(String key) {
            List<String> result = new ArrayList<>();
            for (Object value : l(key)) {
                result.add(str(value));
            }
            return result;
        }

        Rec r(String key) {
            return rec(get(key));
        }
    }

    /** A signed-in session: the user and the account they act as (null = themselves). */
    static final class Session {
        String token;
        String user;
        String actingType;
        String actingId;
    }

    /** The caller of one request. */
    final class Ctx {
        final Session session;
        final String viewer;
        final String origin;

        Ctx(Session session, String origin) {
            this.session = session;
            this.viewer = session.user;
            this.origin = origin;
        }

        String activeType() {
            return session.actingType != null ? session.actingType : "User";
        }

        String activeId() {
            return session.actingId != null ? session.actingId : viewer;
        }

        boolean actingAsSelf() {
            return session.actingType == null;
        }
    }

    // endregion

    // region State

    private static final String PNG_1X1 = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOYt3wLVsQwtCQATyd+QWHL3joAAAAASUVORK5CYII=";
    private static final String[] ALERT_KEYS = {"GLOBAL", "TICKETS_ON_SALE", "EVENT_CHANGES", "NEW_FOLLOWERS",
            "NEW_PLAYLIST_FOLLOWERS", "EVENT_INVITE", "PLAYLIST_INVITE", "REQUEST_FOLLOW", "FRIENDS_JOIN", "MARKETING"};
    private static final String[] SOURCE_TYPES = {"EventVenueTime", "EventVenue", "Event", "Venue", "FamousEntity", "Organisation"};

    final Instant now = Instant.now();
    final LocalDate today = now.atZone(ZoneOffset.UTC).toLocalDate();

    final Map<String, Rec> users = new LinkedHashMap<>();
    final Map<String, Rec> categories = new LinkedHashMap<>();
    final Map<String, Rec> venues = new LinkedHashMap<>();
    final Map<String, Rec> organisations = new LinkedHashMap<>();
    final Map<String, Rec> famousEntities = new LinkedHashMap<>();
    final Map<String, Rec> events = new LinkedHashMap<>();
    final Map<String, Rec> eventVenues = new LinkedHashMap<>();
    final Map<String, Rec> times = new LinkedHashMap<>();
    final Map<String, Rec> performances = new LinkedHashMap<>();
    final Map<String, Rec> playlists = new LinkedHashMap<>();

    /** user id -> ids of the users they follow. */
    final Map<String, LinkedHashSet<String>> following = new HashMap<>();
    final Map<String, LinkedHashSet<String>> playlistFollowers = new HashMap<>();
    final Map<String, LinkedHashSet<String>> collaborators = new HashMap<>();
    /** playlist id -> its sources as {object_type, object_id}. */
    final Map<String, List<Rec>> entries = new HashMap<>();
    final Map<String, LinkedHashSet<String>> calendars = new HashMap<>();
    final Map<String, LinkedHashSet<String>> lineups = new HashMap<>();
    final Map<String, List<Rec>> devices = new HashMap<>();

    final List<Rec> followRequests = new ArrayList<>();
    final List<Rec> eventInvites = new ArrayList<>();
    final List<Rec> playlistInvites = new ArrayList<>();
    final List<Rec> alerts = new ArrayList<>();
    final List<Rec> feed = new ArrayList<>();

    final Map<String, Session> sessions = new HashMap<>();
    final Set<String> revoked = new HashSet<>();
    final Map<String, byte[]> media = new HashMap<>();
    Rec spotify = new Rec();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    // endregion

    // region Loading

    static RevlStore load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        RevlStore store = new RevlStore();
        store.seed(rec(toJava(new JsonParser().parse(text))));
        return store;
    }

    private void seed(Rec data) {
        for (Rec user : recs(data.l("users"))) {
            Rec u = new Rec(user);
            if (u.get("dob_years_ago") != null) {
                u.put("dob", today.minusYears(u.i("dob_years_ago", 30)).minusDays(40).toString());
                u.remove("dob_years_ago");
            }
            Rec options = defaultAlertOptions();
            options.putAll(u.r("alert_options"));
            u.put("alert_options", options);
            users.put(u.s("id"), u);
            String token = u.s("token");
            u.remove("token");
            if (token != null) {
                Session session = new Session();
                session.token = token;
                session.user = u.s("id");
                sessions.put(token, session);
            }
        }
        revoked.addAll(data.strings("revoked_tokens"));
        for (Rec category : recs(data.l("categories"))) {
            categories.put(category.s("id"), category);
        }
        for (Rec venue : recs(data.l("venues"))) {
            venues.put(venue.s("id"), venue);
        }
        for (Rec organisation : recs(data.l("organisations"))) {
            organisations.put(organisation.s("id"), organisation);
        }
        for (Rec entity : recs(data.l("famous_entities"))) {
            famousEntities.put(entity.s("id"), entity);
        }
        for (Rec event : recs(data.l("events"))) {
            Rec e = new Rec(event);
            List<Object> venueList = e.l("venues");
            e.remove("venues");
            events.put(e.s("id"), e);
            for (Rec eventVenue : recs(venueList)) {
                Rec ev = new Rec(eventVenue);
                List<Object> timeList = ev.l("times");
                ev.remove("times");
                ev.put("event", e.s("id"));
                eventVenues.put(ev.s("id"), ev);
                for (Rec time : recs(timeList)) {
                    Rec t = new Rec(time);
                    t.put("event_venue", ev.s("id"));
                    t.put("date", today.plusDays(t.i("day", 1)).toString());
                    times.put(t.s("id"), t);
                    for (Rec stage : recs(t.l("lineup"))) {
                        for (Rec performance : recs(stage.l("performances"))) {
                            performance.put("event_venue_time", t.s("id"));
                            performances.put(performance.s("id"), performance);
                        }
                    }
                }
            }
        }
        for (Rec playlist : recs(data.l("playlists"))) {
            Rec p = new Rec(playlist);
            String id = p.s("id");
            set(collaborators, id).addAll(p.strings("collaborators"));
            set(playlistFollowers, id).addAll(p.strings("followers"));
            List<Rec> sources = new ArrayList<>();
            for (Rec entry : recs(p.l("entries"))) {
                sources.add(source(entry.s("object_type"), entry.s("object_id")));
            }
            entries.put(id, sources);
            int age = p.i("hours_ago", 72);
            p.put("created", iso(hoursAgo(age)));
            for (String key : new String[]{"collaborators", "followers", "entries", "hours_ago"}) {
                p.remove(key);
            }
            playlists.put(id, p);
            if ("User".equals(p.s("owner_type"))) {
                for (String follower : playlistFollowers.get(id)) {
                    alert(p.s("owner"), "NEW_PLAYLIST_FOLLOWERS", follower,
                            String.format("[hi]%s[/hi] followed your PLAYlist %s", name(follower), p.s("description")),
                            "Playlist", id, hoursAgo(age / 2 + 1));
                }
            }
        }
        for (Rec follow : recs(data.l("follows"))) {
            String follower = follow.s("follower");
            String followed = follow.s("following");
            set(following, follower).add(followed);
            alert(followed, "NEW_FOLLOWERS", follower, String.format("[hi]%s[/hi] started following you", name(follower)),
                    "User", follower, hoursAgo(follow.i("hours_ago", 30)));
        }
        for (Rec request : recs(data.l("follow_requests"))) {
            Rec fr = new Rec(request);
            fr.put("created", iso(hoursAgo(fr.i("hours_ago", 10))));
            fr.put("status", fr.s("status", "pending"));
            followRequests.add(fr);
            if ("pending".equals(fr.s("status"))) {
                alert(fr.s("target"), "REQUEST_FOLLOW", fr.s("requester"),
                        String.format("[hi]%s[/hi] asked to follow you", name(fr.s("requester"))),
                        "FollowRequest", fr.s("id"), hoursAgo(fr.i("hours_ago", 10)));
            }
        }
        for (Rec invite : recs(data.l("event_invites"))) {
            Rec inv = new Rec(invite);
            inv.put("created", iso(hoursAgo(inv.i("hours_ago", 12))));
            inv.put("status", inv.s("status", "pending"));
            eventInvites.add(inv);
            alert(inv.s("invitee"), "EVENT_INVITE", inv.s("inviter"),
                    String.format("[hi]%s[/hi] invited you to %s", name(inv.s("inviter")), eventName(inv.s("event_venue_time"))),
                    "EventInvite", inv.s("id"), hoursAgo(inv.i("hours_ago", 12)));
        }
        for (Rec invite : recs(data.l("playlist_invites"))) {
            Rec inv = new Rec(invite);
            inv.put("created", iso(hoursAgo(inv.i("hours_ago", 12))));
            inv.put("status", inv.s("status", "pending"));
            playlistInvites.add(inv);
            Rec playlist = playlists.get(inv.s("playlist"));
            alert(inv.s("invitee"), "PLAYLIST_INVITE", inv.s("inviter"),
                    String.format("[hi]%s[/hi] invited you to collaborate on %s", name(inv.s("inviter")),
                            playlist != null ? playlist.s("description") : "a PLAYlist"),
                    "PlaylistCollaborationInvite", inv.s("id"), hoursAgo(inv.i("hours_ago", 12)));
        }
        Rec calendarSeed = data.r("calendars");
        for (String user : calendarSeed.keySet()) {
            set(calendars, user).addAll(calendarSeed.strings(user));
        }
        Rec lineupSeed = data.r("lineups");
        for (String user : lineupSeed.keySet()) {
            set(lineups, user).addAll(lineupSeed.strings(user));
        }
        for (Rec item : recs(data.l("feed"))) {
            Rec f = new Rec(item);
            if (f.s("id") == null) {
                f.put("id", "n" + (++nextId));
            }
            f.put("created", hoursAgo(f.i("hours_ago", 6)));
            f.remove("hours_ago");
            feed.add(f);
        }
        spotify = data.r("spotify");
    }

    // endregion

    // region Dispatch

    Resp handle(Req r) {
        List<String> seg = new ArrayList<>(r.seg);
        if (!seg.isEmpty() && seg.get(0).equals("api")) {
            seg.remove(0);
        }
        r.seg = seg;
        String head = r.seg(0);
        String m = r.method;
        if (head == null) {
            return ok(map("name", "REVL API stand-in"));
        }
        if (head.equals("media")) {
            return media(r);
        }
        if (head.equals("spotify")) {
            return spotify(r);
        }
        // Calls that need no session.
        if (head.equals("login") && m.equals("POST")) {
            return login(r);
        }
        if (head.equals("register") && m.equals("POST")) {
            return register(r);
        }
        if (head.equals("forgottenpassword") && m.equals("POST")) {
            return forgottenPassword(r);
        }
        if (head.equals("users") && "available_username".equals(r.seg(1)) && m.equals("POST")) {
            return availableUsername(r);
        }

        Ctx c = new Ctx(authenticate(r), r.origin());
        String a = r.seg(1);
        String b = r.seg(2);
        switch (head) {
            case "logout":
                return logout(c);
            case "users":
                if ("myprofile".equals(a)) {
                    return ok(myProfile(c));
                }
                if ("avatar".equals(a)) {
                    return uploadAvatar(c, r);
                }
                if ("device_push_token".equals(a)) {
                    return addDevice(c, r);
                }
                if ("devices".equals(a)) {
                    return removeDevice(c, r);
                }
                if (a != null && "profile".equals(b)) {
                    return ok(userProfile(c, a));
                }
                if (a != null && m.equals("PATCH")) {
                    return ok(updateUser(c, a, r));
                }
                if (a != null) {
                    return ok(userFull(c, needUser(a)));
                }
                break;
            case "accountswitcher":
                return ok(accountSwitcher(c));
            case "selectaccount":
                return selectAccount(c, r);
            case "notification-settings":
                return notificationSettings(c, r);
            case "categories":
                return ok(categoriesList(r));
            case "search":
                return ok(search(c, r));
            case "inspireme":
                return ok(inspireMe(c));
            case "notifications":
                if ("carousel".equals(a)) {
                    return ok(carousel(c, r));
                }
                return ok(notifications(c, r));
            case "calendar":
                return calendar(c, r);
            case "scanmymusic":
                return ok(scanMyMusic(c, r));
            case "facebooktouser":
                return ok(facebookToUser(c, r));
            case "followers":
                return followers(c, r);
            case "friends":
                return friends(c, r);
            case "followrequests":
                return followRequestsCall(c, r);
            case "venues":
                return ok(venueProfile(c, needRec(venues, a, "Venue")));
            case "organisations":
                return ok(organisationProfile(c, needRec(organisations, a, "Organisation")));
            case "famousentities":
                return ok(famousEntityProfile(c, needRec(famousEntities, a, "FamousEntity")));
            case "events":
                if (a == null) {
                    return ok(eventsList(c, r));
                }
                // The map's event pages (Around me) open the event screen with their event venue's id.
                if (eventVenues.containsKey(a)) {
                    a = eventVenues.get(a).s("event");
                }
                if ("social_going".equals(b)) {
                    return ok(socialGoing(c, timesOfEvent(needRec(events, a, "Event").s("id"))));
                }
                return ok(eventProfile(c, needRec(events, a, "Event"), r.q("start_date")));
            case "eventvenues":
                return ok(eventVenueProfile(c, needRec(eventVenues, a, "EventVenue"), r.q("date")));
            case "eventvenuetimes":
                if ("social_going".equals(b)) {
                    // The event venue screen asks here with its event venue's id too.
                    if (eventVenues.containsKey(a)) {
                        return ok(socialGoing(c, timesOfEventVenue(a)));
                    }
                    return ok(socialGoing(c, Collections.singletonList(needRec(times, a, "EventVenueTime").s("id"))));
                }
                return ok(eventVenueTimeProfile(c, needRec(times, a, "EventVenueTime")));
            case "eventinvites":
                return eventInvitesCall(c, r);
            case "playlistcollaborationinvites":
                return playlistInvitesCall(c, r);
            case "playlistcollaborators":
                return stopCollaborating(c, r);
            case "playlists":
                return playlistsCall(c, r);
            case "onboarding":
                return ok(onboardingPlaylists(c));
            case "tickets":
                return ok(tickets(c, r));
            case "mylineup":
                return myLineup(c, r);
            default:
                break;
        }
        throw new ApiError(404, "Not found: " + m + " /" + String.join("/", r.seg) + "/");
    }

    private Session authenticate(Req r) {
        String header = r.authorization;
        if (header == null || header.trim().length() == 0) {
            throw new ApiError(401, "Authentication credentials were not provided.");
        }
        String token = header.trim();
        if (!token.regionMatches(true, 0, "Token ", 0, 6)) {
            throw new ApiError(401, "Invalid token header.");
        }
        token = token.substring(6).trim();
        if (revoked.contains(token)) {
            throw new ApiError(403, map("error", "Your session has ended. Please sign in again.", "force_logout", true));
        }
        Session session = sessions.get(token);
        if (session == null || !users.containsKey(session.user)) {
            throw new ApiError(401, "Invalid token.");
        }
        return session;
    }

    String issueToken(String email) {
        Rec user = userByEmail(email);
        if (user == null) {
            throw new IllegalArgumentException("No seeded user " + email);
        }
        return newSession(user.s("id")).token;
    }

    void revoke(String token) {
        sessions.remove(token);
        revoked.add(token);
    }

    private Session newSession(String userId) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte value : bytes) {
            token.append(String.format("%02x", value));
        }
        Session session = new Session();
        session.token = token.toString();
        session.user = userId;
        sessions.put(session.token, session);
        return session;
    }

    // endregion

    // region Accounts: login, register, logout, account switching

    private Resp login(Req r) {
        Rec body = body(r);
        String method = body.s("method", "email");
        Rec user;
        if (method.equals("email")) {
            String email = body.s("email", "").trim();
            String password = body.s("password", "");
            if (email.length() == 0 || password.length() == 0) {
                throw new ApiError(400, "Please enter your email address and password.");
            }
            user = userByEmail(email);
            if (user == null) {
                throw new ApiError(400, "We couldn't find an account for that email address. Would you like to <signup>?");
            }
            if (!password.equals(user.s("password"))) {
                throw new ApiError(400, "That password isn't right. Do you need to <password_reset>?");
            }
        } else if (method.equals("facebook") || method.equals("google") || method.equals("twitter")) {
            String accessToken = body.s("access_token", "");
            if (accessToken.length() == 0) {
                throw new ApiError(400, "The " + method + " sign-in did not hand over an access token.");
            }
            user = userByProvider(method, body.s("id"));
            if (user == null) {
                throw new ApiError(400, "There is no account linked to this " + method + " login. Would you like to <signup>?");
            }
        } else {
            throw new ApiError(400, "Unknown sign-in method \"" + method + "\".");
        }
        Session session = newSession(user.s("id"));
        Ctx c = new Ctx(session, r.origin());
        Map<String, Object> result = map("user", userFull(c, user), "token", session.token);
        if (!user.l("accounts").isEmpty()) {
            result.put("table_data", accountSections(c, "Sign in as"));
        }
        return ok(result);
    }

    private Resp register(Req r) {
        Rec body = body(r);
        String method = body.s("method", "email");
        String firstName = body.s("first_name", "").trim();
        String lastName = body.s("last_name", "").trim();
        String username = body.s("username", "").trim();
        String email = body.s("email", "").trim();
        if (firstName.length() == 0 || lastName.length() == 0) {
            throw new ApiError(400, "Please enter your first and last name.");
        }
        checkUsername(username, null);
        if (!email.matches("^.+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2}[A-Za-z]*$")) {
            throw new ApiError(400, "Please enter a valid email address.");
        }
        if (userByEmail(email) != null) {
            throw new ApiError(400, "An account already exists for that email address.");
        }
        Rec user = new Rec();
        String id = newId("u");
        user.put("id", id);
        user.put("username", username);
        user.put("email", email);
        user.put("first_name", firstName);
        user.put("last_name", lastName);
        if (method.equals("email")) {
            String password = body.s("password", "");
            if (password.length() == 0) {
                throw new ApiError(400, "Please choose a password.");
            }
            if (!password.equals(body.s("confirmed_password", ""))) {
                throw new ApiError(400, "The passwords don't match.");
            }
            user.put("password", password);
        } else if (method.equals("facebook") || method.equals("google") || method.equals("twitter")) {
            if (body.s("id", "").length() == 0 || body.s("access_token", "").length() == 0) {
                throw new ApiError(400, "The " + method + " sign-up did not hand over an account id and token.");
            }
            user.put(method + "_id", body.s("id"));
        } else {
            throw new ApiError(400, "Unknown sign-up method \"" + method + "\".");
        }
        user.put("image", body.s("image", ""));
        user.put("information", "");
        user.put("login_type", method);
        user.put("public", true);
        user.put("allow_email_communications", body.b("allow_email_communications", true));
        user.put("broadcast_my_attendance", true);
        user.put("alert_options", defaultAlertOptions());
        users.put(id, user);
        Session session = newSession(id);
        Ctx c = new Ctx(session, r.origin());
        return ok(map("user", userFull(c, user), "token", session.token));
    }

    private Resp forgottenPassword(Req r) {
        String email = body(r).s("email", "").trim();
        if (userByEmail(email) == null) {
            throw new ApiError(400, "We couldn't find an account for that email address.");
        }
        return ok(map("message", "Check your inbox and follow the link to reset your password"));
    }

    private Resp availableUsername(Req r) {
        Rec body = body(r);
        String username = body.s("username", "").trim();
        if (username.length() == 0) {
            throw new ApiError(400, "Please enter a username.");
        }
        if (!username.matches("[A-Za-z0-9_.]+")) {
            throw new ApiError(400, "Usernames can only use letters, numbers, dots and underscores.");
        }
        boolean inUse = userByUsername(username) != null;
        List<Object> suggestions = new ArrayList<>();
        if (inUse) {
            String first = body.s("first_name", "").replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
            String[] stems = first.length() > 0 && !first.equalsIgnoreCase(username)
                    ? new String[]{username, first, username + "_" + first} : new String[]{username, username + "_"};
            int n = 1;
            while (suggestions.size() < 3 && n < 1000) {
                for (String stem : stems) {
                    String candidate = stem + n;
                    if (suggestions.size() < 3 && userByUsername(candidate) == null && !suggestions.contains(candidate)) {
                        suggestions.add(candidate);
                    }
                }
                n++;
            }
        }
        return ok(map("username", username, "in_use", inUse, "suggestions", suggestions));
    }

    private void checkUsername(String username, String exceptUser) {
        if (username.length() == 0) {
            throw new ApiError(400, "Please choose a username.");
        }
        if (!username.matches("[A-Za-z0-9_.]+")) {
            throw new ApiError(400, "Usernames can only use letters, numbers, dots and underscores.");
        }
        Rec other = userByUsername(username);
        if (other != null && !other.s("id").equals(exceptUser)) {
            throw new ApiError(400, "The username " + username + " is already taken.");
        }
    }

    private Resp logout(Ctx c) {
        revoke(c.session.token);
        return ok(map());
    }

    private List<Object> accountSections(Ctx c, String header) {
        Rec me = users.get(c.viewer);
        List<Object> pages = new ArrayList<>();
        for (Rec account : recs(me.l("accounts"))) {
            Map<String, Object> row = row(c, account.s("object_type"), account.s("id"));
            if (row != null) {
                pages.add(row);
            }
        }
        return list(section(header, "User", list(userRow(c, me.s("id")))),
                section("Your pages", null, pages));
    }

    private Map<String, Object> accountSwitcher(Ctx c) {
        return map("table_data", accountSections(c, "You"));
    }

    private Resp selectAccount(Ctx c, Req r) {
        Rec body = body(r);
        String type = body.s("object_type", "");
        String id = body.s("object_uuid", "");
        if (type.equalsIgnoreCase("User") && id.equals(c.viewer)) {
            c.session.actingType = null;
            c.session.actingId = null;
            return ok(map("acting_as", null));
        }
        for (Rec account : recs(users.get(c.viewer).l("accounts"))) {
            if (account.s("object_type").equalsIgnoreCase(type) && account.s("id").equals(id)) {
                c.session.actingType = account.s("object_type");
                c.session.actingId = id;
                return ok(map("acting_as", row(c, c.session.actingType, id)));
            }
        }
        throw new ApiError(400, "You can't act as that account.");
    }

    // endregion

    // region Users and profiles

    private Map<String, Object> userFull(Ctx c, Rec u) {
        String id = u.s("id");
        Map<String, Object> result = userRow(c, id);
        boolean self = id.equals(c.viewer);
        result.put("dob", u.s("dob"));
        result.put("login_type", u.s("login_type", "email"));
        result.put("allow_email_communications", u.b("allow_email_communications", true));
        result.put("broadcast_my_attendance", u.b("broadcast_my_attendance", true));
        if (self) {
            result.put("email", u.s("email"));
            result.put("alert_options", new Rec(u.r("alert_options")));
            result.put("facebook_age_min", u.get("facebook_age_min"));
            result.put("facebook_age_max", u.get("facebook_age_max"));
            result.put("facebook_gender", u.get("facebook_gender"));
            result.put("new_alert_notifications_count", count(alerts, a -> a.s("user").equals(id) && !a.b("seen", false) && renderable(a)));
            result.put("new_collaboration_invites_count", pendingPlaylistInvites(id).size());
            result.put("new_event_invites_count", pendingEventInvites(id).size());
            result.put("new_follow_request_count", pendingFollowRequests(id).size());
            result.put("show_account_switcher", !u.l("accounts").isEmpty());
            if (!c.actingAsSelf()) {
                result.put("acting_as", accountRow(c));
            }
        }
        return result;
    }

    private Map<String, Object> userRow(Ctx c, String id) {
        Rec u = users.get(id);
        String displayName = displayName(u);
        return map("id", id, "object_type", "User",
                "username", u.s("username"),
                "first_name", u.s("first_name", ""),
                "last_name", u.s("last_name", ""),
                "display_name", displayName,
                "description", displayName,
                "image", img(c, u.s("image")),
                "full_image", img(c, u.s("image")),
                "information", u.s("information", ""),
                "location", u.s("location", ""),
                "public", u.b("public", true),
                "verified", u.b("verified", false),
                "follower_count", followersOf(id).size(),
                "following_count", set(following, id).size(),
                "playlist_count", ownedPlaylists(c, "User", id).size(),
                "is_following", follows(c.viewer, id),
                "follow_requested", pendingRequest(c.viewer, id) != null);
    }

    /** The account the session acts as, in the keys ProfileFragment reads. */
    private Map<String, Object> accountRow(Ctx c) {
        Map<String, Object> row = row(c, c.activeType(), c.activeId());
        if (row != null) {
            row.put("display_name", row.get("description"));
            row.put("verified", true);
        }
        return row;
    }

    private Map<String, Object> myProfile(Ctx c) {
        Rec me = users.get(c.viewer);
        Map<String, Object> result = userFull(c, me);
        List<Object> sections = new ArrayList<>();
        if (c.actingAsSelf()) {
            List<Rec> requests = pendingFollowRequests(c.viewer);
            if (!requests.isEmpty()) {
                List<Object> rows = new ArrayList<>();
                for (Rec request : requests.subList(0, Math.min(3, requests.size()))) {
                    rows.add(followRequestRow(c, request));
                }
                Map<String, Object> section = section("Follow requests", "FollowRequest", rows);
                section.put("section_footer", requests.size() == 1 ? "See 1 follow request" : "See all " + requests.size() + " follow requests");
                sections.add(section);
            }
        }
        result.put("table_data", sections);
        return result;
    }

    private Map<String, Object> userProfile(Ctx c, String id) {
        Rec u = needUser(id);
        Map<String, Object> result = userFull(c, u);
        boolean self = id.equals(c.viewer);
        boolean hidden = !self && !u.b("public", true) && !follows(c.viewer, id);
        List<Object> sections = new ArrayList<>();
        if (hidden) {
            result.put("follower_count", -1);
            Map<String, Object> section = section("PLAYlists", "Playlist", new ArrayList<>());
            section.put("section_empty_message", "This account is private. Follow " + displayName(u) + " to see their PLAYlists and plans.");
            sections.add(section);
        } else {
            if (self || u.b("broadcast_my_attendance", true)) {
                List<Object> going = new ArrayList<>();
                for (String time : upcoming(set(calendars, id))) {
                    going.add(evtRow(c, time));
                }
                Map<String, Object> section = section("Going to", "EventVenueTime", going);
                section.put("section_empty_message", displayName(u) + " has nothing in their calendar yet.");
                sections.add(section);
            }
            List<Object> owned = new ArrayList<>();
            for (String playlist : ownedPlaylists(c, "User", id)) {
                owned.add(playlistRow(c, playlist));
            }
            Map<String, Object> section = section("PLAYlists", "Playlist", owned.size() > 5 ? owned.subList(0, 5) : owned);
            section.put("section_empty_message", displayName(u) + " hasn't made any PLAYlists yet.");
            if (owned.size() > 5) {
                section.put("section_footer", "See all " + owned.size() + " PLAYlists");
                section.put("section_all_results", "playlists/?ios&owner_type=user&owner=" + enc(id));
                section.put("section_see_all_title", displayName(u) + "'s PLAYlists");
            }
            sections.add(section);
        }
        result.put("table_data", sections);
        return result;
    }

    private Map<String, Object> updateUser(Ctx c, String id, Req r) {
        Rec u = needUser(id);
        if (!id.equals(c.viewer)) {
            throw new ApiError(400, "You can only change your own profile.");
        }
        Rec body = body(r);
        for (String key : body.keySet()) {
            Object value = body.get(key);
            switch (key) {
                case "first_name":
                case "last_name":
                case "information":
                case "location":
                    u.put(key, str(value) == null ? "" : str(value).trim());
                    break;
                case "username":
                    checkUsername(str(value).trim(), id);
                    u.put(key, str(value).trim());
                    break;
                case "email": {
                    String email = str(value).trim();
                    Rec other = userByEmail(email);
                    if (other != null && other != u) {
                        throw new ApiError(400, "Another account already uses that email address.");
                    }
                    u.put(key, email);
                    break;
                }
                case "dob":
                    try {
                        LocalDate dob = LocalDate.parse(str(value));
                        if (dob.isAfter(today)) {
                            throw new ApiError(400, "Your date of birth can't be in the future.");
                        }
                        u.put("dob", dob.toString());
                    } catch (DateTimeParseException error) {
                        throw new ApiError(400, "Dates of birth look like yyyy-MM-dd.");
                    }
                    break;
                case "public":
                case "allow_email_communications":
                case "broadcast_my_attendance":
                    u.put(key, bool(value));
                    break;
                default:
                    // Keys the app may send but the store doesn't keep are ignored.
                    break;
            }
        }
        if (u.b("public", true)) {
            // A user who turns public lets everyone who asked in.
            for (Rec request : pendingFollowRequests(id)) {
                request.put("status", "accepted");
                set(following, request.s("requester")).add(id);
            }
        }
        return userFull(c, u);
    }

    private Resp uploadAvatar(Ctx c, Req r) {
        byte[] bytes = r.raw;
        if (r.contentType != null && r.contentType.startsWith("multipart/")) {
            bytes = firstMultipartPart(r.contentType, r.raw);
        }
        if (bytes == null || bytes.length == 0) {
            throw new ApiError(400, "No image was uploaded.");
        }
        String path = "media/avatars/" + c.viewer + "-" + (++nextId) + ".png";
        media.put(path, bytes);
        users.get(c.viewer).put("image", path);
        return ok(map("image", img(c, path), "user", userFull(c, users.get(c.viewer))));
    }

    private static byte[] firstMultipartPart(String contentType, byte[] raw) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return raw;
        }
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("--" + boundary);
        if (start < 0) {
            return raw;
        }
        int headersEnd = text.indexOf("\r\n\r\n", start);
        int end = text.indexOf("\r\n--" + boundary, headersEnd + 4);
        if (headersEnd < 0 || end < 0) {
            return raw;
        }
        return text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private Resp addDevice(Ctx c, Req r) {
        Rec body = body(r);
        List<Rec> list = devices.computeIfAbsent(c.viewer, k -> new ArrayList<>());
        list.removeIf(d -> d.s("id", "").equals(body.s("id", "")));
        list.add(body);
        return ok(map("devices", list.size()));
    }

    private Resp removeDevice(Ctx c, Req r) {
        Rec body = body(r);
        List<Rec> list = devices.computeIfAbsent(c.viewer, k -> new ArrayList<>());
        list.removeIf(d -> d.s("id", "").equals(body.s("id", r.q("id") != null ? r.q("id") : "")));
        return ok(map());
    }

    private Resp notificationSettings(Ctx c, Req r) {
        Rec options = users.get(c.viewer).r("alert_options");
        if (r.method.equals("PATCH") || r.method.equals("PUT") || r.method.equals("POST")) {
            Rec update = body(r).r("alert_options");
            for (String key : update.keySet()) {
                options.put(key, bool(update.get(key)));
            }
            users.get(c.viewer).put("alert_options", options);
        }
        return ok(map("alert_options", options));
    }

    // endregion

    // region Follows and follow requests

    private Resp followers(Ctx c, Req r) {
        if (r.method.equals("POST")) {
            Rec body = body(r);
            String type = body.s("object_type", "User");
            List<String> ids = body.get("object_ids") != null ? body.strings("object_ids") : Collections.singletonList(body.s("object_id"));
            List<Object> requested = new ArrayList<>();
            for (String id : ids) {
                if (follow(c, type, id)) {
                    requested.add(id);
                }
            }
            return ok(map("followed", ids.size() - requested.size(), "follow_requested", requested));
        }
        String id = r.q("object_id");
        String type = r.q("object_type") != null ? r.q("object_type") : "User";
        if (r.method.equals("DELETE")) {
            unfollow(c, type, id);
            return ok(map());
        }
        List<String> ids;
        if (type.equalsIgnoreCase("Playlist")) {
            needPlaylist(c, id);
            ids = new ArrayList<>(set(playlistFollowers, id));
        } else {
            needUser(id);
            ids = new ArrayList<>(r.has("following") ? set(following, id) : followersOf(id));
        }
        List<Object> rows = new ArrayList<>();
        for (String user : ids) {
            if (users.containsKey(user)) {
                rows.add(userRow(c, user));
            }
        }
        if (rows.isEmpty()) {
            rows.add(map("object_type", "ViewListGrouping", "message",
                    r.has("following") ? "Not following anyone yet" : "No followers yet"));
        }
        return ok(page(rows, r));
    }

    /** Follows a user or playlist; returns true when a private user got a follow request instead. */
    private boolean follow(Ctx c, String type, String id) {
        if (type.equalsIgnoreCase("Playlist")) {
            Rec playlist = needPlaylist(c, id);
            if (isOwner(c, playlist)) {
                throw new ApiError(400, "You can't follow your own PLAYlist.");
            }
            if (set(playlistFollowers, id).add(c.viewer) && "User".equals(playlist.s("owner_type"))) {
                alert(playlist.s("owner"), "NEW_PLAYLIST_FOLLOWERS", c.viewer,
                        String.format("[hi]%s[/hi] followed your PLAYlist %s", name(c.viewer), playlist.s("description")),
                        "Playlist", id, Instant.now());
            }
            return false;
        }
        if (!type.equalsIgnoreCase("User")) {
            throw new ApiError(400, "Only users and PLAYlists can be followed.");
        }
        Rec target = needUser(id);
        if (id.equals(c.viewer)) {
            throw new ApiError(400, "You can't follow yourself.");
        }
        if (follows(c.viewer, id)) {
            return false;
        }
        if (!target.b("public", true)) {
            createFollowRequest(c.viewer, id);
            return true;
        }
        set(following, c.viewer).add(id);
        alert(id, "NEW_FOLLOWERS", c.viewer, String.format("[hi]%s[/hi] started following you", name(c.viewer)), "User", c.viewer, Instant.now());
        return false;
    }

    private void unfollow(Ctx c, String type, String id) {
        if (type.equalsIgnoreCase("Playlist")) {
            needPlaylist(c, id);
            if (!set(playlistFollowers, id).remove(c.viewer)) {
                throw new ApiError(400, "You don't follow this PLAYlist.");
            }
            return;
        }
        needUser(id);
        boolean removed = set(following, c.viewer).remove(id);
        Rec request = pendingRequest(c.viewer, id);
        if (request != null) {
            request.put("status", "cancelled");
            removed = true;
        }
        if (!removed) {
            throw new ApiError(400, "You don't follow this user.");
        }
    }

    private Resp friends(Ctx c, Req r) {
        if (r.method.equals("POST")) {
            // A list of Facebook ids: follow the users they belong to.
            int count = 0;
            for (Object fid : r.body instanceof List ? (List<?>) r.body : new ArrayList<>()) {
                Rec user = userByProvider("facebook", str(fid));
                if (user != null && !user.s("id").equals(c.viewer)) {
                    follow(c, "User", user.s("id"));
                    count++;
                }
            }
            return ok(map("followed", count));
        }
        List<String> friends = friendsOf(c.viewer);
        if ("Playlist".equalsIgnoreCase(r.q("object_type"))) {
            needPlaylist(c, r.q("object_id"));
            friends.retainAll(set(playlistFollowers, r.q("object_id")));
        }
        List<Object> rows = new ArrayList<>();
        for (String friend : friends) {
            rows.add(userRow(c, friend));
        }
        return ok(page(rows, r));
    }

    private Map<String, Object> facebookToUser(Ctx c, Req r) {
        List<Object> rows = new ArrayList<>();
        for (String fid : (r.q("fid") != null ? r.q("fid") : "").split(",")) {
            for (Rec user : users.values()) {
                if (fid.trim().length() > 0 && fid.trim().equals(user.s("facebook_id")) && !user.s("id").equals(c.viewer)) {
                    rows.add(userRow(c, user.s("id")));
                }
            }
        }
        return map("results", rows);
    }

    private Resp followRequestsCall(Ctx c, Req r) {
        String id = r.seg(1);
        if (r.method.equals("POST") && id == null) {
            Rec body = body(r);
            String target = body.s("target");
            needUser(target);
            if (target.equals(c.viewer)) {
                throw new ApiError(400, "You can't follow yourself.");
            }
            for (String requester : body.get("users") != null ? body.strings("users") : Collections.singletonList(c.viewer)) {
                if (!requester.equals(c.viewer)) {
                    throw new ApiError(400, "You can only ask to follow for yourself.");
                }
                if (follows(requester, target)) {
                    throw new ApiError(400, "You already follow " + name(target) + ".");
                }
                createFollowRequest(requester, target);
            }
            return ok(map("message", "Follow request sent"));
        }
        if (r.method.equals("POST")) {
            String reply = r.seg(2);
            Rec request = null;
            for (Rec candidate : pendingFollowRequests(c.viewer)) {
                if (candidate.s("id").equals(id) || candidate.s("requester").equals(id)) {
                    request = candidate;
                }
            }
            if (request == null) {
                throw new ApiError(404, "That follow request no longer exists.");
            }
            if ("accept".equals(reply)) {
                request.put("status", "accepted");
                set(following, request.s("requester")).add(c.viewer);
                alert(request.s("requester"), "NEW_FOLLOWERS", c.viewer,
                        String.format("[hi]%s[/hi] accepted your follow request", name(c.viewer)), "User", c.viewer, Instant.now());
            } else if ("reject".equals(reply)) {
                request.put("status", "rejected");
            } else {
                throw new ApiError(400, "Reply with accept or reject.");
            }
            return ok(map("status", request.s("status")));
        }
        List<Object> rows = new ArrayList<>();
        for (Rec request : pendingFollowRequests(c.viewer)) {
            rows.add(followRequestRow(c, request));
        }
        return ok(page(rows, r));
    }

    private void createFollowRequest(String requester, String target) {
        if (pendingRequest(requester, target) != null) {
            return;
        }
        Rec request = new Rec();
        request.put("id", newId("fr"));
        request.put("requester", requester);
        request.put("target", target);
        request.put("created", iso(Instant.now()));
        request.put("status", "pending");
        followRequests.add(request);
        alert(target, "REQUEST_FOLLOW", requester, String.format("[hi]%s[/hi] asked to follow you", name(requester)),
                "FollowRequest", request.s("id"), Instant.now());
    }

    private Map<String, Object> followRequestRow(Ctx c, Rec request) {
        Map<String, Object> requester = userRow(c, request.s("requester"));
        return map("id", request.s("id"), "object_type", "FollowRequest", "requester", requester, "user", requester,
                "description", requester.get("display_name"), "image", requester.get("image"),
                "created", request.s("created"));
    }

    // endregion

    // region Categories, search, inspire me, onboarding

    private Map<String, Object> categoriesList(Req r) {
        String parent = r.q("parent");
        List<Object> rows = new ArrayList<>();
        for (Rec category : categories.values()) {
            boolean root = category.s("parent") == null;
            if (parent != null ? parent.equals(category.s("parent")) : root) {
                rows.add(categoryRow(category, r));
            }
        }
        return map("table_data", rows);
    }

    private Map<String, Object> categoryRow(Rec category, Req r) {
        int children = count(categories.values(), x -> category.s("id").equals(x.s("parent")));
        return map("id", category.s("id"), "object_type", "Category", "description", category.s("description"),
                "image", category.s("image") != null ? r.origin() + category.s("image") : null,
                "child_count", children, "parent", category.s("parent"));
    }

    private static final String[][] SEARCH_SECTIONS = {
            {"Event", "Events"}, {"Venue", "Places"}, {"FamousEntity", "Performers"},
            {"Organisation", "Brands"}, {"Playlist", "PLAYlists"}, {"User", "People"}};

    private Map<String, Object> search(Ctx c, Req r) {
        String query = blankToNull(r.q("query"));
        String category = blankToNull(r.q("category_id"));
        String type = blankToNull(r.q("object_type"));
        double[] location = parseLocation(r.q("location"));
        double radius = parseDouble(r.q("radius"), 0);
        if ("true".equals(r.q("map"))) {
            String mapType = type == null || type.equalsIgnoreCase("Event") ? "EventVenue" : type;
            List<Object> rows = searchRows(c, mapType, query, category, location, radius > 0 ? radius : 0, true);
            return page(rows, r);
        }
        if (type != null) {
            List<Object> rows = searchRows(c, type, query, category, location, radius, false);
            if (r.has("list")) {
                return page(rows, r);
            }
            Map<String, Object> paged = page(rows, r);
            Map<String, Object> section = section(headerFor(type), type, paged.get("table_data"));
            addSearchKeys(section, query, category, type);
            paged.put("table_data", list(section));
            return paged;
        }
        List<Object> sections = new ArrayList<>();
        int total = 0;
        for (String[] entry : SEARCH_SECTIONS) {
            if (category != null && entry[0].equals("User")) {
                continue;
            }
            List<Object> rows = searchRows(c, entry[0], query, category, location, radius, false);
            if (rows.isEmpty()) {
                continue;
            }
            total += rows.size();
            Map<String, Object> section = section(entry[1], entry[0], rows.size() > 5 ? new ArrayList<>(rows.subList(0, 5)) : rows);
            addSearchKeys(section, query, category, entry[0]);
            section.put("section_result_count", rows.size());
            if (rows.size() > 5) {
                section.put("section_footer", "See all " + rows.size() + " " + entry[1]);
            }
            sections.add(section);
        }
        return map("table_data", sections, "result_count", total, "next_offset", 0);
    }

    private void addSearchKeys(Map<String, Object> section, String query, String category, String type) {
        StringBuilder url = new StringBuilder("search/?ios");
        if (query != null) {
            url.append("&query=").append(enc(query));
            section.put("search_query_key", query);
        }
        if (category != null) {
            url.append("&category_id=").append(enc(category));
            section.put("search_category_id_key", category);
        }
        url.append("&object_type=").append(type).append("&list");
        section.put("section_all_results", url.toString());
        String header = headerFor(type);
        if (query != null) {
            section.put("section_see_all_title", header + " matching \"" + query + "\"");
        } else if (category != null && categories.containsKey(category)) {
            section.put("section_see_all_title", categories.get(category).s("description") + " " + header);
        }
    }

    private static String headerFor(String type) {
        for (String[] entry : SEARCH_SECTIONS) {
            if (entry[0].equalsIgnoreCase(type)) {
                return entry[1];
            }
        }
        return type.equalsIgnoreCase("EventVenue") || type.equalsIgnoreCase("EventVenueTime") ? "Events" : type;
    }

    private List<Object> searchRows(Ctx c, String type, String query, String category, double[] location, double radius, boolean byDistance) {
        Set<String> categoryIds = category != null ? categorySubtree(category) : null;
        List<Object> rows = new ArrayList<>();
        List<Object[]> scored = new ArrayList<>();
        String t = type.toLowerCase(Locale.ROOT);
        switch (t) {
            case "event":
                for (Rec event : events.values()) {
                    List<String> upcomingTimes = upcoming(timesOfEvent(event.s("id")));
                    if (upcomingTimes.isEmpty() || !inCategory(event.s("category"), categoryIds)
                            || !matches(query, eventSearchText(event)) || !nearAny(upcomingTimes, location, radius)) {
                        continue;
                    }
                    scored.add(new Object[]{eventRow(c, event.s("id")), instant(upcomingTimes.get(0)).toEpochMilli(), nearest(upcomingTimes, location)});
                }
                break;
            case "eventvenue":
                for (Rec ev : eventVenues.values()) {
                    Rec event = events.get(ev.s("event"));
                    List<String> upcomingTimes = upcoming(timesOfEventVenue(ev.s("id")));
                    if (upcomingTimes.isEmpty() || !inCategory(event.s("category"), categoryIds)
                            || !matches(query, eventSearchText(event)) || !nearAny(upcomingTimes, location, radius)) {
                        continue;
                    }
                    scored.add(new Object[]{evRow(c, ev.s("id"), null), instant(upcomingTimes.get(0)).toEpochMilli(), nearest(upcomingTimes, location)});
                }
                break;
            case "eventvenuetime":
                for (String time : upcoming(times.keySet())) {
                    Rec event = eventOfTime(time);
                    if (!inCategory(event.s("category"), categoryIds) || !matches(query, eventSearchText(event))
                            || !nearAny(Collections.singletonList(time), location, radius)) {
                        continue;
                    }
                    scored.add(new Object[]{evtRow(c, time), instant(time).toEpochMilli(), nearest(Collections.singletonList(time), location)});
                }
                break;
            case "venue":
                for (Rec venue : venues.values()) {
                    double distance = distance(location, venue.r("location"));
                    if (!inCategory(venue.s("category"), categoryIds) || !matches(query, text(venue, "description", "city", "postcode")
                            + " " + categoryName(venue.s("category"))) || (radius > 0 && distance > radius)) {
                        continue;
                    }
                    scored.add(new Object[]{venueRow(c, venue.s("id")), 0L, distance});
                }
                break;
            case "famousentity":
                for (Rec entity : famousEntities.values()) {
                    if (!inCategory(entity.s("category"), categoryIds) || !matches(query, text(entity, "name", "information")
                            + " " + categoryName(entity.s("category")))) {
                        continue;
                    }
                    scored.add(new Object[]{famousEntityRow(c, entity.s("id")), 0L, 0.0});
                }
                break;
            case "organisation":
                for (Rec organisation : organisations.values()) {
                    double distance = distance(location, organisation.r("location"));
                    if (!inCategory(organisation.s("category"), categoryIds) || !matches(query, text(organisation, "description", "information")
                            + " " + categoryName(organisation.s("category"))) || (radius > 0 && distance > radius)) {
                        continue;
                    }
                    scored.add(new Object[]{organisationRow(c, organisation.s("id")), 0L, distance});
                }
                break;
            case "playlist":
                for (Rec playlist : playlists.values()) {
                    if (!visible(c, playlist) || !inCategory(playlist.s("category"), categoryIds)
                            || !matches(query, playlist.s("description", "") + " " + categoryName(playlist.s("category")))) {
                        continue;
                    }
                    scored.add(new Object[]{playlistRow(c, playlist.s("id")), 0L, 0.0});
                }
                break;
            case "user":
                if (categoryIds != null) {
                    break;
                }
                for (Rec user : users.values()) {
                    if (user.s("id").equals(c.viewer) || "guest".equals(user.s("login_type"))
                            || !matches(query, text(user, "username", "first_name", "last_name"))) {
                        continue;
                    }
                    scored.add(new Object[]{userRow(c, user.s("id")), 0L, 0.0});
                }
                break;
            default:
                throw new ApiError(400, "Unknown object_type \"" + type + "\".");
        }
        if (byDistance || (location != null && (t.equals("venue") || t.equals("organisation")))) {
            scored.sort(Comparator.comparingDouble(o -> (Double) o[2]));
        } else {
            scored.sort(Comparator.comparingLong(o -> (Long) o[1]));
        }
        for (Object[] entry : scored) {
            rows.add(entry[0]);
        }
        return rows;
    }

    private String eventSearchText(Rec event) {
        StringBuilder text = new StringBuilder(text(event, "description", "information"));
        text.append(' ').append(categoryName(event.s("category")));
        for (String performer : performersOfEvent(event.s("id"))) {
            text.append(' ').append(famousEntities.get(performer).s("name"));
        }
        for (Rec ev : eventVenues.values()) {
            if (ev.s("event").equals(event.s("id"))) {
                Rec venue = venues.get(ev.s("venue"));
                text.append(' ').append(text(venue, "description", "city"));
            }
        }
        Rec organisation = organisations.get(event.s("organisation"));
        if (organisation != null) {
            text.append(' ').append(organisation.s("description"));
        }
        return text.toString();
    }

    private Map<String, Object> inspireMe(Ctx c) {
        List<Object> sections = new ArrayList<>();
        List<Object> picks = new ArrayList<>();
        for (Rec playlist : playlists.values()) {
            if (visible(c, playlist) && "Organisation".equals(playlist.s("owner_type"))) {
                picks.add(playlistRow(c, playlist.s("id")));
            }
        }
        sections.add(section("Popular PLAYlists", "Playlist", picks));
        List<Object> week = new ArrayList<>();
        for (String time : upcoming(times.keySet())) {
            if (instant(time).isBefore(now.plusSeconds(8 * 86400L))) {
                week.add(evtRow(c, time));
            }
        }
        sections.add(section("This week", "EventVenueTime", week));
        List<Object> performers = new ArrayList<>();
        for (Rec entity : famousEntities.values()) {
            performers.add(famousEntityRow(c, entity.s("id")));
        }
        sections.add(section("Performers on tour", "FamousEntity", performers));
        List<Object> comingUp = new ArrayList<>();
        for (Object row : searchRows(c, "EventVenue", null, null, null, 0, false)) {
            comingUp.add(row);
        }
        sections.add(section("Coming up", "EventVenue", comingUp));
        List<Object> people = new ArrayList<>();
        for (Rec user : users.values()) {
            String id = user.s("id");
            if (!id.equals(c.viewer) && !follows(c.viewer, id) && !"guest".equals(user.s("login_type"))) {
                people.add(userRow(c, id));
            }
        }
        sections.add(section("People to follow", "User", people));
        List<Object> series = new ArrayList<>();
        for (Object row : searchRows(c, "Event", null, null, null, 0, false)) {
            series.add(row);
        }
        sections.add(section("Events", "Event", series));
        sections.removeIf(s -> ((List<?>) ((Map<?, ?>) s).get("section_data")).isEmpty());
        return map("table_data", sections);
    }

    private Map<String, Object> onboardingPlaylists(Ctx c) {
        List<Object> rows = new ArrayList<>();
        for (Rec category : categories.values()) {
            if (category.s("parent") != null) {
                continue;
            }
            Set<String> subtree = categorySubtree(category.s("id"));
            List<Object> picks = new ArrayList<>();
            for (Rec playlist : playlists.values()) {
                if (playlist.b("public", true) && subtree.contains(playlist.s("category")) && !isOwner(c, playlist)) {
                    picks.add(map("id", playlist.s("id"), "object_type", "Playlist", "description", playlist.s("description"),
                            "image", img(c, playlist.s("image")), "is_following", set(playlistFollowers, playlist.s("id")).contains(c.viewer)));
                }
            }
            if (!picks.isEmpty()) {
                rows.add(map("id", category.s("id"), "object_type", "Category", "description", category.s("description"),
                        "image", img(c, category.s("image")), "playlists", picks));
            }
        }
        return map("table_data", rows);
    }

    // endregion

    // region Notifications: news feed and alerts

    private Map<String, Object> notifications(Ctx c, Req r) {
        String type = r.q("type") != null ? r.q("type") : "n";
        List<Object> rows = new ArrayList<>();
        if (type.equals("n")) {
            List<Rec> items = new ArrayList<>(feed);
            items.sort((x, y) -> ((Instant) y.get("created")).compareTo((Instant) x.get("created")));
            for (Rec item : items) {
                Map<String, Object> row = feedRow(c, item);
                if (row != null) {
                    rows.add(row);
                }
            }
            return page(rows, r);
        }
        List<Rec> mine = new ArrayList<>();
        for (Rec alert : alerts) {
            if (!alert.s("user").equals(c.viewer) || !renderable(alert)) {
                continue;
            }
            String kind = alert.s("alert_type");
            boolean people = kind.equals("NEW_FOLLOWERS") || kind.equals("REQUEST_FOLLOW");
            boolean eventsKind = kind.equals("EVENT_INVITE") || kind.equals("TICKETS_ON_SALE") || kind.equals("EVENT_CHANGES");
            if (type.equals("a") || (type.equals("p") && people) || (type.equals("e") && eventsKind)) {
                mine.add(alert);
            }
        }
        mine.sort((x, y) -> ((Instant) y.get("created")).compareTo((Instant) x.get("created")));
        for (Rec alert : mine) {
            rows.add(alertRow(c, alert));
        }
        Map<String, Object> result = page(rows, r);
        if (type.equals("a") && parseInt(r.q("offset"), 0) == 0) {
            for (Rec alert : mine) {
                alert.put("seen", true);
            }
        }
        return result;
    }

    private void alert(String user, String kind, String actor, String text, String entityType, String entityId, Instant when) {
        if (user == null || !users.containsKey(user) || user.equals(actor)) {
            return;
        }
        Rec alert = new Rec();
        alert.put("id", newId("al"));
        alert.put("user", user);
        alert.put("alert_type", kind);
        alert.put("actor", actor);
        alert.put("text", text);
        alert.put("entity_type", entityType);
        alert.put("entity_id", entityId);
        alert.put("created", when);
        alert.put("seen", false);
        alerts.add(alert);
    }

    private boolean renderable(Rec alert) {
        String id = alert.s("entity_id");
        switch (alert.s("entity_type")) {
            case "User":
                return users.containsKey(id);
            case "Playlist":
                return playlists.containsKey(id);
            case "FollowRequest":
                return findById(followRequests, id) != null;
            case "EventInvite":
                return findById(eventInvites, id) != null;
            case "PlaylistCollaborationInvite": {
                Rec invite = findById(playlistInvites, id);
                return invite != null && playlists.containsKey(invite.s("playlist"));
            }
            default:
                return false;
        }
    }

    private Map<String, Object> alertRow(Ctx c, Rec alert) {
        String id = alert.s("entity_id");
        Map<String, Object> entity;
        switch (alert.s("entity_type")) {
            case "User":
                entity = userRow(c, id);
                break;
            case "Playlist":
                entity = playlistRow(c, id);
                break;
            case "FollowRequest": {
                Rec request = findById(followRequests, id);
                entity = followRequestRow(c, request);
                entity.put("status", request.s("status"));
                break;
            }
            case "EventInvite":
                entity = eventInviteRow(c, findById(eventInvites, id));
                break;
            default:
                entity = playlistInviteRow(c, findById(playlistInvites, id));
                break;
        }
        Rec actor = users.get(alert.s("actor"));
        return map("id", alert.s("id"), "object_type", "Alert", "alert_type", alert.s("alert_type"),
                "description", alert.s("text"), "updated", iso((Instant) alert.get("created")),
                "image", actor != null ? img(c, actor.s("image")) : null, "seen", alert.b("seen", false),
                "entity", entity);
    }

    private Map<String, Object> feedRow(Ctx c, Rec item) {
        String kind = item.s("object_type");
        String actor = item.s("actor");
        Rec playlist = playlists.get(item.s("playlist"));
        if (item.s("playlist") != null && (playlist == null || !visible(c, playlist))) {
            return null;
        }
        boolean seesActor = actor != null && users.containsKey(actor) && (actor.equals(c.viewer) || follows(c.viewer, actor));
        boolean seesPlaylist = playlist != null && (isOwner(c, playlist) || set(playlistFollowers, playlist.s("id")).contains(c.viewer)
                || set(collaborators, playlist.s("id")).contains(c.viewer));
        Map<String, Object> row = map("id", item.s("id"), "object_type", kind, "updated", iso((Instant) item.get("created")));
        List<Object> carouselItems = new ArrayList<>();
        switch (kind) {
            case "NewPlaylist":
                if (!seesActor || playlist == null) {
                    return null;
                }
                row.put("description", String.format("[hi]%s[/hi] created the PLAYlist %s", name(actor), playlist.s("description")));
                row.put("image", img(c, users.get(actor).s("image")));
                row.put("user", userRow(c, actor));
                row.put("playlist", playlistRow(c, playlist.s("id")));
                row.put("events_count", playlistTimes(playlist.s("id")).size());
                row.put("sources_count", entries.getOrDefault(playlist.s("id"), new ArrayList<>()).size());
                row.put("full_image", img(c, playlistImage(playlist)));
                return row;
            case "AddedSources":
                if (!(seesActor || seesPlaylist) || playlist == null) {
                    return null;
                }
                for (Rec source : recs(item.l("sources"))) {
                    Map<String, Object> sourceRow = row(c, source.s("object_type"), source.s("object_id"));
                    if (sourceRow != null) {
                        carouselItems.add(sourceRow);
                    }
                }
                row.put("description", String.format("[hi]%s[/hi] has new sources", playlist.s("description")));
                row.put("playlist", playlistRow(c, playlist.s("id")));
                row.put("image", img(c, playlistImage(playlist)));
                if (actor != null && users.containsKey(actor)) {
                    row.put("user", userRow(c, actor));
                }
                return withItems(c, item, row, carouselItems, "source");
            case "AddedEvents":
                if (!seesPlaylist && !(playlist != null && "Organisation".equals(playlist.s("owner_type")))) {
                    return null;
                }
                for (String time : upcoming(item.strings("events"))) {
                    carouselItems.add(evtRow(c, time));
                }
                row.put("description", String.format("[hi]%s[/hi] has new events", playlist.s("description")));
                row.put("playlist", playlistRow(c, playlist.s("id")));
                row.put("image", img(c, playlistImage(playlist)));
                return withItems(c, item, row, carouselItems, "event");
            case "AddedCalendarEvents":
                if (!seesActor || !users.get(actor).b("broadcast_my_attendance", true)) {
                    return null;
                }
                for (String time : upcoming(item.strings("events"))) {
                    carouselItems.add(evtRow(c, time));
                }
                row.put("description", String.format("[hi]%s[/hi] added %s to their calendar", name(actor),
                        carouselItems.size() == 1 ? eventName(item.strings("events").get(0)) : "new events"));
                row.put("user", userRow(c, actor));
                row.put("image", img(c, users.get(actor).s("image")));
                return withItems(c, item, row, carouselItems, "event");
            case "NewTickets": {
                String time = item.s("event");
                if (!times.containsKey(time) || expired(time)) {
                    return null;
                }
                row.put("description", String.format("Tickets are on sale for [hi]%s[/hi]", eventName(time)));
                row.put("event", evtRow(c, time));
                row.put("image", img(c, eventOfTime(time).s("image")));
                if (playlist != null) {
                    row.put("playlist", playlistRow(c, playlist.s("id")));
                }
                return row;
            }
            case "NewPartner": {
                Rec partner = item.r("partner");
                Map<String, Object> partnerRow = row(c, partner.s("object_type"), partner.s("id"));
                if (partnerRow == null) {
                    return null;
                }
                row.put("description", String.format("[hi]%s[/hi] has joined", partnerRow.get("description")));
                row.put("partner", partnerRow);
                row.put("image", partnerRow.get("image"));
                return row;
            }
            default:
                return null;
        }
    }

    /** One item goes under its own key; several make a carousel, with a tail that loads the rest. */
    private Map<String, Object> withItems(Ctx c, Rec item, Map<String, Object> row, List<Object> items, String singleKey) {
        if (items.isEmpty()) {
            return null;
        }
        if (items.size() == 1) {
            row.put(singleKey, items.get(0));
            return row;
        }
        List<Object> carousel = new ArrayList<>(items.subList(0, Math.min(4, items.size())));
        if (items.size() > 4) {
            String link = "notifications/carousel/?ios&item=" + enc(item.s("id")) + "&offset=4";
            carousel.add(map("id", item.s("id") + "-tail", "object_type", "CarouselTail",
                    "load_more_link_label", "See " + (items.size() - 4) + " more", "load_more_link", link));
            row.put("load_more_link", link);
        }
        row.put("carousel", carousel);
        return row;
    }

    private Map<String, Object> carousel(Ctx c, Req r) {
        Rec item = findById(feed, r.q("item"));
        if (item == null) {
            throw new ApiError(404, "That news item no longer exists.");
        }
        Map<String, Object> row = feedRow(c, item);
        List<Object> items = new ArrayList<>();
        if (row != null) {
            if (item.s("object_type").equals("AddedSources")) {
                for (Rec source : recs(item.l("sources"))) {
                    Map<String, Object> sourceRow = row(c, source.s("object_type"), source.s("object_id"));
                    if (sourceRow != null) {
                        items.add(sourceRow);
                    }
                }
            } else {
                for (String time : upcoming(item.strings("events"))) {
                    items.add(evtRow(c, time));
                }
            }
        }
        int offset = parseInt(r.q("offset"), 0);
        return map("table_data", offset < items.size() ? new ArrayList<>(items.subList(offset, items.size())) : new ArrayList<>());
    }

    /** Adds to a recent feed item of the same kind by the same actor, or starts a new one. */
    private void record(String kind, String actor, String playlist, String listKey, Map<String, Object> value) {
        for (Rec item : listKey == null ? new ArrayList<Rec>() : feed) {
            if (item.s("object_type").equals(kind) && actor.equals(item.s("actor"))
                    && (playlist == null || playlist.equals(item.s("playlist")))
                    && ((Instant) item.get("created")).isAfter(Instant.now().minusSeconds(3600))) {
                List<Object> values = item.l(listKey);
                Object entry = listKey.equals("events") ? value.get("id") : value;
                if (!values.contains(entry)) {
                    values.add(entry);
                }
                item.put(listKey, values);
                item.put("created", Instant.now());
                return;
            }
        }
        Rec item = new Rec();
        item.put("id", newId("n"));
        item.put("object_type", kind);
        item.put("actor", actor);
        if (playlist != null) {
            item.put("playlist", playlist);
        }
        if (listKey != null) {
            item.put(listKey, new ArrayList<>(Collections.singletonList(listKey.equals("events") ? value.get("id") : value)));
        }
        item.put("created", Instant.now());
        feed.add(item);
    }

    // endregion

    // region Calendar, invites, tickets, line-up

    private Resp calendar(Ctx c, Req r) {
        if (r.method.equals("POST")) {
            String time = body(r).s("event_venue_time");
            needRec(times, time, "EventVenueTime");
            if (expired(time)) {
                throw new ApiError(400, "This event has already taken place.");
            }
            if (set(calendars, c.viewer).add(time)) {
                record("AddedCalendarEvents", c.viewer, null, "events", map("id", time));
            }
            return ok(map("message", "Added to your Calendar", "event_venue_time", evtRow(c, time)));
        }
        if (r.method.equals("DELETE")) {
            String time = r.q("event_venue_time");
            if (!set(calendars, c.viewer).remove(time)) {
                throw new ApiError(404, "That event isn't in your calendar.");
            }
            for (Rec item : feed) {
                if (item.s("object_type").equals("AddedCalendarEvents") && c.viewer.equals(item.s("actor"))) {
                    item.l("events").remove(time);
                }
            }
            return ok(map());
        }
        List<String> mine = upcoming(set(calendars, c.viewer));
        List<Object> sections = new ArrayList<>();
        if (r.has("list")) {
            List<Rec> invites = pendingEventInvites(c.viewer);
            if (!invites.isEmpty()) {
                List<Object> rows = new ArrayList<>();
                for (Rec invite : invites.subList(0, Math.min(2, invites.size()))) {
                    rows.add(eventInviteRow(c, invite));
                }
                Map<String, Object> section = section("Invitations", "EventInvite", rows);
                section.put("section_footer", invites.size() == 1 ? "See 1 invitation" : "See all " + invites.size() + " invitations");
                sections.add(section);
            }
            DateTimeFormatter heading = DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.UK);
            Map<String, List<Object>> byDay = new LinkedHashMap<>();
            for (String time : mine) {
                byDay.computeIfAbsent(times.get(time).s("date"), k -> new ArrayList<>()).add(evtRow(c, time));
            }
            for (Map.Entry<String, List<Object>> day : byDay.entrySet()) {
                sections.add(section(LocalDate.parse(day.getKey()).format(heading), "EventVenueTime", day.getValue()));
            }
            return ok(map("table_data", sections));
        }
        YearMonth first = YearMonth.from(today);
        YearMonth last = first.plusMonths(2);
        for (String time : mine) {
            YearMonth month = YearMonth.from(LocalDate.parse(times.get(time).s("date")));
            if (month.isAfter(last)) {
                last = month;
            }
        }
        DateTimeFormatter heading = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.UK);
        for (YearMonth month = first; !month.isAfter(last); month = month.plusMonths(1)) {
            List<Object> rows = new ArrayList<>();
            for (String time : mine) {
                if (YearMonth.from(LocalDate.parse(times.get(time).s("date"))).equals(month)) {
                    Map<String, Object> row = evtRow(c, time);
                    row.put("day_of_month", LocalDate.parse(times.get(time).s("date")).getDayOfMonth());
                    rows.add(row);
                }
            }
            Map<String, Object> section = section(month.atDay(1).format(heading), "EventVenueTime", rows);
            section.put("section_date", month.atDay(1).toString());
            sections.add(section);
        }
        return ok(map("table_data", sections));
    }

    private Resp eventInvitesCall(Ctx c, Req r) {
        String id = r.seg(1);
        if ("friends".equals(id)) {
            String time = r.q("event");
            needRec(times, time, "EventVenueTime");
            List<Object> rows = new ArrayList<>();
            for (String friend : friendsOf(c.viewer)) {
                String status = set(calendars, friend).contains(time) ? "going"
                        : invitePending(eventInvites, friend, "event_venue_time", time) ? "invited" : "uninvited";
                Map<String, Object> row = userRow(c, friend);
                row.put("status", status);
                rows.add(row);
            }
            return ok(map("default_message", "Come with me to " + eventName(time) + "!", "table_data", rows));
        }
        if (r.method.equals("POST") && id == null) {
            Rec body = body(r);
            String time = body.s("target");
            needRec(times, time, "EventVenueTime");
            if (expired(time)) {
                throw new ApiError(400, "This event has already taken place.");
            }
            int sent = 0;
            for (String user : body.strings("users")) {
                needUser(user);
                if (user.equals(c.viewer) || set(calendars, user).contains(time) || invitePending(eventInvites, user, "event_venue_time", time)) {
                    continue;
                }
                Rec invite = new Rec();
                invite.put("id", newId("ei"));
                invite.put("inviter", c.viewer);
                invite.put("invitee", user);
                invite.put("event_venue_time", time);
                invite.put("message", body.s("message", ""));
                invite.put("created", iso(Instant.now()));
                invite.put("status", "pending");
                eventInvites.add(invite);
                alert(user, "EVENT_INVITE", c.viewer, String.format("[hi]%s[/hi] invited you to %s", name(c.viewer), eventName(time)),
                        "EventInvite", invite.s("id"), Instant.now());
                sent++;
            }
            return ok(map("message", sent == 0 ? "Nobody new to invite" : sent == 1 ? "Invitation sent" : sent + " invitations sent"));
        }
        if (r.method.equals("POST")) {
            Rec invite = findById(eventInvites, id);
            if (invite == null || !invite.s("invitee").equals(c.viewer) || !"pending".equals(invite.s("status"))) {
                throw new ApiError(404, "That invitation no longer exists.");
            }
            String reply = r.seg(2);
            if ("accept".equals(reply)) {
                invite.put("status", "accepted");
                set(calendars, c.viewer).add(invite.s("event_venue_time"));
                record("AddedCalendarEvents", c.viewer, null, "events", map("id", invite.s("event_venue_time")));
            } else if ("reject".equals(reply)) {
                invite.put("status", "rejected");
            } else if ("ignore".equals(reply)) {
                invite.put("status", "ignored");
            } else {
                throw new ApiError(400, "Reply with accept, reject or ignore.");
            }
            return ok(map("status", invite.s("status")));
        }
        List<Object> rows = new ArrayList<>();
        for (Rec invite : pendingEventInvites(c.viewer)) {
            rows.add(eventInviteRow(c, invite));
        }
        return ok(page(rows, r));
    }

    private Map<String, Object> eventInviteRow(Ctx c, Rec invite) {
        Map<String, Object> time = evtRow(c, invite.s("event_venue_time"));
        return map("id", invite.s("id"), "object_type", "EventInvite", "event_venue_time", time,
                "inviter", userRow(c, invite.s("inviter")), "message", invite.s("message", ""),
                "created", invite.s("created"), "status", invite.s("status"),
                "description", time.get("description"), "image", time.get("image"));
    }

    private Map<String, Object> tickets(Ctx c, Req r) {
        Rec time = needRec(times, r.q("event_venue_time"), "EventVenueTime");
        List<Object> rows = new ArrayList<>();
        int n = 0;
        for (Rec ticket : recs(time.l("tickets"))) {
            n++;
            rows.add(map("id", time.s("id") + "-t" + n, "object_type", "Ticket", "name", ticket.s("name"),
                    "type", ticket.s("type", ""), "price", ticket.s("price", ""),
                    "start_time", ticket.s("start_time", "On sale now"), "image", img(c, ticket.s("image", eventOfTime(time.s("id")).s("image"))),
                    "url", ticket.s("url"), "enabled", ticket.b("enabled", true) && !expired(time.s("id"))));
        }
        return map("info_message", rows.isEmpty() ? "No tickets are on sale for this date." : "Prices include booking fees.", "table_data", rows);
    }

    private Resp myLineup(Ctx c, Req r) {
        if (r.method.equals("POST")) {
            String performance = body(r).s("festival_performance");
            needRec(performances, performance, "Performance");
            set(lineups, c.viewer).add(performance);
            return ok(map("festival_performance", performance, "in_user_lineup", true));
        }
        if (r.method.equals("DELETE")) {
            String performance = r.seg(1);
            needRec(performances, performance, "Performance");
            set(lineups, c.viewer).remove(performance);
            return ok(map("festival_performance", performance, "in_user_lineup", false));
        }
        List<Object> ids = new ArrayList<>(set(lineups, c.viewer));
        return ok(map("table_data", ids));
    }

    // endregion

    // region Events, venues, organisations, performers

    private Map<String, Object> eventsList(Ctx c, Req r) {
        List<String> timeIds;
        boolean eventVenueRows = false;
        if (r.q("playlist") != null) {
            needPlaylist(c, r.q("playlist"));
            timeIds = playlistTimes(r.q("playlist"));
        } else if (r.q("event") != null) {
            timeIds = upcoming(timesOfEvent(needRec(events, r.q("event"), "Event").s("id")));
        } else if (r.q("event_venue") != null) {
            timeIds = upcoming(timesOfEventVenue(needRec(eventVenues, r.q("event_venue"), "EventVenue").s("id")));
        } else if (r.q("user") != null) {
            timeIds = upcoming(set(calendars, needUser(r.q("user")).s("id")));
        } else if (r.q("venue") != null || r.q("organisation") != null || r.q("famous_entity") != null) {
            eventVenueRows = true;
            timeIds = null;
        } else {
            timeIds = upcoming(times.keySet());
        }
        double[] location = parseLocation(r.q("location"));
        String from = r.q("start_date_0");
        String to = r.q("start_date_1");
        List<Object> rows = new ArrayList<>();
        if (eventVenueRows) {
            List<String> evs = r.q("venue") != null ? eventVenuesAtVenue(needRec(venues, r.q("venue"), "Venue").s("id"))
                    : r.q("organisation") != null ? eventVenuesOfOrganisation(needRec(organisations, r.q("organisation"), "Organisation").s("id"))
                    : eventVenuesOfPerformer(needRec(famousEntities, r.q("famous_entity"), "FamousEntity").s("id"));
            for (String ev : evs) {
                String date = from;
                if (date == null || timesOfEventVenue(ev).stream().anyMatch(t -> inDates(t, from, to))) {
                    rows.add(evRow(c, ev, date));
                }
            }
            return page(rows, r);
        }
        List<String> filtered = new ArrayList<>();
        for (String time : timeIds) {
            if (inDates(time, from, to)) {
                filtered.add(time);
            }
        }
        if ("distance".equals(r.q("ordering")) && location != null) {
            filtered.sort(Comparator.comparingDouble(t -> distance(location, venueOfTime(t).r("location"))));
        }
        for (String time : filtered) {
            rows.add(evtRow(c, time));
        }
        return page(rows, r);
    }

    private Map<String, Object> eventProfile(Ctx c, Rec event, String startDate) {
        String id = event.s("id");
        Map<String, Object> result = eventRow(c, id);
        putDetails(c, result, event);
        List<String> upcomingTimes = upcoming(timesOfEvent(id));
        Set<String> dates = new LinkedHashSet<>();
        for (String time : upcomingTimes) {
            dates.add(times.get(time).s("date"));
        }
        result.put("available_dates", new ArrayList<>(dates));
        result.put("playlists_added_to_count", playlistsWithTimes(c, upcomingTimes).size());
        putGoing(c, result, upcomingTimes);
        List<Object> sections = new ArrayList<>();
        sections.add(informationSection());
        List<Object> timeRows = new ArrayList<>();
        for (String time : upcomingTimes) {
            if (startDate == null || startDate.equals(times.get(time).s("date"))) {
                timeRows.add(evtRow(c, time));
            }
        }
        Map<String, Object> dateSection = section("Dates & venues", "EventVenueTime", timeRows);
        dateSection.put("section_empty_message", "There are no dates for this event on that day.");
        sections.add(dateSection);
        List<Object> performers = new ArrayList<>();
        for (String performer : performersOfEvent(id)) {
            performers.add(famousEntityRow(c, performer));
        }
        if (!performers.isEmpty()) {
            sections.add(section("Line up", "FamousEntity", performers));
        }
        sections.add(playlistsSection(c, playlistsWithTimes(c, upcomingTimes), "playlists/?ios&event=" + enc(id),
                "This event isn't in any PLAYlists yet."));
        result.put("table_data", sections);
        return result;
    }

    private Map<String, Object> eventVenueProfile(Ctx c, Rec ev, String date) {
        String id = ev.s("id");
        Rec event = events.get(ev.s("event"));
        List<String> all = upcoming(timesOfEventVenue(id));
        if (date == null && !all.isEmpty()) {
            date = times.get(all.get(0)).s("date");
        }
        Map<String, Object> result = evRow(c, id, date);
        putDetails(c, result, event);
        List<Object> timeRows = new ArrayList<>();
        List<String> onDate = new ArrayList<>();
        for (String time : sortedTimes(timesOfEventVenue(id))) {
            if (date == null || date.equals(times.get(time).s("date"))) {
                onDate.add(time);
                Map<String, Object> row = evtRow(c, time);
                row.put("table_data", lineupSections(c, time));
                timeRows.add(row);
            }
        }
        result.put("event_venue_times", timeRows);
        result.put("expired", all.isEmpty());
        result.put("playlists_added_to_count", playlistsWithTimes(c, onDate).size());
        putGoing(c, result, onDate);
        List<Object> sections = new ArrayList<>();
        sections.add(informationSection());
        List<Object> performers = new ArrayList<>();
        for (String performer : performersOfEvent(event.s("id"))) {
            performers.add(famousEntityRow(c, performer));
        }
        if (!performers.isEmpty()) {
            sections.add(section("Performers", "FamousEntity", performers));
        }
        List<Object> otherDates = new ArrayList<>();
        for (String time : all) {
            if (!onDate.contains(time)) {
                otherDates.add(evtRow(c, time));
            }
        }
        if (!otherDates.isEmpty()) {
            sections.add(section("Other dates", "EventVenueTime", otherDates));
        }
        sections.add(playlistsSection(c, playlistsWithTimes(c, all), "playlists/?ios&event=" + enc(event.s("id")),
                "This event isn't in any PLAYlists yet."));
        result.put("table_data", sections);
        return result;
    }

    private Map<String, Object> eventVenueTimeProfile(Ctx c, Rec time) {
        String id = time.s("id");
        Map<String, Object> result = evtRow(c, id);
        putDetails(c, result, eventOfTime(id));
        List<Object> sections = new ArrayList<>(lineupSections(c, id));
        sections.add(informationSection());
        List<Object> performers = new ArrayList<>();
        for (String performer : performersOfEvent(eventOfTime(id).s("id"))) {
            performers.add(famousEntityRow(c, performer));
        }
        if (!performers.isEmpty()) {
            Map<String, Object> section = section("Performers", "FamousEntity", performers);
            section.put("section_count", performers.size());
            sections.add(section);
        }
        Map<String, Object> playlistSection = playlistsSection(c, playlistsWithTimes(c, Collections.singletonList(id)),
                "playlists/?ios&event=" + enc(eventOfTime(id).s("id")), "This event isn't in any PLAYlists yet.");
        playlistSection.put("section_count", ((List<?>) playlistSection.get("section_data")).size());
        sections.add(playlistSection);
        result.put("table_data", sections);
        return result;
    }

    /** The festival grid of one event time: a "line up" section of stages with performances. */
    private List<Object> lineupSections(Ctx c, String timeId) {
        Rec time = times.get(timeId);
        List<Object> stages = new ArrayList<>();
        for (Rec stage : recs(time.l("lineup"))) {
            List<Object> shows = new ArrayList<>();
            for (Rec performance : recs(stage.l("performances"))) {
                LocalDate day = today.plusDays(performance.i("day", time.i("day", 1)));
                Map<String, Object> frame = map("lower", day + "T" + performance.s("start") + ":00+00:00",
                        "upper", day + "T" + performance.s("end") + ":00+00:00");
                List<Object> entities = new ArrayList<>();
                for (String entity : performance.strings("famous_entities")) {
                    if (famousEntities.containsKey(entity)) {
                        entities.add(famousEntityRow(c, entity));
                    }
                }
                shows.add(map("id", performance.s("id"), "object_type", "Performance", "name", performance.s("name"),
                        "time_frame", RevlApiServer.GSON.toJson(frame),
                        "in_user_lineup", set(lineups, c.viewer).contains(performance.s("id")),
                        "famous_entities", map("section_header", "Performers", "section_count", entities.size(), "section_data", entities)));
            }
            stages.add(map("name", stage.s("name"), "performances", shows));
        }
        List<Object> sections = new ArrayList<>();
        if (!stages.isEmpty()) {
            Map<String, Object> section = map("section_header", "line up", "section_count", stages.size(), "section_data", stages);
            sections.add(section);
        }
        return sections;
    }

    private Map<String, Object> venueProfile(Ctx c, Rec venue) {
        String id = venue.s("id");
        Map<String, Object> result = venueRow(c, id);
        putDetails(c, result, venue);
        List<Object> sections = new ArrayList<>();
        sections.add(informationSection());
        sections.add(eventVenuesSection(c, eventVenuesAtVenue(id), "events/?ios&venue=" + enc(id), "Nothing is on here at the moment."));
        sections.add(playlistsSection(c, playlistsWithSource(c, "Venue", id), "playlists/?ios&source_type=Venue&source_id=" + enc(id),
                "This place isn't in any PLAYlists yet."));
        result.put("table_data", sections);
        return result;
    }

    private Map<String, Object> organisationProfile(Ctx c, Rec organisation) {
        String id = organisation.s("id");
        Map<String, Object> result = organisationRow(c, id);
        putDetails(c, result, organisation);
        List<Object> sections = new ArrayList<>();
        sections.add(informationSection());
        sections.add(eventVenuesSection(c, eventVenuesOfOrganisation(id), "events/?ios&organisation=" + enc(id), "No upcoming events."));
        List<String> lists = playlistsWithSource(c, "Organisation", id);
        for (String owned : ownedPlaylists(c, "Organisation", id)) {
            if (!lists.contains(owned)) {
                lists.add(owned);
            }
        }
        sections.add(playlistsSection(c, lists, "playlists/?ios&source_type=Organisation&source_id=" + enc(id), "No PLAYlists yet."));
        result.put("table_data", sections);
        return result;
    }

    private Map<String, Object> famousEntityProfile(Ctx c, Rec entity) {
        String id = entity.s("id");
        Map<String, Object> result = famousEntityRow(c, id);
        putDetails(c, result, entity);
        List<Object> sections = new ArrayList<>();
        sections.add(informationSection());
        sections.add(eventVenuesSection(c, eventVenuesOfPerformer(id), "events/?ios&famous_entity=" + enc(id), "No upcoming dates."));
        sections.add(playlistsSection(c, playlistsWithSource(c, "FamousEntity", id),
                "playlists/?ios&source_type=FamousEntity&source_id=" + enc(id), "Not in any PLAYlists yet."));
        result.put("table_data", sections);
        return result;
    }

    private Map<String, Object> socialGoing(Ctx c, List<String> timeIds) {
        List<Object> friends = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Rec user : users.values()) {
            String id = user.s("id");
            if (id.equals(c.viewer) || !user.b("broadcast_my_attendance", true)) {
                continue;
            }
            boolean going = false;
            for (String time : timeIds) {
                going |= set(calendars, id).contains(time);
            }
            if (going) {
                (follows(c.viewer, id) ? friends : others).add(userRow(c, id));
            }
        }
        List<Object> rows = new ArrayList<>();
        if (!friends.isEmpty()) {
            rows.add(map("object_type", "ViewListGrouping", "message", "Friends going"));
            rows.addAll(friends);
        }
        if (!others.isEmpty()) {
            rows.add(map("object_type", "ViewListGrouping", "message", friends.isEmpty() ? "People going" : "Others going"));
            rows.addAll(others);
        }
        if (rows.isEmpty()) {
            rows.add(map("object_type", "ViewListGrouping", "message", "Nobody has said they're going yet"));
        }
        return map("table_data", rows);
    }

    private void putGoing(Ctx c, Map<String, Object> result, List<String> timeIds) {
        int friends = 0;
        int people = 0;
        for (Rec user : users.values()) {
            String id = user.s("id");
            boolean going = false;
            for (String time : timeIds) {
                going |= set(calendars, id).contains(time);
            }
            if (going && (id.equals(c.viewer) || user.b("broadcast_my_attendance", true))) {
                people++;
                if (follows(c.viewer, id)) {
                    friends++;
                }
            }
        }
        result.put("friends_going_count", friends);
        result.put("people_going_count", people);
    }

    /** The contact and media keys the detail screens read. */
    private void putDetails(Ctx c, Map<String, Object> result, Rec rec) {
        List<Object> images = new ArrayList<>();
        for (String image : rec.strings("image_set")) {
            images.add(img(c, image));
        }
        if (images.isEmpty() && rec.s("image") != null) {
            images.add(img(c, rec.s("image")));
        }
        result.put("image_set", images);
        result.put("information", rec.s("information", ""));
        result.put("urls", rec.l("urls"));
        result.put("social_urls", rec.l("social_urls"));
        result.put("phone_numbers", rec.l("phone_numbers"));
    }

    private static Map<String, Object> informationSection() {
        return section("Information", "Information", list(map("object_type", "Information", "id", "information")));
    }

    private Map<String, Object> eventVenuesSection(Ctx c, List<String> evs, String allResults, String empty) {
        List<Object> rows = new ArrayList<>();
        for (String ev : evs) {
            rows.add(evRow(c, ev, null));
        }
        Map<String, Object> section = section("Upcoming events", "EventVenue", rows.size() > 5 ? new ArrayList<>(rows.subList(0, 5)) : rows);
        section.put("section_empty_message", empty);
        if (rows.size() > 5) {
            section.put("section_footer", "See all " + rows.size() + " events");
        }
        section.put("section_all_results", allResults);
        section.put("filter", map("filter_type", "date"));
        return section;
    }

    private Map<String, Object> playlistsSection(Ctx c, List<String> ids, String allResults, String empty) {
        List<Object> rows = new ArrayList<>();
        for (String id : ids) {
            rows.add(playlistRow(c, id));
        }
        Map<String, Object> section = section("In PLAYlists", "Playlist", rows.size() > 5 ? new ArrayList<>(rows.subList(0, 5)) : rows);
        section.put("section_empty_message", empty);
        if (rows.size() > 5) {
            section.put("section_footer", "See all " + rows.size() + " PLAYlists");
        }
        section.put("section_all_results", allResults);
        return section;
    }

    // endregion

    // region Playlists

    private Resp playlistsCall(Ctx c, Req r) {
        String a = r.seg(1);
        String b = r.seg(2);
        String m = r.method;
        if (a == null) {
            if (m.equals("POST")) {
                return ok(createPlaylist(c, r));
            }
            return ok(playlistsList(c, r));
        }
        if (a.equals("social")) {
            return ok(socialPlaylists(c, r));
        }
        if (a.equals("collaborating")) {
            return ok(editablePlaylists(c, r));
        }
        if ("profile".equals(b)) {
            return ok(playlistProfile(c, a, r));
        }
        if ("entries".equals(b)) {
            return playlistEntries(c, a, r);
        }
        Rec playlist = needPlaylist(c, a);
        if (m.equals("PATCH") || m.equals("PUT")) {
            requireOwner(c, playlist);
            Rec body = body(r);
            if (body.containsKey("description")) {
                String name = body.s("description", "").trim();
                if (name.length() == 0) {
                    throw new ApiError(400, "Please give the PLAYlist a name.");
                }
                playlist.put("description", name);
            }
            if (body.containsKey("public")) {
                playlist.put("public", body.b("public", true));
            }
            return ok(playlistRow(c, a));
        }
        if (m.equals("DELETE")) {
            requireOwner(c, playlist);
            playlists.remove(a);
            entries.remove(a);
            playlistFollowers.remove(a);
            collaborators.remove(a);
            playlistInvites.removeIf(invite -> invite.s("playlist").equals(a));
            feed.removeIf(item -> a.equals(item.s("playlist")));
            return ok(map());
        }
        return ok(playlistRow(c, a));
    }

    private Map<String, Object> createPlaylist(Ctx c, Req r) {
        Rec body = body(r);
        String name = body.s("description", "").trim();
        if (name.length() == 0) {
            throw new ApiError(400, "Please give the PLAYlist a name.");
        }
        Rec playlist = new Rec();
        String id = newId("pl");
        playlist.put("id", id);
        playlist.put("description", name);
        playlist.put("owner_type", c.activeType());
        playlist.put("owner", c.activeId());
        playlist.put("public", body.b("public", true));
        if (body.s("category") != null) {
            playlist.put("category", body.s("category"));
        }
        playlist.put("created", iso(Instant.now()));
        playlists.put(id, playlist);
        entries.put(id, new ArrayList<>());
        if (c.actingAsSelf()) {
            record("NewPlaylist", c.viewer, id, null, null);
        }
        return playlistRow(c, id);
    }

    private Map<String, Object> playlistsList(Ctx c, Req r) {
        List<String> ids;
        if (r.q("owner") != null) {
            String ownerType = r.q("owner_type") != null ? capitalise(r.q("owner_type")) : "User";
            ids = ownedPlaylists(c, ownerType, r.q("owner"));
        } else if (r.q("source_id") != null) {
            ids = playlistsWithSource(c, r.q("source_type") != null ? r.q("source_type") : "Venue", r.q("source_id"));
        } else if (r.q("event") != null) {
            ids = playlistsWithTimes(c, upcoming(timesOfEvent(needRec(events, r.q("event"), "Event").s("id"))));
        } else {
            ids = new ArrayList<>();
            for (Rec playlist : playlists.values()) {
                if (visible(c, playlist)) {
                    ids.add(playlist.s("id"));
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (String id : ids) {
            rows.add(playlistRow(c, id));
        }
        return page(rows, r);
    }

    private Map<String, Object> socialPlaylists(Ctx c, Req r) {
        List<Object> sections = new ArrayList<>();
        if (c.actingAsSelf()) {
            List<Object> invites = new ArrayList<>();
            for (Rec invite : pendingPlaylistInvites(c.viewer)) {
                invites.add(playlistInviteRow(c, invite));
            }
            if (!invites.isEmpty()) {
                sections.add(section("Invitations", "PlaylistCollaborationInvite", invites));
            }
        }
        List<Object> mine = new ArrayList<>();
        List<Object> followed = new ArrayList<>();
        for (Rec playlist : playlists.values()) {
            String id = playlist.s("id");
            if (isOwner(c, playlist) || (c.actingAsSelf() && set(collaborators, id).contains(c.viewer))) {
                mine.add(playlistRow(c, id));
            } else if (c.actingAsSelf() && set(playlistFollowers, id).contains(c.viewer) && visible(c, playlist)) {
                followed.add(playlistRow(c, id));
            }
        }
        if (mine.isEmpty() && followed.isEmpty()) {
            mine.add(placeholderPlaylist(c));
        }
        sections.add(section("My PLAYlists", "Playlist", mine));
        if (!followed.isEmpty()) {
            sections.add(section("Following", "Playlist", followed));
        }
        return sectionedPage(sections, r);
    }

    private Map<String, Object> editablePlaylists(Ctx c, Req r) {
        List<Object> mine = new ArrayList<>();
        List<Object> shared = new ArrayList<>();
        for (Rec playlist : playlists.values()) {
            String id = playlist.s("id");
            if (isOwner(c, playlist)) {
                mine.add(playlistRow(c, id));
            } else if (set(collaborators, id).contains(c.viewer)) {
                shared.add(playlistRow(c, id));
            }
        }
        List<Object> sections = new ArrayList<>();
        if (!mine.isEmpty()) {
            sections.add(section("My PLAYlists", "Playlist", mine));
        }
        if (!shared.isEmpty()) {
            sections.add(section("Collaborating", "Playlist", shared));
        }
        return sectionedPage(sections, r);
    }

    private Map<String, Object> placeholderPlaylist(Ctx c) {
        Map<String, Object> row = map("id", "0", "object_type", "Playlist", "description", "My first PLAYlist",
                "public", true, "owner", ownerRow(c, c.activeType(), c.activeId()), "is_following", false,
                "is_collaborating", false, "events_count", 0, "follower_count", 0, "sources_count", 0);
        return row;
    }

    private Map<String, Object> playlistProfile(Ctx c, String id, Req r) {
        Map<String, Object> result;
        List<String> timeIds;
        if (id.equals("0")) {
            result = placeholderPlaylist(c);
            timeIds = new ArrayList<>();
        } else {
            needPlaylist(c, id);
            result = playlistRow(c, id);
            timeIds = playlistTimes(id);
        }
        String from = r.q("start_date_0");
        String to = r.q("start_date_1");
        double[] location = parseLocation(r.q("location"));
        List<String> shown = new ArrayList<>();
        for (String time : timeIds) {
            if (inDates(time, from, to)) {
                shown.add(time);
            }
        }
        boolean byDistance = "distance".equals(r.q("ordering")) && location != null;
        if (byDistance) {
            shown.sort(Comparator.comparingDouble(t -> distance(location, venueOfTime(t).r("location"))));
        }
        List<Object> rows = new ArrayList<>();
        for (String time : shown) {
            rows.add(evtRow(c, time));
        }
        Map<String, Object> section = section("Events", "EventVenueTime", rows.size() > 10 ? new ArrayList<>(rows.subList(0, 10)) : rows);
        section.put("section_empty_message", timeIds.isEmpty()
                ? "There are no upcoming events in this PLAYlist yet. Add some sources to fill it up."
                : "There are no events in this PLAYlist on that date.");
        if (rows.size() > 10) {
            section.put("section_footer", "See all " + rows.size() + " events");
        }
        section.put("section_all_results", "events/?ios&playlist=" + enc(id));
        section.put("section_see_all_title", "All events in " + result.get("description"));
        Map<String, Object> filter = map("filter_type", "date");
        if (from != null) {
            filter.put("selected_filter_date", from);
        }
        section.put("filter", filter);
        section.put("sort", map("sort_types", list("date", "distance"), "sort_names", list("Date", "Distance"),
                "selected_sort_index", byDistance ? 1 : 0));
        result.put("table_data", list(section));
        return result;
    }

    private Resp playlistEntries(Ctx c, String id, Req r) {
        Rec playlist = needPlaylist(c, id);
        List<Rec> sources = entries.computeIfAbsent(id, k -> new ArrayList<>());
        if (r.method.equals("PUT") || r.method.equals("POST")) {
            requireEditor(c, playlist);
            List<Rec> added = new ArrayList<>();
            if (r.body instanceof List) {
                for (Rec entry : recs((List<?>) r.body)) {
                    added.add(checkedSource(entry.s("object_type"), entry.s("object_id") != null ? entry.s("object_id") : entry.s("id")));
                }
            } else {
                added.add(querySource(r));
            }
            for (Rec source : added) {
                if (findSource(sources, source) == null) {
                    sources.add(source);
                    if (c.actingAsSelf()) {
                        record("AddedSources", c.viewer, id, "sources", source);
                    }
                }
            }
            return ok(map("sources_count", sources.size(), "events_count", playlistTimes(id).size()));
        }
        if (r.method.equals("DELETE")) {
            requireEditor(c, playlist);
            Rec source = findSource(sources, querySource(r));
            if (source == null) {
                throw new ApiError(404, "That source isn't in this PLAYlist.");
            }
            sources.remove(source);
            for (Rec item : feed) {
                if (item.s("object_type").equals("AddedSources") && id.equals(item.s("playlist"))) {
                    item.l("sources").removeIf(entry -> findSource(Collections.singletonList(rec(entry)), source) != null);
                }
            }
            return ok(map("sources_count", sources.size(), "events_count", playlistTimes(id).size()));
        }
        List<Object> eventRows = new ArrayList<>();
        List<Object> venueRows = new ArrayList<>();
        List<Object> entityRows = new ArrayList<>();
        List<Object> organisationRows = new ArrayList<>();
        for (Rec source : sources) {
            Map<String, Object> row = row(c, source.s("object_type"), source.s("object_id"));
            if (row == null) {
                continue;
            }
            switch (source.s("object_type")) {
                case "Venue":
                    venueRows.add(row);
                    break;
                case "FamousEntity":
                    entityRows.add(row);
                    break;
                case "Organisation":
                    organisationRows.add(row);
                    break;
                default:
                    eventRows.add(row);
                    break;
            }
        }
        return ok(map("results", list(map("event_venue_times", eventRows, "venues", venueRows,
                "famous_entities", entityRows, "organisations", organisationRows)), "sources_count", sources.size()));
    }

    /** The entry named by the id and type query values, in either order. */
    private Rec querySource(Req r) {
        String id = r.q("id");
        String type = r.q("type");
        if (!isSourceType(type) && isSourceType(id)) {
            String swap = id;
            id = type;
            type = swap;
        }
        return checkedSource(type, id);
    }

    private Rec checkedSource(String type, String id) {
        if (!isSourceType(type)) {
            throw new ApiError(400, "PLAYlists can't hold a \"" + type + "\".");
        }
        String canonical = canonicalType(type);
        if (!exists(canonical, id)) {
            throw new ApiError(404, canonical + " " + id + " not found.");
        }
        return source(canonical, id);
    }

    private Resp playlistInvitesCall(Ctx c, Req r) {
        String id = r.seg(1);
        if ("friends".equals(id)) {
            Rec playlist = needPlaylist(c, r.q("playlist"));
            String pid = playlist.s("id");
            List<Object> rows = new ArrayList<>();
            for (String friend : friendsOf(c.viewer)) {
                if (friend.equals(playlist.s("owner"))) {
                    continue;
                }
                String status = set(collaborators, pid).contains(friend) ? "collaborating"
                        : invitePending(playlistInvites, friend, "playlist", pid) ? "invited" : "uninvited";
                Map<String, Object> row = userRow(c, friend);
                row.put("status", status);
                rows.add(row);
            }
            return ok(map("table_data", rows));
        }
        if (r.method.equals("POST") && id == null) {
            Rec body = body(r);
            Rec playlist = needPlaylist(c, body.s("target"));
            String pid = playlist.s("id");
            requireEditor(c, playlist);
            int invited = 0;
            int removed = 0;
            for (String user : body.strings("users")) {
                needUser(user);
                if (set(collaborators, pid).remove(user)) {
                    removed++;
                } else if (!user.equals(c.viewer) && !user.equals(playlist.s("owner")) && !invitePending(playlistInvites, user, "playlist", pid)) {
                    Rec invite = new Rec();
                    invite.put("id", newId("pi"));
                    invite.put("inviter", c.viewer);
                    invite.put("invitee", user);
                    invite.put("playlist", pid);
                    invite.put("message", body.s("message", ""));
                    invite.put("created", iso(Instant.now()));
                    invite.put("status", "pending");
                    playlistInvites.add(invite);
                    alert(user, "PLAYLIST_INVITE", c.viewer, String.format("[hi]%s[/hi] invited you to collaborate on %s",
                            name(c.viewer), playlist.s("description")), "PlaylistCollaborationInvite", invite.s("id"), Instant.now());
                    invited++;
                }
            }
            String message = invited == 0 && removed == 0 ? "Nothing to change"
                    : (invited > 0 ? (invited == 1 ? "1 friend invited" : invited + " friends invited") : "")
                    + (invited > 0 && removed > 0 ? ", " : "")
                    + (removed > 0 ? (removed == 1 ? "1 collaborator removed" : removed + " collaborators removed") : "");
            return ok(map("message", message));
        }
        if (r.method.equals("POST")) {
            Rec invite = findById(playlistInvites, id);
            if (invite == null || !invite.s("invitee").equals(c.viewer) || !"pending".equals(invite.s("status"))) {
                throw new ApiError(404, "That invitation no longer exists.");
            }
            String reply = r.seg(2);
            if ("accept".equals(reply)) {
                invite.put("status", "accepted");
                set(collaborators, invite.s("playlist")).add(c.viewer);
                Rec playlist = playlists.get(invite.s("playlist"));
                alert(invite.s("inviter"), "PLAYLIST_INVITE", c.viewer, String.format("[hi]%s[/hi] is now collaborating on %s",
                        name(c.viewer), playlist.s("description")), "Playlist", playlist.s("id"), Instant.now());
            } else if ("reject".equals(reply)) {
                invite.put("status", "rejected");
            } else if ("ignore".equals(reply)) {
                invite.put("status", "ignored");
            } else {
                throw new ApiError(400, "Reply with accept, reject or ignore.");
            }
            return ok(map("status", invite.s("status")));
        }
        List<Object> rows = new ArrayList<>();
        for (Rec invite : pendingPlaylistInvites(c.viewer)) {
            rows.add(playlistInviteRow(c, invite));
        }
        return ok(page(rows, r));
    }

    private Resp stopCollaborating(Ctx c, Req r) {
        Rec playlist = needPlaylist(c, r.q("playlist"));
        if (!set(collaborators, playlist.s("id")).remove(c.viewer)) {
            throw new ApiError(400, "You aren't collaborating on this PLAYlist.");
        }
        return ok(map());
    }

    private Map<String, Object> playlistInviteRow(Ctx c, Rec invite) {
        Map<String, Object> playlist = playlistRow(c, invite.s("playlist"));
        return map("id", invite.s("id"), "object_type", "PlaylistCollaborationInvite", "playlist", playlist,
                "inviter", userRow(c, invite.s("inviter")), "message", invite.s("message", ""),
                "created", invite.s("created"), "status", invite.s("status"),
                "description", playlist.get("description"), "image", playlist.get("image"));
    }

    // endregion

    // region Scan my music and Spotify

    private Map<String, Object> scanMyMusic(Ctx c, Req r) {
        List<Object> rows = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        List<?> artists = r.body instanceof List ? (List<?>) r.body : recOrEmpty(r.body).l("artists");
        for (Object artist : artists) {
            String name;
            if (artist instanceof Map) {
                Rec a = rec(artist);
                name = a.s("name", a.s("artist", a.s("description", a.s("title", ""))));
            } else {
                name = str(artist);
            }
            String key = normalise(name);
            for (Rec entity : famousEntities.values()) {
                if (key.length() > 0 && normalise(entity.s("name")).equals(key) && seen.add(entity.s("id"))) {
                    rows.add(famousEntityRow(c, entity.s("id")));
                }
            }
        }
        return map("results", rows);
    }

    private Resp spotify(Req r) {
        List<String> seg = new ArrayList<>(r.seg.subList(1, r.seg.size()));
        if (!seg.isEmpty() && seg.get(0).equals("v1")) {
            seg.remove(0);
        }
        String header = r.authorization;
        // Any non-empty Bearer value passes here, and the token is never checked or tied to a
        // user; Spotify answers 401 to a token it did not issue or that has expired.
        if (header == null || !header.trim().regionMatches(true, 0, "Bearer ", 0, 7) || header.trim().length() <= 7) {
            return new Resp(401, map("error", map("status", 401, "message", "No token provided")));
        }
        // Only me/top/artists is served. Every other Spotify path, me/top/tracks among them, gets
        // 404 here, though Spotify's Web API answers them.
        if (!String.join("/", seg).equals("me/top/artists")) {
            return new Resp(404, map("error", map("status", 404, "message", "Service not found")));
        }
        String range = r.q("time_range") != null ? r.q("time_range") : "medium_term";
        if (!range.equals("short_term") && !range.equals("medium_term") && !range.equals("long_term")) {
            return new Resp(400, map("error", map("status", 400, "message", "Invalid time range")));
        }
        int limit = parseInt(r.q("limit"), 20);
        int offset = parseInt(r.q("offset"), 0);
        if (limit < 1 || limit > 50) {
            return new Resp(400, map("error", map("status", 400, "message", "Invalid limit")));
        }
        // The artists are the data file's fixed spotify.top_artists list, the same for every token
        // and every time_range; Spotify ranks each user's own listening over the chosen range.
        List<Rec> all = recs(spotify.l("top_artists"));
        List<Object> items = new ArrayList<>();
        for (int index = offset; index < Math.min(all.size(), offset + limit); index++) {
            Rec artist = all.get(index);
            String image = artist.s("image");
            // Each artist gets at most one image, always reported as 640 by 640, and popularity 50
            // when the data file gives none. Spotify lists the image sizes it holds with their
            // real dimensions and works out popularity itself.
            items.add(map("id", artist.s("id"), "name", artist.s("name"), "type", "artist",
                    "uri", "spotify:artist:" + artist.s("id"), "genres", artist.l("genres"),
                    "popularity", artist.i("popularity", 50),
                    "images", image == null ? list() : list(map("url", image.startsWith("http") ? image : r.origin() + image, "height", 640, "width", 640)),
                    "external_urls", map("spotify", "https://open.spotify.com/artist/" + artist.s("id")),
                    "href", r.origin() + "spotify/v1/artists/" + artist.s("id")));
        }
        String href = r.origin() + "spotify/v1/me/top/artists?limit=" + limit + "&offset=" + offset + "&time_range=" + range;
        // previous is always null here, even when offset is past the first page; Spotify fills it
        // with the previous page's URL whenever there is one.
        return ok(map("items", items, "total", all.size(), "limit", limit, "offset", offset, "href", href,
                "next", offset + limit < all.size() ? r.origin() + "spotify/v1/me/top/artists?limit=" + limit + "&offset=" + (offset + limit) + "&time_range=" + range : null,
                "previous", null));
    }

    private Resp media(Req r) {
        String path = String.join("/", r.seg);
        byte[] bytes = media.get(path);
        if (bytes == null) {
            bytes = Base64.getDecoder().decode(PNG_1X1);
        }
        return new Resp(200, null, bytes, "image/png");
    }

    // endregion

    // region Rows

    /** The list row of any object the app opens, or null when it doesn't exist. */
    Map<String, Object> row(Ctx c, String type, String id) {
        if (type == null || id == null) {
            return null;
        }
        switch (canonicalType(type)) {
            case "User":
                return users.containsKey(id) ? userRow(c, id) : null;
            case "Venue":
                return venues.containsKey(id) ? venueRow(c, id) : null;
            case "Organisation":
                return organisations.containsKey(id) ? organisationRow(c, id) : null;
            case "FamousEntity":
                return famousEntities.containsKey(id) ? famousEntityRow(c, id) : null;
            case "Event":
                return events.containsKey(id) ? eventRow(c, id) : null;
            case "EventVenue":
                return eventVenues.containsKey(id) ? evRow(c, id, null) : null;
            case "EventVenueTime":
                return times.containsKey(id) ? evtRow(c, id) : null;
            case "Playlist":
                return playlists.containsKey(id) ? playlistRow(c, id) : null;
            default:
                return null;
        }
    }

    private boolean exists(String type, String id) {
        switch (type) {
            case "Venue":
                return venues.containsKey(id);
            case "Organisation":
                return organisations.containsKey(id);
            case "FamousEntity":
                return famousEntities.containsKey(id);
            case "Event":
                return events.containsKey(id);
            case "EventVenue":
                return eventVenues.containsKey(id);
            case "EventVenueTime":
                return times.containsKey(id);
            default:
                return false;
        }
    }

    private Map<String, Object> venueRow(Ctx c, String id) {
        Rec venue = venues.get(id);
        Map<String, Object> row = map("id", id, "object_type", "Venue", "description", venue.s("description"),
                "display_name", venue.s("description"), "category", categoryName(venue.s("category")), "category_id", venue.s("category"),
                "image", img(c, venue.s("image")), "full_image", img(c, venue.s("image")),
                "short_address", shortAddress(venue), "address_lines", venue.l("address_lines"),
                "city", venue.s("city", ""), "postcode", venue.s("postcode", ""), "location", venue.get("location"),
                "events_count", eventVenuesAtVenue(id).size(), "playlists_count", c == null ? 0 : playlistsWithSource(c, "Venue", id).size(),
                "verified", venue.b("verified", false));
        return row;
    }

    private Map<String, Object> venueMini(Ctx c, String id) {
        Rec venue = venues.get(id);
        return map("id", id, "object_type", "Venue", "description", venue.s("description"), "city", venue.s("city", ""),
                "postcode", venue.s("postcode", ""), "location", venue.get("location"), "short_address", shortAddress(venue),
                "image", img(c, venue.s("image")), "enabled", true);
    }

    private Map<String, Object> organisationRow(Ctx c, String id) {
        Rec organisation = organisations.get(id);
        return map("id", id, "object_type", "Organisation", "description", organisation.s("description"),
                "display_name", organisation.s("description"), "category", categoryName(organisation.s("category")),
                "image", img(c, organisation.s("image")), "full_image", img(c, organisation.s("image")),
                "short_address", shortAddress(organisation), "location", organisation.get("location"),
                "information", organisation.s("information", ""),
                "events_count", eventVenuesOfOrganisation(id).size(),
                "playlists_count", c == null ? 0 : playlistsWithSource(c, "Organisation", id).size() + ownedPlaylists(c, "Organisation", id).size(),
                "verified", organisation.b("verified", false));
    }

    private Map<String, Object> famousEntityRow(Ctx c, String id) {
        Rec entity = famousEntities.get(id);
        return map("id", id, "object_type", "FamousEntity", "name", entity.s("name"), "description", entity.s("name"),
                "display_name", entity.s("name"), "category", categoryName(entity.s("category")),
                "image", img(c, entity.s("image")), "full_image", img(c, entity.s("image")),
                "information", entity.s("information", ""),
                "events_count", eventVenuesOfPerformer(id).size(),
                "playlists_count", c == null ? 0 : playlistsWithSource(c, "FamousEntity", id).size(),
                "verified", entity.b("verified", false));
    }

    private Map<String, Object> eventRow(Ctx c, String id) {
        Rec event = events.get(id);
        List<String> upcomingTimes = upcoming(timesOfEvent(id));
        List<String> all = upcomingTimes.isEmpty() ? sortedTimes(timesOfEvent(id)) : upcomingTimes;
        Set<String> venueIds = new LinkedHashSet<>();
        for (Rec ev : eventVenues.values()) {
            if (ev.s("event").equals(id)) {
                venueIds.add(ev.s("venue"));
            }
        }
        Map<String, Object> row = map("id", id, "object_type", "Event", "description", event.s("description"),
                "category", categoryName(event.s("category")), "image", img(c, event.s("image")), "full_image", img(c, event.s("image")),
                "display_date_time", dateRange(all), "ticket_status", event.s("ticket_status"),
                "recurring", event.b("recurring", false), "minimum_age", event.i("minimum_age", 0),
                "expired", upcomingTimes.isEmpty());
        if (!all.isEmpty()) {
            row.put("start_date", times.get(all.get(0)).s("date"));
        }
        if (venueIds.size() == 1) {
            String venue = venueIds.iterator().next();
            row.put("venue", venueMini(c, venue));
            row.put("display_venue", venues.get(venue).s("description"));
        } else {
            row.put("display_venue", venueIds.size() + " venues");
        }
        if (event.s("organisation") != null && organisations.containsKey(event.s("organisation"))) {
            row.put("organisation", map("id", event.s("organisation"), "object_type", "Organisation",
                    "description", organisations.get(event.s("organisation")).s("description")));
        }
        return row;
    }

    private Map<String, Object> evRow(Ctx c, String id, String date) {
        Rec ev = eventVenues.get(id);
        Rec event = events.get(ev.s("event"));
        List<String> upcomingTimes = upcoming(timesOfEventVenue(id));
        List<String> all = upcomingTimes.isEmpty() ? sortedTimes(timesOfEventVenue(id)) : upcomingTimes;
        String groupDate = date != null ? date : all.isEmpty() ? null : times.get(all.get(0)).s("date");
        List<String> shown = new ArrayList<>();
        for (String time : all) {
            if (date == null || date.equals(times.get(time).s("date"))) {
                shown.add(time);
            }
        }
        return map("id", id, "object_type", "EventVenue", "event_id", event.s("id"), "event_series_id", event.s("id"),
                "description", event.s("description"), "category", categoryName(event.s("category")),
                "image", img(c, event.s("image")), "full_image", img(c, event.s("image")),
                "venue", venueMini(c, ev.s("venue")), "display_venue", venues.get(ev.s("venue")).s("description"),
                "display_date_time", dateRange(shown.isEmpty() ? all : shown),
                "ticket_status", ev.s("ticket_status", event.s("ticket_status")),
                "recurring", event.b("recurring", false) || all.size() > 1,
                "start_date", groupDate, "group_date", groupDate,
                "minimum_age", ev.i("minimum_age", event.i("minimum_age", 0)),
                "expired", upcomingTimes.isEmpty());
    }

    private Map<String, Object> evtRow(Ctx c, String id) {
        Rec time = times.get(id);
        Rec ev = eventVenues.get(time.s("event_venue"));
        Rec event = events.get(ev.s("event"));
        Map<String, Object> row = map("id", id, "object_type", "EventVenueTime",
                "event_id", event.s("id"), "event_series_id", event.s("id"), "event_series_venue_id", ev.s("id"),
                "description", event.s("description"), "category", categoryName(event.s("category")),
                "image", img(c, event.s("image")), "full_image", img(c, event.s("image")),
                "venue", venueMini(c, ev.s("venue")), "display_venue", venues.get(ev.s("venue")).s("description"),
                "start_date", time.s("date"), "group_date", time.s("date"), "start_time", time.s("start_time"),
                "display_date_time", LocalDate.parse(time.s("date")).format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.UK)) + ", " + time.s("start_time"),
                "ticket_status", time.s("ticket_status", ev.s("ticket_status", event.s("ticket_status"))),
                "recurring", event.b("recurring", false), "expired", expired(id),
                "minimum_age", ev.i("minimum_age", event.i("minimum_age", 0)),
                "urls", event.l("urls"));
        if (c != null) {
            row.put("in_calendar", set(calendars, c.viewer).contains(id));
            for (Rec invite : pendingEventInvites(c.viewer)) {
                if (invite.s("event_venue_time").equals(id)) {
                    row.put("invite", map("id", invite.s("id"), "message", invite.s("message", ""),
                            "inviter", map("id", invite.s("inviter"), "display_name", displayName(users.get(invite.s("inviter"))))));
                }
            }
            row.put("playlists_added_to_count", playlistsWithTimes(c, Collections.singletonList(id)).size());
            putGoing(c, row, Collections.singletonList(id));
        }
        return row;
    }

    private Map<String, Object> playlistRow(Ctx c, String id) {
        Rec playlist = playlists.get(id);
        Map<String, Object> row = map("id", id, "object_type", "Playlist", "description", playlist.s("description"),
                "image", img(c, playlistImage(playlist)), "full_image", img(c, playlistImage(playlist)),
                "category", categoryName(playlist.s("category")), "public", playlist.b("public", true),
                "owner", ownerRow(c, playlist.s("owner_type"), playlist.s("owner")),
                "events_count", playlistTimes(id).size(), "follower_count", set(playlistFollowers, id).size(),
                "sources_count", entries.getOrDefault(id, new ArrayList<>()).size(), "created", playlist.s("created"));
        if (c != null) {
            row.put("is_following", set(playlistFollowers, id).contains(c.viewer));
            row.put("is_collaborating", set(collaborators, id).contains(c.viewer));
            for (Rec invite : pendingPlaylistInvites(c.viewer)) {
                if (invite.s("playlist").equals(id)) {
                    row.put("collaboration_invite", map("id", invite.s("id"), "message", invite.s("message", ""),
                            "inviter", map("id", invite.s("inviter"), "display_name", displayName(users.get(invite.s("inviter"))))));
                }
            }
        }
        return row;
    }

    private Map<String, Object> ownerRow(Ctx c, String type, String id) {
        if ("User".equals(type) && users.containsKey(id)) {
            Rec user = users.get(id);
            return map("id", id, "object_type", "User", "display_name", displayName(user), "description", displayName(user),
                    "username", user.s("username"), "image", img(c, user.s("image")));
        }
        Map<String, Object> owner = row(c, type, id);
        if (owner == null) {
            return map("id", id, "object_type", type);
        }
        return map("id", id, "object_type", owner.get("object_type"), "display_name", owner.get("description"),
                "description", owner.get("description"), "image", owner.get("image"));
    }

    // endregion

    // region Relations

    private List<String> timesOfEvent(String event) {
        List<String> result = new ArrayList<>();
        for (Rec time : times.values()) {
            if (eventVenues.get(time.s("event_venue")).s("event").equals(event)) {
                result.add(time.s("id"));
            }
        }
        return result;
    }

    private List<String> timesOfEventVenue(String ev) {
        List<String> result = new ArrayList<>();
        for (Rec time : times.values()) {
            if (time.s("event_venue").equals(ev)) {
                result.add(time.s("id"));
            }
        }
        return result;
    }

    private List<String> performersOfEvent(String event) {
        Set<String> result = new LinkedHashSet<>(events.get(event).strings("performers"));
        for (String time : timesOfEvent(event)) {
            for (Rec stage : recs(times.get(time).l("lineup"))) {
                for (Rec performance : recs(stage.l("performances"))) {
                    result.addAll(performance.strings("famous_entities"));
                }
            }
        }
        result.retainAll(famousEntities.keySet());
        return new ArrayList<>(result);
    }

    /** Event venues with upcoming times, soonest first. */
    private List<String> eventVenuesWhere(Predicate<Rec> test) {
        List<String> result = new ArrayList<>();
        for (Rec ev : eventVenues.values()) {
            if (test.test(ev) && !upcoming(timesOfEventVenue(ev.s("id"))).isEmpty()) {
                result.add(ev.s("id"));
            }
        }
        result.sort(Comparator.comparing(ev -> instant(upcoming(timesOfEventVenue(ev)).get(0))));
        return result;
    }

    private List<String> eventVenuesAtVenue(String venue) {
        return eventVenuesWhere(ev -> ev.s("venue").equals(venue));
    }

    private List<String> eventVenuesOfOrganisation(String organisation) {
        return eventVenuesWhere(ev -> organisation.equals(events.get(ev.s("event")).s("organisation")));
    }

    private List<String> eventVenuesOfPerformer(String entity) {
        return eventVenuesWhere(ev -> performersOfEvent(ev.s("event")).contains(entity));
    }

    private List<String> timesOfSource(Rec source) {
        String id = source.s("object_id");
        switch (source.s("object_type")) {
            case "EventVenueTime":
                return times.containsKey(id) ? Collections.singletonList(id) : new ArrayList<>();
            case "EventVenue":
                return timesOfEventVenue(id);
            case "Event":
                return timesOfEvent(id);
            case "Venue": {
                List<String> result = new ArrayList<>();
                for (Rec time : times.values()) {
                    if (eventVenues.get(time.s("event_venue")).s("venue").equals(id)) {
                        result.add(time.s("id"));
                    }
                }
                return result;
            }
            case "FamousEntity": {
                List<String> result = new ArrayList<>();
                for (Rec event : events.values()) {
                    if (performersOfEvent(event.s("id")).contains(id)) {
                        result.addAll(timesOfEvent(event.s("id")));
                    }
                }
                return result;
            }
            case "Organisation": {
                List<String> result = new ArrayList<>();
                for (Rec event : events.values()) {
                    if (id.equals(event.s("organisation"))) {
                        result.addAll(timesOfEvent(event.s("id")));
                    }
                }
                return result;
            }
            default:
                return new ArrayList<>();
        }
    }

    /** The upcoming event times a playlist's sources bring in, soonest first. */
    private List<String> playlistTimes(String playlist) {
        Set<String> result = new LinkedHashSet<>();
        for (Rec source : entries.getOrDefault(playlist, new ArrayList<>())) {
            result.addAll(timesOfSource(source));
        }
        return upcoming(result);
    }

    private List<String> playlistsWithTimes(Ctx c, List<String> timeIds) {
        List<String> result = new ArrayList<>();
        for (Rec playlist : playlists.values()) {
            if (visible(c, playlist) && !Collections.disjoint(playlistTimes(playlist.s("id")), timeIds)) {
                result.add(playlist.s("id"));
            }
        }
        return result;
    }

    private List<String> playlistsWithSource(Ctx c, String type, String id) {
        List<String> result = new ArrayList<>();
        Rec wanted = source(canonicalType(type), id);
        for (Rec playlist : playlists.values()) {
            if (visible(c, playlist) && findSource(entries.getOrDefault(playlist.s("id"), new ArrayList<>()), wanted) != null) {
                result.add(playlist.s("id"));
            }
        }
        return result;
    }

    private List<String> ownedPlaylists(Ctx c, String ownerType, String owner) {
        List<String> result = new ArrayList<>();
        for (Rec playlist : playlists.values()) {
            if (playlist.s("owner_type", "User").equalsIgnoreCase(ownerType) && playlist.s("owner").equals(owner) && (c == null || visible(c, playlist))) {
                result.add(playlist.s("id"));
            }
        }
        return result;
    }

    private boolean visible(Ctx c, Rec playlist) {
        return playlist.b("public", true) || isOwner(c, playlist) || set(collaborators, playlist.s("id")).contains(c.viewer)
                || ("User".equals(playlist.s("owner_type")) && playlist.s("owner").equals(c.viewer));
    }

    private boolean isOwner(Ctx c, Rec playlist) {
        return playlist.s("owner_type", "User").equalsIgnoreCase(c.activeType()) && playlist.s("owner").equals(c.activeId());
    }

    private void requireOwner(Ctx c, Rec playlist) {
        if (!isOwner(c, playlist)) {
            throw new ApiError(400, "Only the owner can change this PLAYlist.");
        }
    }

    private void requireEditor(Ctx c, Rec playlist) {
        if (!isOwner(c, playlist) && !set(collaborators, playlist.s("id")).contains(c.viewer)) {
            throw new ApiError(400, "Only the owner and collaborators can change this PLAYlist.");
        }
    }

    private Rec needPlaylist(Ctx c, String id) {
        Rec playlist = id != null ? playlists.get(id) : null;
        if (playlist == null || !visible(c, playlist)) {
            throw new ApiError(404, "PLAYlist not found.");
        }
        return playlist;
    }

    private boolean follows(String follower, String followed) {
        return set(following, follower).contains(followed);
    }

    private List<String> followersOf(String user) {
        List<String> result = new ArrayList<>();
        for (String candidate : users.keySet()) {
            if (follows(candidate, user)) {
                result.add(candidate);
            }
        }
        return result;
    }

    /** Everyone the user follows or is followed by. */
    private List<String> friendsOf(String user) {
        Set<String> result = new LinkedHashSet<>(set(following, user));
        result.addAll(followersOf(user));
        result.remove(user);
        result.retainAll(users.keySet());
        return new ArrayList<>(result);
    }

    private Rec pendingRequest(String requester, String target) {
        for (Rec request : followRequests) {
            if (request.s("requester").equals(requester) && request.s("target").equals(target) && "pending".equals(request.s("status"))) {
                return request;
            }
        }
        return null;
    }

    private List<Rec> pendingFollowRequests(String target) {
        List<Rec> result = new ArrayList<>();
        for (Rec request : followRequests) {
            if (request.s("target").equals(target) && "pending".equals(request.s("status")) && users.containsKey(request.s("requester"))) {
                result.add(0, request);
            }
        }
        return result;
    }

    private List<Rec> pendingEventInvites(String user) {
        List<Rec> result = new ArrayList<>();
        for (Rec invite : eventInvites) {
            if (invite.s("invitee").equals(user) && "pending".equals(invite.s("status")) && times.containsKey(invite.s("event_venue_time"))
                    && !expired(invite.s("event_venue_time"))) {
                result.add(0, invite);
            }
        }
        return result;
    }

    private List<Rec> pendingPlaylistInvites(String user) {
        List<Rec> result = new ArrayList<>();
        for (Rec invite : playlistInvites) {
            if (invite.s("invitee").equals(user) && "pending".equals(invite.s("status")) && playlists.containsKey(invite.s("playlist"))) {
                result.add(0, invite);
            }
        }
        return result;
    }

    private static boolean invitePending(List<Rec> invites, String user, String key, String target) {
        for (Rec invite : invites) {
            if (invite.s("invitee").equals(user) && invite.s(key).equals(target) && "pending".equals(invite.s("status"))) {
                return true;
            }
        }
        return false;
    }

    // endregion

    // region Helpers

    private Rec userByEmail(String email) {
        for (Rec user : users.values()) {
            if (user.s("email", "").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private Rec userByUsername(String username) {
        for (Rec user : users.values()) {
            if (user.s("username", "").equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this provider id, or null. */
    private Rec userByProvider(String provider, String id) {
        for (Rec user : users.values()) {
            String providerId = user.s(provider + "_id");
            if (providerId != null && providerId.length() > 0 && providerId.equals(id)) {
                return user;
            }
        }
        return null;
    }

    private Rec needUser(String id) {
        Rec user = id != null ? users.get(id) : null;
        if (user == null) {
            throw new ApiError(404, "User not found.");
        }
        return user;
    }

    private static Rec needRec(Map<String, Rec> table, String id, String what) {
        Rec rec = id != null ? table.get(id) : null;
        if (rec == null) {
            throw new ApiError(404, what + " not found.");
        }
        return rec;
    }

    private String name(String user) {
        Rec u = users.get(user);
        return u == null ? "Someone" : u.s("username", displayName(u));
    }

    private static String displayName(Rec u) {
        String name = (u.s("first_name", "") + " " + u.s("last_name", "")).trim();
        return name.length() > 0 ? name : u.s("username", "");
    }

    private String eventName(String time) {
        Rec event = times.containsKey(time) ? eventOfTime(time) : null;
        return event == null ? "an event" : event.s("description");
    }

    private Rec eventOfTime(String time) {
        return events.get(eventVenues.get(times.get(time).s("event_venue")).s("event"));
    }

    private Rec venueOfTime(String time) {
        return venues.get(eventVenues.get(times.get(time).s("event_venue")).s("venue"));
    }

    private String playlistImage(Rec playlist) {
        if (playlist.s("image") != null) {
            return playlist.s("image");
        }
        List<String> timeIds = playlistTimes(playlist.s("id"));
        return timeIds.isEmpty() ? "media/playlists/default.png" : eventOfTime(timeIds.get(0)).s("image");
    }

    private String categoryName(String id) {
        Rec category = id != null ? categories.get(id) : null;
        return category != null ? category.s("description") : "";
    }

    private Set<String> categorySubtree(String id) {
        Set<String> result = new HashSet<>();
        result.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Rec category : categories.values()) {
                if (category.s("parent") != null && result.contains(category.s("parent")) && result.add(category.s("id"))) {
                    grew = true;
                }
            }
        }
        return result;
    }

    private static boolean inCategory(String category, Set<String> wanted) {
        return wanted == null || (category != null && wanted.contains(category));
    }

    private static boolean matches(String query, String text) {
        if (query == null) {
            return true;
        }
        String haystack = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static String text(Rec rec, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(rec.s(key, "")).append(' ');
        }
        return text.toString();
    }

    private static String normalise(String name) {
        return name == null ? "" : name.toLowerCase(Locale.ROOT).replaceAll("^the\\s+", "").replaceAll("[^a-z0-9]", "");
    }

    private static String shortAddress(Rec rec) {
        List<String> lines = rec.strings("address_lines");
        String first = lines.isEmpty() ? "" : lines.get(0);
        String city = rec.s("city", "");
        return first.length() > 0 && city.length() > 0 ? first + ", " + city : first + city;
    }

    private Instant instant(String time) {
        Rec t = times.get(time);
        return LocalDate.parse(t.s("date")).atTime(LocalTime.parse(t.s("start_time", "00:00"))).toInstant(ZoneOffset.UTC);
    }

    private boolean expired(String time) {
        return instant(time).isBefore(now);
    }

    private List<String> sortedTimes(Collection<String> ids) {
        List<String> result = new ArrayList<>();
        for (String id : ids) {
            if (times.containsKey(id)) {
                result.add(id);
            }
        }
        result.sort(Comparator.comparing(this::instant));
        return result;
    }

    private List<String> upcoming(Collection<String> ids) {
        List<String> result = sortedTimes(ids);
        result.removeIf(this::expired);
        return result;
    }

    private boolean inDates(String time, String from, String to) {
        String date = times.get(time).s("date");
        return (from == null || from.length() == 0 || date.compareTo(from) >= 0) && (to == null || to.length() == 0 || date.compareTo(to) <= 0);
    }

    private String dateRange(List<String> timeIds) {
        if (timeIds.isEmpty()) {
            return "";
        }
        DateTimeFormatter day = DateTimeFormatter.ofPattern("EEE d MMM", Locale.UK);
        LocalDate first = LocalDate.parse(times.get(timeIds.get(0)).s("date"));
        LocalDate last = LocalDate.parse(times.get(timeIds.get(timeIds.size() - 1)).s("date"));
        if (timeIds.size() == 1) {
            return first.format(day) + ", " + times.get(timeIds.get(0)).s("start_time");
        }
        return first.equals(last) ? first.format(day) : first.format(day) + " - " + last.format(day);
    }

    private boolean nearAny(List<String> timeIds, double[] location, double radius) {
        if (location == null || radius <= 0) {
            return true;
        }
        for (String time : timeIds) {
            if (distance(location, venueOfTime(time).r("location")) <= radius) {
                return true;
            }
        }
        return false;
    }

    private double nearest(List<String> timeIds, double[] location) {
        double best = Double.MAX_VALUE;
        for (String time : timeIds) {
            best = Math.min(best, distance(location, venueOfTime(time).r("location")));
        }
        return best;
    }

    /** Metres between a point and a {latitude, longitude} map; 0 without a point. */
    private static double distance(double[] from, Rec to) {
        if (from == null) {
            return 0;
        }
        if (to == null || to.get("latitude") == null) {
            return Double.MAX_VALUE / 2;
        }
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(to.d("latitude", 0));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.d("longitude", 0) - from[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** "(51.508000,-0.128100)", also with decimal commas as some locales print it. */
    static double[] parseLocation(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.replace("(", "").replace(")", "").trim().split(",");
        try {
            if (parts.length == 2) {
                return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            }
            if (parts.length == 4) {
                return new double[]{Double.parseDouble(parts[0].trim() + "." + parts[1].trim()),
                        Double.parseDouble(parts[2].trim() + "." + parts[3].trim())};
            }
        } catch (NumberFormatException error) {
            return null;
        }
        return null;
    }

    private static double parseDouble(String text, double fallback) {
        try {
            return text == null ? fallback : Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException error) {
            return fallback;
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null || text.length() == 0 ? fallback : (int) Double.parseDouble(text);
        } catch (NumberFormatException error) {
            return fallback;
        }
    }

    /** One page of a flat list: table_data, next_offset and result_count. */
    private static Map<String, Object> page(List<Object> rows, Req r) {
        int offset = Math.max(0, parseInt(r.q("offset"), 0));
        int limit = parseInt(r.q("limit"), 25);
        if (limit <= 0) {
            limit = 25;
        }
        List<Object> slice = offset < rows.size() ? new ArrayList<>(rows.subList(offset, Math.min(rows.size(), offset + limit))) : new ArrayList<>();
        return map("table_data", slice, "next_offset", 0, "result_count", rows.size());
    }

    /** Sectioned paging: one section pages through its rows; several come whole on the first page. */
    private static Map<String, Object> sectionedPage(List<Object> sections, Req r) {
        int offset = Math.max(0, parseInt(r.q("offset"), 0));
        if (sections.size() == 1) {
            @SuppressWarnings("unchecked")
            Map<String, Object> section = new LinkedHashMap<>((Map<String, Object>) sections.get(0));
            @SuppressWarnings("unchecked")
            List<Object> rows = (List<Object>) section.get("section_data");
            Map<String, Object> paged = page(rows, r);
            section.put("section_data", paged.get("table_data"));
            paged.put("table_data", list(section));
            return paged;
        }
        return map("table_data", offset == 0 ? sections : new ArrayList<>(), "next_offset", 0);
    }

    private static Map<String, Object> section(String header, String objectType, Object rows) {
        return map("section_header", header, "section_object_type", objectType, "section_data", rows);
    }

    private String img(Ctx c, String path) {
        if (path == null || path.length() == 0) {
            return path;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return (c != null ? c.origin : "http://127.0.0.1/") + path;
    }

    private Rec defaultAlertOptions() {
        Rec options = new Rec();
        for (String key : ALERT_KEYS) {
            options.put(key, true);
        }
        options.put("MARKETING", false);
        return options;
    }

    private String newId(String prefix) {
        String id;
        do {
            id = prefix + (++nextId);
        } while (users.containsKey(id) || playlists.containsKey(id) || findById(followRequests, id) != null
                || findById(eventInvites, id) != null || findById(playlistInvites, id) != null || findById(feed, id) != null);
        return id;
    }

    private static Rec findById(List<Rec> list, String id) {
        for (Rec rec : list) {
            if (rec.s("id", "").equals(id)) {
                return rec;
            }
        }
        return null;
    }

    private static Rec source(String type, String id) {
        Rec source = new Rec();
        source.put("object_type", type);
        source.put("object_id", id);
        return source;
    }

    private static Rec findSource(List<Rec> sources, Rec wanted) {
        for (Rec source : sources) {
            if (source.s("object_type").equals(wanted.s("object_type")) && source.s("object_id").equals(wanted.s("object_id"))) {
                return source;
            }
        }
        return null;
    }

    private static boolean isSourceType(String type) {
        if (type == null) {
            return false;
        }
        for (String known : SOURCE_TYPES) {
            if (known.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    private static String canonicalType(String type) {
        for (String known : new String[]{"User", "Venue", "Organisation", "FamousEntity", "Event", "EventVenue", "EventVenueTime", "Playlist"}) {
            if (known.equalsIgnoreCase(type)) {
                return known;
            }
        }
        return type;
    }

    private static String capitalise(String text) {
        return canonicalType(text.length() == 0 ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1));
    }

    private static LinkedHashSet<String> set(Map<String, LinkedHashSet<String>> table, String key) {
        return table.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private static <T> int count(Collection<T> items, Predicate<T> test) {
        int n = 0;
        for (T item : items) {
            if (test.test(item)) {
                n++;
            }
        }
        return n;
    }

    private Instant hoursAgo(int hours) {
        return now.minusSeconds(hours * 3600L);
    }

    private static String iso(Instant instant) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(Date.from(instant));
    }

    private static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (Exception error) {
            return text;
        }
    }

    private static String blankToNull(String text) {
        return text == null || text.trim().length() == 0 || text.equals("null") ? null : text.trim();
    }

    static Resp ok(Object body) {
        return new Resp(200, body);
    }

    private static Rec body(Req r) {
        return recOrEmpty(r.body);
    }

    private static Rec recOrEmpty(Object body) {
        return body instanceof Map ? rec(body) : new Rec();
    }

    @SuppressWarnings("unchecked")
    static Rec rec(Object value) {
        if (value instanceof Rec) {
            return (Rec) value;
        }
        return value instanceof Map ? new Rec((Map<String, Object>) value) : new Rec();
    }

    static List<Rec> recs(List<?> values) {
        List<Rec> result = new ArrayList<>();
        for (Object value : values) {
            if (value instanceof Map) {
                result.add(rec(value));
            }
        }
        return result;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (int index = 0; index + 1 < keysAndValues.length; index += 2) {
            result.put((String) keysAndValues[index], keysAndValues[index + 1]);
        }
        return result;
    }

    static List<Object> list(Object... values) {
        List<Object> result = new ArrayList<>();
        Collections.addAll(result, values);
        return result;
    }

    /** A JSON scalar as text; whole numbers without ".0". */
    static String str(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            BigDecimal number = new BigDecimal(value.toString());
            try {
                return number.toBigIntegerExact().toString();
            } catch (ArithmeticException error) {
                return number.toPlainString();
            }
        }
        return String.valueOf(value);
    }

    private static boolean bool(Object value) {
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /** Gson tree to plain Java: objects to Rec, arrays to lists, whole numbers to Long. */
    static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Rec result = new Rec();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                result.put(entry.getKey(), toJava(entry.getValue()));
            }
            return result;
        }
        if (element.isJsonArray()) {
            List<Object> result = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                result.add(toJava(item));
            }
            return result;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException error) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString();
    }

    // endregion
}
