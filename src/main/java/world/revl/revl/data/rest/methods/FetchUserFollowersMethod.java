package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

/**
 * Requests one page of a user's followers; next_page_token selects the page.
 */
public class FetchUserFollowersMethod extends RestMethod {

	public FetchUserFollowersMethod(REVLApiInterface api, String user_id, String next_page_token) {
		super();

		this.call = api.fetchUserFollowers(user_id, next_page_token);
	}

}
