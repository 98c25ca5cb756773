/*
 * Builds a call that fetches accounts and takes no arguments besides the API.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchAccountsMethod extends RestMethod {
    public FetchAccountsMethod(REVLApiInterface api) {
        call = api.fetchAccounts();
    }
}
