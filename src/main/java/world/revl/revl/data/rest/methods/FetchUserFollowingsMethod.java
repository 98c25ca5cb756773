package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

/**
 * Requests one page of the users this user follows, chosen by next_page_token.
 */
public class FetchUserFollowingsMethod extends RestMethod {

	public FetchUserFollowingsMethod(REVLApiInterface api, String user_id, String next_page_token) {
		super();

		this.call = api.fetchUserFollowings(user_id, next_page_token);
	}

}
