package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

/**
 * Requests the users this user follows; object_type is the user's object type.
 */
public class FetchUserFollowingsMethod extends RestMethod {

	public FetchUserFollowingsMethod(REVLApiInterface api, String user_id, String object_type) {
		super();

		this.call = api.fetchUserFollowings(user_id, object_type);
	}

}
