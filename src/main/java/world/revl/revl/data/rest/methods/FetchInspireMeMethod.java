/*
 * Builds a call that fetches the inspire-me content; it sends no parameters.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchInspireMeMethod extends RestMethod {
    public FetchInspireMeMethod(REVLApiInterface api) {
        call = api.fetchInspireMe();
    }
}
