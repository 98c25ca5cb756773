/*
 * Builds a request for one user, using the detailed user endpoint when full is true and the basic
 * one otherwise.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchUserMethod extends RestMethod {

	public FetchUserMethod(REVLApiInterface api, String user_id, boolean full) {
		super();

		if ( full ) {
			this.call = api.fetchUserDetailsById(user_id);
		} else {
			this.call = api.fetchUserById(user_id);
		}

	}

}
