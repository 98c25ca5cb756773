/*
 * Builds an edited copy of the server seed data for tests that need more rows than the file holds.
 * use reads stubs/revlapi/data.json as UTF-8 and parses it with Gson. It then lets the caller's
 * Consumer edit the JsonObject in place, writes the result to a temporary file and points the
 * revlapi.data system property at that file. reset clears the property. The package-private
 * helpers append rows to such a document and are called from inside that Consumer, as in use(data
 * -> moreTimes(data, ...)). The property stays set until reset, so the tests that call use also
 * call reset in their tearDown.
 */
package world.revl.revl.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

/**
 * The stand-in's seed data with rows added, for lists longer than one page: the stand-in of the
 * next AppDriver reads it (system property revlapi.data) until {@link #reset()}.
 */
public final class MoreData {

    private MoreData() {
    }

    public static void use(Consumer<JsonObject> change) {
        try {
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/revlapi/data.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            change.accept(data);
            // Each call writes a new temp file, so two calls never share one file. deleteOnExit
            // removes the file only when the JVM ends, not at reset.
            File file = File.createTempFile("revlapi-find", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            // The property is set only after the file has been fully written. Only a driver
            // created after this line can pick it up, so use has to run before new AppDriver().
            System.setProperty("revlapi.data", file.getPath());
        } catch (IOException e) {
            // I/O failures, such as a missing seed file or an unwritable temp directory, are
            // rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    public static void reset() {
        System.clearProperty("revlapi.data");
    }

    /** Venues "Market Hall 1" to "Market Hall <count>" (Food & Drink) within 400 m of Riverside Hall. */
    static void marketHalls(JsonObject data, int count) {
        JsonArray venues = data.getAsJsonArray("venues");
        for (int i = 1; i <= count; i++) {
            JsonObject location = new JsonObject();
            // The latitude steps by 0.0004 across six positions (i % 6), and the longitude steps
            // by 0.0005 every six venues (i / 6). For example, i = 7 gives 51.5080, -0.1155.
            location.addProperty("latitude", 51.5076 + 0.0004 * (i % 6));
            location.addProperty("longitude", -0.116 + 0.0005 * (i / 6));
            JsonObject venue = new JsonObject();
            // Ids run vm1 to vm<count>. Calling this twice on the same data appends venues with
            // the same ids again.
            venue.addProperty("id", "vm" + i);
            venue.addProperty("description", "Market Hall " + i);
            venue.addProperty("category", "c4");
            venue.addProperty("city", "London");
            venue.add("location", location);
            venues.add(venue);
        }
    }

    /** Nightly times of the event venue (e.g. "ev5") on the days from firstDay on. */
    static void moreTimes(JsonObject data, String eventVenueId, int firstDay, int count) {
        for (com.google.gson.JsonElement event : data.getAsJsonArray("events")) {
            for (com.google.gson.JsonElement eventVenue : event.getAsJsonObject().getAsJsonArray("venues")) {
                // Every event-venue entry with a matching id gets the new times, across all
                // events. If none matches, the data is left unchanged.
                if (eventVenue.getAsJsonObject().get("id").getAsString().equals(eventVenueId)) {
                    JsonArray times = eventVenue.getAsJsonObject().getAsJsonArray("times");
                    for (int i = 0; i < count; i++) {
                        JsonObject time = new JsonObject();
                        // The ids run eventVenueId-more0 to -more(count-1) and the days run
                        // firstDay to firstDay+count-1. For example, ("ev5", 16, 30) adds days 16
                        // to 45, all at 20:00.
                        time.addProperty("id", eventVenueId + "-more" + i);
                        time.addProperty("day", firstDay + i);
                        time.addProperty("start_time", "20:00");
                        times.add(time);
                    }
                }
            }
        }
    }
}
