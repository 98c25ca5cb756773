/*
 * Unfollows an object by id and type, passed as separate arguments rather than in a map body.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class UnfollowMethod extends RestMethod {

	public UnfollowMethod(REVLApiInterface api, String object_id, String object_type) {
		super();

		this.call = api.unfollow(object_id, object_type);
	}

}
