/*
 * Builds a call that creates a follow request for a target. The current user from SettingsManager
 * is the only member of the users list.
 */
package world.revl.revl.data.rest.methods;

import java.util.Collections;

import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class CreateFollowRequestMethod extends RestMethod {
    public CreateFollowRequestMethod(REVLApiInterface api, String target) {
        // If the stored user has no id, an empty string is sent as the only user.
        String currUser = SettingsManager.getInstance().getCurrentUser().getString("id", "");

        JsonMap data = new JsonMap();
        data.put("target", target);
        data.put("users", Collections.singletonList(currUser));
        call = api.createFollowRequest(data);
    }
}
