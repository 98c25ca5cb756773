/*
 * Builds a call that invites a list of users to a target event with a message. The three values go
 * into one JsonMap body under the keys target, users and message.
 */
package world.revl.revl.data.rest.methods;

import java.util.List;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class EventInviteFriendsMethod extends RestMethod {
    public EventInviteFriendsMethod(REVLApiInterface api, String target, List<String> users, String message) {
        JsonMap data = new JsonMap();
        data.put("target", target);
        data.put("users", users);
        data.put("message", message);
        call = api.inviteFriendsToEvent(data);
    }
}
