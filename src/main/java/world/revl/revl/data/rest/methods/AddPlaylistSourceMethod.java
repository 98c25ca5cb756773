/*
 * Builds a call that adds one object, given by its ID and type, to a playlist. All three arguments
 * go to the API unchanged.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class AddPlaylistSourceMethod extends RestMethod {
    public AddPlaylistSourceMethod(REVLApiInterface api, String playlistId, String objectId, String objectType) {

        call = api.addPlaylistSource(playlistId, objectId, objectType);
    }
}
