/*
 * Builds a call that fetches the friends who can be invited to the event with the given ID.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchEventFriendsToInviteMethod extends RestMethod {
    public FetchEventFriendsToInviteMethod(REVLApiInterface api, String eventId) {
        call = api.fetchEventFriendsToInvite(eventId);
    }
}
