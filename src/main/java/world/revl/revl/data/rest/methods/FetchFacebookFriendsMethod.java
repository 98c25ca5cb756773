/*
 * Builds a call that fetches the user's Facebook friends with the given access token. It also
 * exposes the results list for list display.
 */
package world.revl.revl.data.rest.methods;

import java.util.List;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class FetchFacebookFriendsMethod extends RestMethod {
    public FetchFacebookFriendsMethod(REVLApiInterface api, String accessToken) {
        call = api.fetchFacebookFriends(accessToken);
    }

    @Override
    public void setResult(JsonMap result) {
        // The response map is kept, and table_data is added beside results, pointing to the same
        // list. A response without results passes through unchanged.
        if (result != null) {
            List resultsList = result.getList("results");
            if (resultsList != null) {
                result.put("table_data", resultsList);
            }
        }
        super.setResult(result);
    }
}
