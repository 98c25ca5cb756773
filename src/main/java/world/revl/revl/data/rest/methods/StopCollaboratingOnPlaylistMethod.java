/*
 * Prepares a request that ends collaboration on the playlist with the given id, and stores it as
 * the call.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class StopCollaboratingOnPlaylistMethod extends RestMethod {

	public StopCollaboratingOnPlaylistMethod(REVLApiInterface api, String playlist_id) {
		super();

		this.call = api.stopCollaboratingOnPlaylist(playlist_id);
	}

}
