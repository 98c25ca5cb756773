/*
 * Builds a call that fetches the tickets for one event venue time, given its identifier.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchEventTicketsMethod extends RestMethod {
    public FetchEventTicketsMethod(REVLApiInterface api, String eventVenueTime) {
        call = api.fetchTicketsForEventVenueTime(eventVenueTime);
    }
}
