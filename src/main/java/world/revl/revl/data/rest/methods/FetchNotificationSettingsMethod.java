/*
 * Builds a call for notification settings and keeps only the alert_options map from the response.
 * A null response is passed on as null.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class FetchNotificationSettingsMethod extends RestMethod {
    public FetchNotificationSettingsMethod(REVLApiInterface api) {
        this.call = api.fetchNotificationSettings();
    }

    @Override
    public void setResult(JsonMap result) {
        super.setResult(result != null ? result.getJsonMap("alert_options") : result);
    }
}
