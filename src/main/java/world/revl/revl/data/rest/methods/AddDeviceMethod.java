/*
 * Builds a call that registers this device with the API. It sends the device model, the Android
 * secure ID and the push token that SettingsManager stores.
 */
package world.revl.revl.data.rest.methods;

import android.os.Build;
import android.provider.Settings;

import world.revl.revl.REVLApplication;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class AddDeviceMethod extends RestMethod {
    public AddDeviceMethod(REVLApiInterface api) {
        // The token is read once, at construction, so a token saved later is not sent by this
        // instance.
        String pushToken = SettingsManager.getInstance().getDevicePushToken();

        JsonMap data = new JsonMap();
        data.put("name", Build.MODEL);
        data.put("id", Settings.Secure.getString(REVLApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        data.put("push_token", pushToken);
        call = api.addDevice(data);
    }
}
