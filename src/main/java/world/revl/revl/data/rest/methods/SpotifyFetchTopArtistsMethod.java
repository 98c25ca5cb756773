/*
 * Uses the Spotify API interface rather than the REVL one, passing limit and time_range as given
 * to fetch top artists.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.SpotifyApiInterface;

public class SpotifyFetchTopArtistsMethod extends RestMethod {

	public SpotifyFetchTopArtistsMethod(SpotifyApiInterface api, int limit, String time_range) {
		super();

		this.call = api.fetchTopArtists(limit, time_range);
	}

}
