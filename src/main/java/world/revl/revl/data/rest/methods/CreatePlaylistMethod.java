/*
 * Builds a call that creates a playlist. The given text is sent under the key description in a
 * JsonMap body.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class CreatePlaylistMethod extends RestMethod {
    public CreatePlaylistMethod(REVLApiInterface api, String desc) {
        JsonMap data = new JsonMap();
        data.put("description", desc);
        call = api.createPlaylist(data);
    }
}
