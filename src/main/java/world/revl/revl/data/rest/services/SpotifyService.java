package world.revl.revl.data.rest.services;

import okhttp3.Request;

import retrofit2.Response;

import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.SpotifyApiInterface;
import world.revl.revl.data.rest.methods.SpotifyFetchTopArtistsMethod;
import world.revl.revl.data.rest.types.JsonMap;

/**
 * Not a singleton, unlike REVLService: each instance has its own client and token. It never
 * triggers a forced logout, because its response hook does nothing.
 */
public class SpotifyService implements RestClient.RestClientObserver {

	private static final String TAG = SpotifyService.class.getSimpleName();

	// region Variables
	private String baseUrl;
	private RestClient restClient;
	private String accessToken;

	private SpotifyApiInterface apiInterface;
	// endregion

	public SpotifyService() {
		// Spotify's API base, unless this machine's "spotify.api.url" setting names another;
		// setBaseUrl appends the trailing slash.
		setBaseUrl(System.getProperty("spotify.api.url", "https://api.spotify.com/v1"));
		// The user's Spotify access token, where this machine's "spotify.access.token" setting
		// gives one; without it Spotify answers 401.
		setAccessToken(System.getProperty("spotify.access.token"));
	}

	/**
	 * Sets the Base Url for the {@link RestClient} object. This is a requirement before use of a {@link RestClient} object.
	 * @param baseUrl The base url
	 */
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;

		// Create the RestClient
		restClient = new RestClient(this.baseUrl + "/");

		// Add self as the observer
		restClient.setObserver(this);

		// Create the ApiInterface
		apiInterface = restClient.createService(SpotifyApiInterface.class);
	}

	/**
	 * Sets the access token to be used for authenticating requests
	 * @param accessToken The access token to set
	 */
	public void setAccessToken(String accessToken) {
		// The token is read in prepareRequest, so it applies to every later request. Null sends
		// requests without Authorization.
		this.accessToken = accessToken;
	}

	// region RestMethod Methods

	/**
	 * Sends a {@link SpotifyFetchTopArtistsMethod} REST request using its corresponding {@link RestMethod} class
	 * @param limit The number of artists to return
	 * @param timeRange The time range to search from
	 * @param completionHandler A {@link world.revl.revl.data.rest.RestClient.RestMethodCompletionHandler}
	 */
	public void fetchTopArtists(int limit, String timeRange, RestClient.RestMethodCompletionHandler completionHandler) {
		// limit and timeRange are passed through unchecked.
		RestMethod restMethod = new SpotifyFetchTopArtistsMethod(apiInterface, limit, timeRange);
		restClient.execute(restMethod, completionHandler);
	}

	// endregion

	// region RestClientObserver
	@Override
	public void onResponseReceived(RestMethod restMethod, Response<JsonMap> response, JsonMap data) {

	}

	@Override
	public Request prepareRequest(Request request) {
		Request.Builder builder = request.newBuilder();
		// Uses the Bearer scheme, unlike the "Token" scheme in REVLService.
		if (accessToken != null) {
			builder.header("Authorization", String.format("Bearer %s", accessToken));			// Add Authorization to the header
		}

		return builder.build();
	}
	// endregion
}
