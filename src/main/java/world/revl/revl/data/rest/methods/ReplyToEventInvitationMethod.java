/*
 * Sends the reply string for the invitation to one event venue time; the reply is passed through
 * without checks.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class ReplyToEventInvitationMethod extends RestMethod {

	public ReplyToEventInvitationMethod(REVLApiInterface api, String event_venue_time_id, String reply) {
		super();

		this.call = api.replyToEventInvitation(event_venue_time_id, reply);
	}

}
