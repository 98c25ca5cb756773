package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

/**
 * Builds a call that fetches the onboarding playlists; no parameters are sent.
 */
public class FetchOnboardingPlaylistsMethod extends RestMethod {
    public FetchOnboardingPlaylistsMethod(REVLApiInterface api) {
        this.call = api.fetchOnboardingPlaylists();
    }
}
