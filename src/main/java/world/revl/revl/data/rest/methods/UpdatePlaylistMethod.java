/*
 * Sends the caller's playlist map as the update for the playlist with the given id; the caller
 * chooses which fields it holds.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class UpdatePlaylistMethod extends RestMethod {

	public UpdatePlaylistMethod(REVLApiInterface api, String playlist_id, JsonMap playlist) {
		super();

		this.call = api.updatePlaylist(playlist_id, playlist);
	}

}
