/*
 * Builds a call that fetches event invitations; no parameters are sent.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchEventInvitationsMethod extends RestMethod {
    public FetchEventInvitationsMethod(REVLApiInterface api) {
        call = api.fetchEventInvitations();
    }
}
