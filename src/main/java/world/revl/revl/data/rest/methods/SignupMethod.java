/*
 * Passes the caller's signup map straight to the signup endpoint and stores the resulting call.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class SignupMethod extends RestMethod {

	public SignupMethod(REVLApiInterface api, JsonMap signup) {
		super();

		this.call = api.signup(signup);
	}

}
