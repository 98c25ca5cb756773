/*
 * Declares one Retrofit GET on me/top/artists; null limit or time_range values are left out of the
 * URL.
 */
package world.revl.revl.data.rest.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import world.revl.revl.data.rest.types.JsonMap;

public interface SpotifyApiInterface {
    @GET("me/top/artists?")
    Call<JsonMap> fetchTopArtists(@Query("limit") Integer limit, @Query("time_range") String timeRange);
}
