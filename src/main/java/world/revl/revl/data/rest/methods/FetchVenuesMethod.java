/*
 * Builds a request for a single venue by its id and stores it as this method's call.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchVenuesMethod extends RestMethod {

	public FetchVenuesMethod(REVLApiInterface api, String venue_id) {
		super();

		this.call = api.fetchVenueById(venue_id);
	}

}
