package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

/**
 * Requests a user's followers; object_type is the followed object's type.
 */
public class FetchUserFollowersMethod extends RestMethod {

	public FetchUserFollowersMethod(REVLApiInterface api, String user_id, String object_type) {
		super();

		this.call = api.fetchUserFollowers(user_id, object_type);
	}

}
