package world.revl.revl.data.rest.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.Date;

import world.revl.revl.helpers.JsonHelper;

/** JsonMap's typed reads of JSON as the app parses it (whole numbers Integer, others Double). */
@RunWith(RobolectricTestRunner.class)
public class JsonMapTest {

    @Test
    public void typedReadsGiveTheirDefaultOnlyWhenTheValueCannotBeRead() {
        JsonMap map = JsonHelper.parseJsonMap("{\"name\": \"Alice\", \"count\": 5, \"countText\": \"42\", \"price\": 2.5,"
                + " \"public\": true, \"flagWord\": \"yes\", \"nothing\": null,"
                + " \"venue\": {\"id\": \"v1\"}, \"rows\": [{\"id\": \"r1\"}]}");

        // Any value reads as text; only a missing or null one gives the default.
        assertEquals("5", map.getString("count", "-"));
        assertEquals("-", map.getString("nothing", "-"));

        // An int is an Integer or whole-number text; a fraction gives the default.
        assertEquals(5, map.getInt("count", -1));
        assertEquals(42, map.getInt("countText", -1));
        assertEquals(-1, map.getInt("price", -1));

        // A double is any number or numeric text; a word gives the default.
        assertEquals(2.5, map.getDouble("price", -1), 0);
        assertEquals(5.0, map.getDouble("count", -1), 0);
        assertEquals(-1.0, map.getDouble("name", -1), 0);

        // A boolean is a Boolean or "true" text; any other value is false, not the default.
        assertTrue(map.getBoolean("public", false));
        assertFalse(map.getBoolean("flagWord", true));
        assertTrue(map.getBoolean("missing", true));

        // Nested objects and lists come back only as what they are.
        assertEquals("v1", map.getJsonMap("venue").getString("id", ""));
        assertNull(map.getJsonMap("rows"));
        assertEquals("r1", map.<JsonMap>getList("rows").get(0).getString("id", ""));
        assertNull(map.getList("venue"));
    }

    @Test
    public void datesAreReadInTheServersFormatsAsUtc() {
        JsonMap map = JsonHelper.parseJsonMap("{\"start_date\": \"2024-02-29\", \"start_time\": \"19:30\","
                + " \"created\": \"2024-02-29T18:05:09.123Z\", \"section_date\": \"29/02/2024\"}");

        assertEquals(Date.from(Instant.parse("2024-02-29T00:00:00Z")), map.getDateTime("start_date"));
        assertEquals(Date.from(Instant.parse("1970-01-01T19:30:00Z")), map.getDate("start_time"));
        assertEquals(Date.from(Instant.parse("2024-02-29T18:05:09.123Z")), map.getIsoDate("created"));

        // Text in another format gives null.
        assertNull(map.getDateTime("section_date"));
        assertNull(map.getIsoDate("start_date"));

        // A Date already held is handed back as it is, except by getIsoDate, which reads text only.
        Date held = new Date();
        map.put("updated", held);
        assertSame(held, map.getDateTime("updated"));
        assertNull(map.getIsoDate("updated"));
    }
}
