/*
 * Sends the caller's user map as the update for the user with the given id.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class UpdateUserMethod extends RestMethod {

	public UpdateUserMethod(REVLApiInterface api, String user_id, JsonMap user) {
		super();

		this.call = api.updateUser(user_id, user);
	}

}
