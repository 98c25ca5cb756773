/*
 * Builds a call that fetches follow requests; it sends no parameters.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchFollowRequestsMethod extends RestMethod {
    public FetchFollowRequestsMethod(REVLApiInterface api) {
        call = api.fetchFollowRequests();
    }
}
