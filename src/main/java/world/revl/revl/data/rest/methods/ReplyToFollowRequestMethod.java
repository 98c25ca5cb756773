/*
 * Answers a follow request identified by user_id, passing the reply string through unchanged.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class ReplyToFollowRequestMethod extends RestMethod {

	public ReplyToFollowRequestMethod(REVLApiInterface api, String user_id, String reply) {
		super();

		this.call = api.replyToFollowRequest(user_id, reply);
	}

}
