/*
 * Builds a call that fetches the current user's own profile; no parameters are sent.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchMyProfileMethod extends RestMethod {
    public FetchMyProfileMethod(REVLApiInterface api) {
        call = api.fetchMyProfile();
    }
}
