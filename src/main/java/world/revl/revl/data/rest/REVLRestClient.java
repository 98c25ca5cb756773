package world.revl.revl.data.rest;

import android.content.res.Resources;

import java.net.UnknownHostException;

import world.revl.revl.R;
import world.revl.revl.REVLApplication;
import world.revl.revl.data.rest.types.JsonMap;

/**
 * Maps failures to localized strings from the app resources instead of the raw exception or status
 * text used by RestClient.
 */
public class REVLRestClient extends RestClient {

    private static final String logTag = REVLRestClient.class.getSimpleName();

    public REVLRestClient(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String buildErrorMessage(int statusCode, JsonMap errorBody, Throwable throwable) {
        // Stays null when resources are unavailable, and RestClient then passes a null error to
        // the handler.
        String errorMessage = null;
        Resources resources = REVLApplication.getInstance().getResources();
        if (resources != null) {
            // Check if the request failed without a response
            if (statusCode == -1) {
                // Check if we have a throwable
                if (throwable != null) {
                    // Check if it's a known throwable
                    if (throwable instanceof UnknownHostException) {
                        errorMessage = resources.getString(R.string.error_message_connection_failed);
                    } else {
                        // Set the generic error message
                        errorMessage = resources.getString(R.string.error_message_something_went_wrong);
                    }
                } else {
                    errorMessage = resources.getString(R.string.error_message_something_went_wrong);
                }
            } else {
                // Server errors ignore the body; only 502 gets its own message.
                if (statusCode >= 500) {
                    if (statusCode == 502) {
                        errorMessage = resources.getString(R.string.error_message_bad_gateway);
                    } else {
                        errorMessage = resources.getString(R.string.error_message_something_went_wrong);
                    }
                } else if (errorBody != null) {
                    // Other error statuses show the server's "error" field, or the generic text
                    // when it is missing or empty.
                    errorMessage = errorBody.getString("error", null);
                    if (errorMessage == null || errorMessage.length() == 0) {
                        errorMessage = resources.getString(R.string.error_message_something_went_wrong);
                    }
                } else {
                    errorMessage = resources.getString(R.string.error_message_something_went_wrong);
                }
            }
        }
        return errorMessage;
    }
}
