/*
 * Builds a call that adds one event venue time to the user's calendar. Its identifier is sent
 * under the key event_venue_time in a JsonMap body.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class AddEventToCalendarMethod extends RestMethod {
    public AddEventToCalendarMethod(REVLApiInterface api, String eventVenueTime) {
        JsonMap data = new JsonMap();
        data.put("event_venue_time", eventVenueTime);
        call = api.addEventToCalendar(data);
    }
}
