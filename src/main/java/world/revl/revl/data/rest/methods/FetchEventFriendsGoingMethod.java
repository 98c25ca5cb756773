/*
 * Builds a call for the friends going to an object. It uses the event endpoint when objectType
 * equals "Event" and the event venue time endpoint for any other type.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchEventFriendsGoingMethod extends RestMethod {
    public FetchEventFriendsGoingMethod(REVLApiInterface api, String id, String objectType) {
        if (objectType.equals("Event")) {
            call = api.fetchEventFriendsGoing(id);
        } else {
            call = api.fetchEventVenueTimeFriendsGoing(id);
        }
    }
}
