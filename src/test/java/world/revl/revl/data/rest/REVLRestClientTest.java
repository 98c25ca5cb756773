package world.revl.revl.data.rest;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.JsonHelper;

/**
 * The error text each kind of failed call gets: REVLRestClient's for the REVL API, RestClient's
 * own for Spotify. (What the REVL API stand-in answers is in REVLServiceTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class REVLRestClientTest {

    private static JsonMap body(String json) {
        return JsonHelper.parseJsonMap(json);
    }

    @Test
    public void eachKindOfFailureGetsItsMessage() {
        Resources resources = AppDriver.context().getResources();
        String connectionFailed = resources.getString(R.string.error_message_connection_failed);
        String somethingWentWrong = resources.getString(R.string.error_message_something_went_wrong);
        RestClient revl = new REVLRestClient("http://localhost/api/");

        // No response: an unknown host is a connection failure; anything else, or no cause, the generic text.
        assertEquals(connectionFailed, revl.buildErrorMessage(-1, null, new UnknownHostException("localhost")));
        assertEquals(somethingWentWrong, revl.buildErrorMessage(-1, null, new SocketTimeoutException("timeout")));
        assertEquals(somethingWentWrong, revl.buildErrorMessage(-1, null, null));

        // 4xx: the server's "error" text, else the generic text.
        assertEquals("Please enter a valid email.", revl.buildErrorMessage(400, body("{\"error\": \"Please enter a valid email.\"}"), null));
        assertEquals(somethingWentWrong, revl.buildErrorMessage(404, body("{\"detail\": \"Not found\"}"), null));

        // 5xx ignore the body; a 502 says the server is away.
        assertEquals(somethingWentWrong, revl.buildErrorMessage(500, body("{\"error\": \"Server error\"}"), null));
        assertEquals(resources.getString(R.string.error_message_bad_gateway), revl.buildErrorMessage(502, null, null));

        // A 403 carries the server's error like any other 4xx.
        assertEquals("Your session has ended.", revl.buildErrorMessage(403, body("{\"error\": \"Your session has ended.\", \"force_logout\": true}"), null));

        // The plain client (Spotify): the cause's text, else the status, else the generic text.
        RestClient plain = new RestClient("http://localhost/v1/");
        assertEquals("timeout", plain.buildErrorMessage(-1, null, new SocketTimeoutException("timeout")));
        assertEquals("Bad server response 401", plain.buildErrorMessage(401, body("{\"error\": {\"status\": 401}}"), null));
        assertEquals("An error occurred", plain.buildErrorMessage(-1, null, null));
    }
}
