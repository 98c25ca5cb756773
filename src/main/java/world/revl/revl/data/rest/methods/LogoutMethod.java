/*
 * Prepares a logout request that takes no arguments and stores it as the call.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class LogoutMethod extends RestMethod {

	public LogoutMethod(REVLApiInterface api) {
		super();

		this.call = api.logout();
	}

}
