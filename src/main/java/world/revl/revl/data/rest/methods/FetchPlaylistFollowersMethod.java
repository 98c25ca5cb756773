package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

/**
 * The objectType string is passed through to the call unchanged.
 */
public class FetchPlaylistFollowersMethod extends RestMethod {
    public FetchPlaylistFollowersMethod(REVLApiInterface api, String playlistId, String objectType) {
        call = api.fetchPlaylistFollowers(playlistId, objectType);
    }
}
