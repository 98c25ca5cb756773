/*
 * Passes the caller's login map straight to the login endpoint and stores the resulting call.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class LoginMethod extends RestMethod {

	public LoginMethod(REVLApiInterface api, JsonMap login) {
		super();

		this.call = api.login(login);
	}

}
