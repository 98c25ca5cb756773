/*
 * Builds a call that fetches the friends who can be invited to the given playlist.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchPlaylistFriendsToInviteMethod extends RestMethod {
    public FetchPlaylistFriendsToInviteMethod(REVLApiInterface api, String playlistId) {
        call = api.fetchPlaylistFriendsToInvite(playlistId);
    }
}
