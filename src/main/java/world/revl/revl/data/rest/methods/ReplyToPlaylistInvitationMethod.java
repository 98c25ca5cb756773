/*
 * Answers the invitation to the given playlist with the reply string, which is passed through
 * without validation.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class ReplyToPlaylistInvitationMethod extends RestMethod {

	public ReplyToPlaylistInvitationMethod(REVLApiInterface api, String playlist_id, String reply) {
		super();

		this.call = api.replyToPlaylistInvitation(playlist_id, reply);
	}

}
