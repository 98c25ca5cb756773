/*
 * Puts the email into a new map under the email key and sends that map to the reset password
 * endpoint. The address is not checked here.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class ResetPasswordMethod extends RestMethod {

	public ResetPasswordMethod(REVLApiInterface api, String email) {
		super();

		JsonMap reset_password = new JsonMap();
		reset_password.put("email", email);

		this.call = api.resetPassword(reset_password);
	}

}
