/*
 * Removes a favourite identified by object id alone and stores the resulting call.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class UnFavourite extends RestMethod {

	public UnFavourite(REVLApiInterface api, String object_id) {
		super();

		this.call = api.unFavourite(object_id);
	}
}
