/*
 * Passes the caller's favourite map directly to the favourite endpoint; the caller builds the
 * map's contents.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class MakeFavourite extends RestMethod {

	public MakeFavourite(REVLApiInterface api, JsonMap favourite) {
		super();

		this.call = api.favourite(favourite);
	}
}
