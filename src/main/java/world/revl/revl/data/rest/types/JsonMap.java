/*
 * Wraps one parsed JSON object as an insertion-ordered map and adds typed getters that return a
 * caller-given default or null instead of throwing when a key is missing or a value will not
 * convert. The higher-level helpers are built only from those getters: getLatLng feeds
 * getDistanceText, isSameAs feeds isOwnedBy, and the list helpers read nested objects through
 * getList and getJsonMap. Those list helpers expect the nested list elements to already be JsonMap
 * instances. Conversion and parse failures are logged under TAG and swallowed. Outside the
 * constructors nothing here writes to the map.
 */
package world.revl.revl.data.rest.types;

import android.content.Context;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import world.revl.revl.data.managers.LocationManager;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.StringHelper;

@SuppressWarnings({"SpellCheckingInspection", "UnusedDeclaration"})
public class JsonMap extends LinkedHashMap<String, Object> {

    private final static String TAG = JsonMap.class.getSimpleName();

    public JsonMap() {
        super();
    }

    public JsonMap(Map<String, Object> map) {
        super(map);
    }

    // Pairs keys[i] with values[i]. If either array is null or their lengths differ, the map is
    // left empty with no error. A repeated key keeps its first insertion position but takes the
    // later value, since LinkedHashMap does not reorder on re-insert.
    public JsonMap(String[] keys, Object[] values) {
        super();
        if (keys != null && values != null && keys.length == values.length) {
            for (int i = 0; i < keys.length; i++) {
                this.put(keys[i], values[i]);
            }
        }
    }

    // Any non-null value is turned into text with String.valueOf, so the integer 42 gives "42".
    // Only a missing key or a null value yields defaultValue.
    public String getString(String key, String defaultValue) {
        Object obj = this.get(key);
        return obj != null ? String.valueOf(obj) : defaultValue;
    }

