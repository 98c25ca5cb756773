/*
 * Builds the select account request from an account map, which must be non-null.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class SelectAccountMethod extends RestMethod {

	public SelectAccountMethod(REVLApiInterface api, JsonMap account) {
		super();

		JsonMap select_account = new JsonMap();
		// The id key is renamed to object_uuid in the body. A missing id or object_type is sent as
		// an empty string.
		String object_uuid = account.getString("id", "");
		String object_type = account.getString("object_type", "");
		select_account.put("object_uuid", object_uuid);
		select_account.put("object_type", object_type);

		this.call = api.selectAccount(select_account);
	}

}
