/*
 * Wraps an invitation in a new map, with the playlist id under target and the list of user ids
 * under users, and sends it to the invite endpoint.
 */
package world.revl.revl.data.rest.methods;

import java.util.List;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class PlaylistInviteFriendsMethod extends RestMethod {

	public PlaylistInviteFriendsMethod(REVLApiInterface api, String playlist_id, List<String> user_ids) {
		super();

		JsonMap invite = new JsonMap();
		invite.put("target", playlist_id);
		invite.put("users", user_ids);

		this.call = api.inviteFriendsToPlaylist(invite);
	}

}
