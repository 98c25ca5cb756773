/*
 * Builds a call that deletes the playlist with the given ID and sends nothing else.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class DeletePlaylistMethod extends RestMethod {
    public DeletePlaylistMethod(REVLApiInterface api, String playlistId) {
        call = api.deletePlaylist(playlistId);
    }
}
