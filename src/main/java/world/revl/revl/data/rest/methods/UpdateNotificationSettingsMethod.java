/*
 * Nests the caller's settings map under an alert_options key in a new map and sends that wrapper
 * to the notification settings endpoint.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class UpdateNotificationSettingsMethod extends RestMethod {

	public UpdateNotificationSettingsMethod(REVLApiInterface api, JsonMap settings) {
		super();

		JsonMap settings_update = new JsonMap();
		settings_update.put("alert_options", settings);

		this.call = api.updateNotificationSettings(settings_update);
	}

}