    // Non-Boolean values go through Boolean.valueOf on their text, which is true only for "true"
    // in any letter case. So "1" or "yes" give false, not defaultValue.
    public boolean getBoolean(String key, boolean defaultValue) {
        Object obj = this.get(key);
        if (obj != null) {
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            }
            return Boolean.valueOf(String.valueOf(obj));
        }
        return defaultValue;
    }

    // Values that are not Integer are reparsed from their text, so a Long 5 gives 5. "3.5" or a
    // number beyond int range throws NumberFormatException, which is logged, and defaultValue is
    // returned.
    public int getInt(String key, int defaultValue) {
        Object obj = this.get(key);
        if (obj != null) {
            if (obj instanceof Integer) {
                return (Integer) obj;
            }
            try {
                return Integer.valueOf(String.valueOf(obj));
            } catch (NumberFormatException exception) {
                Log.e(TAG, exception.getLocalizedMessage());
            }
        }
        return defaultValue;
    }

    // An Integer 3 becomes "3" and then 3.0. Text that does not parse is logged and gives
    // defaultValue.
    public double getDouble(String key, double defaultValue) {
        Object obj = this.get(key);
        if (obj != null) {
            if (obj instanceof Double) {
                return (Double) obj;
            }
            try {
                return Double.valueOf(String.valueOf(obj));
            } catch (NumberFormatException exception) {
                Log.e(TAG, exception.getLocalizedMessage());
            }
        }
        return defaultValue;
    }

    // A String goes through DateHelper.parseTime and a Date is returned as is. A parse failure or
    // any other type gives null.
    public Date getDate(String key) {
        Object obj = this.get(key);
        if (obj != null) {
            if (obj instanceof String) {
                try {
                    return DateHelper.parseTime((String) obj);
                } catch (ParseException exception) {
                    Log.e(TAG, exception.getLocalizedMessage());
                }

            } else if (obj instanceof Date) {
                return (Date) obj;
            }
        }
        return null;
    }

    // Same as getDate, except that strings go through DateHelper.parseDate.
    public Date getDateTime(String key) {
        Object obj = this.get(key);
        if (obj != null) {
            if (obj instanceof String) {
                try {
                    return DateHelper.parseDate((String) obj);
                } catch (ParseException exception) {
                    Log.e(TAG, exception.getLocalizedMessage());
                }
            } else if (obj instanceof Date) {
                return (Date) obj;
            }
        }
        return null;
    }

    // Only String values are parsed, here with DateHelper.parseIsoDate. A value already stored as
    // a Date gives null.
    public Date getIsoDate(String key) {
        Object obj = this.get(key);
        if (obj != null && obj instanceof String) {
            try {
                return DateHelper.parseIsoDate((String) obj);
            } catch (ParseException exception) {
                Log.e(TAG, exception.getLocalizedMessage());
            }
        }
        return null;
    }

    // A nested object stored as a plain Map that is not a JsonMap gives null, just as a missing
    // key does.
    public JsonMap getJsonMap(String key) {
        Object obj = this.get(key);
        if (obj != null && obj instanceof JsonMap) {
            return (JsonMap) obj;
        } else {
            return null;
        }
    }

    // The cast is unchecked, so element types are not verified here. A wrong element type fails
    // only where the caller reads an element as T.
    public <T> List<T> getList(String key) {
        Object obj = this.get(key);
        if (obj != null && obj instanceof List) {
            try {
                return (List<T>) obj;
            } catch (ClassCastException exception) {
                Log.d(TAG, exception.getLocalizedMessage());
            }
        }
        return null;
    }

    /**
     * Default method to compare object equality based on ids
     */
    public boolean isSameAs(JsonMap object) {
        // Ids are compared on their string form, so a numeric 7 and the string "7" match. A null
        // argument gives false.
        return (object != null && this.getString("id", "").equals(object.getString("id", "")));
    }

    // True only when this map's "owner" object has the same id as user. A missing owner or a null
    // user gives false.
    public boolean isOwnedBy(JsonMap user) {
        boolean isOwned = false;
        if (user != null) {
            JsonMap owner = this.getJsonMap("owner");
            if (owner != null) {
                isOwned = owner.isSameAs(user);
            }
        }
        return isOwned;
    }

    // Falls back from display_name, to first and last name, to username. For example, first "Ana"
    // with no last name gives "Ana", and first "Ana" with last "Li" gives "Ana Li". With only a
    // last name "Li", the result is " Li", which keeps the leading space from the format.
    public String getDisplayName() {
        String displayName = this.getString("display_name", "");
        if (displayName.length() <= 0) {
            String firstName = this.getString("first_name", "");
            String lastName = this.getString("last_name", "");
            if (firstName.length() > 0 || lastName.length() > 0) {
                displayName = new String(firstName);
                if (lastName.length() > 0) {
                    displayName += String.format(" %s", lastName);
                }
            } else {
                displayName = this.getString("username", "");
            }
        }
        return displayName;
    }

    // Joins address_lines with newlines. It stops at the first null or empty line, so ["A", "",
    // "C"] gives "A". A missing list gives "".
    public String getAddressText() {
        StringBuilder builder = new StringBuilder();
        List<String> lines = this.getList("address_lines");
        if (lines != null) {
            for (String line : lines) {
                if (line != null && line.length() > 0) {
                    if (builder.length() != 0) {
                        builder.append("\n");
                    }
                    builder.append(line);
                } else {
                    break;
                }
            }
        }
        return builder.toString();
    }

    // Converts meters to miles. 1000 m is about 0.621 miles and gives "0.6 miles". 50000 m is
    // about 31.07 miles, which is above 25, so no decimal is shown and it gives "31 miles".
    // String.format uses the default locale, so the decimal separator can vary.
    public String formatDistanceMiles(double meters) {
        double distance = meters * 0.000621371204033494;
        String format = distance > 25 ? "%.0f miles" : "%.1f miles";
        return String.format(format, distance);
    }

    // Measures live from the device's last known location to getLatLng. If either is unavailable,
    // it falls back to the server-supplied "distance" text, or "" when that is absent.
    public String getDistanceText() {
        String distance = "";
        LatLng latLng = getLatLng();
        Location location = LocationManager.getInstance().getLastLocation();
        if (latLng != null && location != null) {
            float distanceResults[] = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), latLng.latitude, latLng.longitude, distanceResults);
            distance = formatDistanceMiles(distanceResults[0]);
        } else {
            distance = this.getString("distance", "");
        }
        return distance;
    }

    // When a "venue" object exists, only its "location" is read. A venue without a location gives
    // null and does not fall back to the top-level location. A missing latitude or longitude
    // becomes 0.
    public LatLng getLatLng() {
        LatLng latLng = null;
        JsonMap venue = this.getJsonMap("venue");
        JsonMap location = null;
        if (venue != null) {
            location = venue.getJsonMap("location");
        } else {
            location = this.getJsonMap("location");
        }
        if (location != null) {
            double latitude = location.getDouble("latitude", 0);
            double longitude = location.getDouble("longitude", 0);
            latLng = new LatLng(latitude, longitude);
        }
        return latLng;
    }

    // Takes the first entry's number, and a later entry replaces it only when that entry is marked
    // primary. For [A, B(primary), C], the result is B. When several entries are primary, the last
    // one wins. An empty or missing list gives null.
    public String getPhoneNumber() {
        String number = null;
        List<JsonMap> phoneNumbers = this.getList("phone_numbers");
        if (phoneNumbers != null) {
            for (JsonMap phoneJson : phoneNumbers) {
                boolean primary = phoneJson.getBoolean("primary", false);
                String currentNumber = phoneJson.getString("number", "");
                if (number == null || primary) {
                    number = currentNumber;
                }
            }
        }
        return number;
    }

    // Matches type case-insensitively, and the last matching entry wins. No match or no "urls"
    // list gives null.
    public String getUrlOfType(String type) {
        String url = null;
        List<JsonMap> urls = this.getList("urls");
        if (urls != null) {
            for (JsonMap urlJson : urls) {
                String urlType = urlJson.getString("type", "");
                String currentUrl = urlJson.getString("url", "");
                if (urlType.equalsIgnoreCase(type)) {
                    url = currentUrl;
                }
            }
        }
        return url;
    }

    // Same matching as getUrlOfType, but over "social_urls".
    public String getSocialUrlOfType(String type) {
        String url = null;
        List<JsonMap> urls = this.getList("social_urls");
        if (urls != null) {
            for (JsonMap urlJson : urls) {
                String urlType = urlJson.getString("type", "");
                String currentUrl = urlJson.getString("url", "");
                if (urlType.equalsIgnoreCase(type)) {
                    url = currentUrl;
                }
            }
        }
        return url;
    }

    public String getVenueId() {
        String id = "";
        JsonMap venue = this.getJsonMap("venue");
        if (venue != null) {
            id = venue.getString("id", "");
        }
        return id;
    }

    // Matching is exact and case-sensitive. Any other or missing object_type gives "".
    public String getObjectTypeLabel() {
        String typeLabel = "";
        String objectType = this.getString("object_type", "");
        if (objectType.equals("AddedSources")) {
            typeLabel = "Playlist Added Sources";
        } else if (objectType.equals("AddedEvents")) {
            typeLabel = "Playlist Added Events";
        } else if (objectType.equals("NewPlaylist")) {
            typeLabel = "Playlist Created";
        } else if (objectType.equals("AddedCalendarEvents")) {
            typeLabel = "Calendar Added Events";
        } else if (objectType.equals("NewTickets")) {
            typeLabel = "New Tickets";
        }
        return typeLabel;
    }

    // A null context gives null. For a verified object, " {0}" is appended to the text and a
    // single image resource is passed to StringHelper.buildSpannableWithImages. Otherwise the
    // plain text goes to StringHelper.buildLinkedText.
    public SpannableStringBuilder buildNameSpannable(Context context, String propertyName, int textColor) {
        SpannableStringBuilder spannable = null;
        if (context != null) {
            boolean isVerified = this.getBoolean("verified", false);
            String text = this.getString(propertyName, "");
            if (isVerified) {
                spannable = StringHelper.buildSpannableWithImages(context, String.format("%s {0}", text),
                        textColor, Collections.singletonList(0x7f0201bf), null, null);
            } else {
                spannable = StringHelper.buildLinkedText(text, textColor, null, 0, null, null);
            }
        }
        return spannable;
    }

    // Spaces are removed from section_header before a case-insensitive compare, so "Line Up"
    // matches. Each match is added as the map's toString text, in the form "{key=value, ...}", not
    // as a structured object.
    public ArrayList<String> getLineupEntries() {
        ArrayList<String> lineupEntries = new ArrayList<>();
        List<JsonMap> tableDataList = getList("table_data");
        if (tableDataList != null) {
            for (JsonMap data : tableDataList) {
                String sectionHeader = data.getString("section_header", "");
                sectionHeader = sectionHeader.replace(" ", "");
                if (sectionHeader.equalsIgnoreCase("lineup")) {
                    lineupEntries.add(data.toString());
                }
            }
        }
        return lineupEntries;
    }
}
