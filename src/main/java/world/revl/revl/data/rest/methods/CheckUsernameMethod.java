/*
 * Builds a call that checks a username with the API. The username and the first name are sent
 * together in one JsonMap body.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class CheckUsernameMethod extends RestMethod {
    public CheckUsernameMethod(REVLApiInterface api, String username, String firstName) {
        JsonMap data = new JsonMap();

        data.put("username", username);
        data.put("first_name", firstName);
        call = api.checkUsername(data);
    }
}
