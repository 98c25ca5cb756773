/*
 * Builds a call that fetches one famous entity by its ID.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchFamousEntitiesMethod extends RestMethod {
    public FetchFamousEntitiesMethod(REVLApiInterface api, String id) {
        call = api.fetchFamousEntityById(id);
    }
}
