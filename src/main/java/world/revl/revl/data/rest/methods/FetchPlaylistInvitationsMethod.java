/*
 * Builds a call that fetches playlist invitations; no parameters are sent.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchPlaylistInvitationsMethod extends RestMethod {
    public FetchPlaylistInvitationsMethod(REVLApiInterface api) {
        call = api.fetchPlaylistInvitations();
    }
}
