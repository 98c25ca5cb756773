package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

/**
 * The filter string is passed through to the call unchanged.
 */
public class FetchPlaylistFollowersMethod extends RestMethod {
    public FetchPlaylistFollowersMethod(REVLApiInterface api, String playlistId, String filter) {
        call = api.fetchPlaylistFollowers(playlistId, filter);
    }
}
