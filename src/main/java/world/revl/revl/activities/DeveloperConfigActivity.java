/*
 * Developer settings screen that shows the app version and build and lets a tester switch the API
 * host between three fixed endpoints or a custom URL. It also shows the stored push token and can
 * clear user settings or the image caches. Host state lives in SettingsManager as a mode name plus
 * a URL. The four buttons act as a radio group that mirrors the stored URL, and the host field is
 * editable only in Custom mode. Touch is blocked briefly on every start.
 */
package world.revl.revl.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.managers.ImageManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.helpers.ViewHelper;

public class DeveloperConfigActivity extends BaseActivity implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Created with the activity, so its callbacks run on the main thread, where the touch block is
     * cleared.
     */
    private Handler handler = new Handler();
    private TextView cacheLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.developer_config_activity);

        TextView appNameVersionLabel = (TextView) findViewById(R.id.lbl_app_name_version);

        // Fallbacks shown if the package lookup fails: an empty name and build -1.
        String versionName = "";
        int versionCode = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // For versionName 2.1 and versionCode 40 this reads Version 2.1 build 40.
        appNameVersionLabel.setText(String.format("Version %s build %s", versionName, versionCode));

        final Button developButton = (Button) findViewById(R.id.btn_develop);
        final Button stagingButton = (Button) findViewById(R.id.btn_staging);
        final Button productionButton = (Button) findViewById(R.id.btn_production);
        final Button customButton = (Button) findViewById(R.id.btn_custom);
        final EditText apiHostField = (EditText) findViewById(R.id.txt_api_host);

        String apiHost = SettingsManager.getInstance().getApiHostUrl();

        // The field stays disabled unless the stored URL matches none of the fixed hosts.
        apiHostField.setEnabled(false);
        // Matching is case-insensitive, and any URL other than the three fixed ones selects
        // Custom.
        if (apiHost.equalsIgnoreCase("https://develop.orvano.example/api")) {
            developButton.setSelected(true);
            stagingButton.setSelected(false);
            productionButton.setSelected(false);
            customButton.setSelected(false);
        }
        else if (apiHost.equalsIgnoreCase("https://staging.orvano.example/api")) {
            developButton.setSelected(false);
            stagingButton.setSelected(true);
            productionButton.setSelected(false);
            customButton.setSelected(false);
        }
        else if (apiHost.equalsIgnoreCase("https://platform.orvano.example/api")) {
            developButton.setSelected(false);
            stagingButton.setSelected(false);
            productionButton.setSelected(true);
            customButton.setSelected(false);
        }
        else {
            developButton.setSelected(false);
            stagingButton.setSelected(false);
            productionButton.setSelected(false);
            customButton.setSelected(true);
            apiHostField.setEnabled(true);
        }
        // The field shows the stored URL whichever button is selected.
        apiHostField.setText(apiHost);

        View.OnClickListener hostEndpointClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is cleared first so exactly one ends up selected, as in a radio
                // group.
                developButton.setSelected(false);
                stagingButton.setSelected(false);
                productionButton.setSelected(false);
                customButton.setSelected(false);
                apiHostField.setEnabled(false);

                if (view == developButton) {
                    developButton.setSelected(true);
                    SettingsManager.getInstance().setApiHostMode("Develop");
                    SettingsManager.getInstance().setApiHostUrl("https://develop.orvano.example/api");
                }
                else if (view == stagingButton) {
                    stagingButton.setSelected(true);
                    SettingsManager.getInstance().setApiHostMode("Staging");
                    SettingsManager.getInstance().setApiHostUrl("https://staging.orvano.example/api");
                }
                else if (view == productionButton) {
                    productionButton.setSelected(true);
                    SettingsManager.getInstance().setApiHostMode("Production");
                    SettingsManager.getInstance().setApiHostUrl("https://platform.orvano.example/api");
                }
                else if (view == customButton) {
                    customButton.setSelected(true);
                    SettingsManager.getInstance().setApiHostMode("Custom");
                    // Custom restores the last saved custom URL, not the text currently in the
                    // field.
                    SettingsManager.getInstance().setApiHostUrl(SettingsManager.getInstance().getCustomApiHostUrl());
                    apiHostField.setEnabled(true);
                }
                // Refreshes the field from settings so it shows the URL now in use.
                apiHostField.setText(SettingsManager.getInstance().getApiHostUrl());
            }
        };
        developButton.setOnClickListener(hostEndpointClickListener);
        stagingButton.setOnClickListener(hostEndpointClickListener);
        productionButton.setOnClickListener(hostEndpointClickListener);
        customButton.setOnClickListener(hostEndpointClickListener);

        apiHostField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {
                // Editor actions from the soft keyboard arrive with a null event. For hardware
                // keys only the key-up is handled, so one press saves once rather than on both
                // down and up.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    ViewHelper.hideKeyboard(DeveloperConfigActivity.this, view);
                    // Typed text is saved only while the stored mode is Custom, and it becomes
                    // both the custom URL and the active URL.
                    if (SettingsManager.getInstance().getApiHostMode().equalsIgnoreCase("Custom")) {
                        SettingsManager.getInstance().setCustomApiHostUrl(view.getText().toString());
                        SettingsManager.getInstance().setApiHostUrl(SettingsManager.getInstance().getCustomApiHostUrl());
                    }
                }
                // Returns true for every event, so the default editor action never runs.
                return true;
            }
        });

        TextView pushTokenLabel = (TextView) findViewById(R.id.lbl_push_token);
        String pushToken = SettingsManager.getInstance().getDevicePushToken();
        if (pushToken == null || pushToken.length() == 0) {
            pushToken = "Not registered for push";
        }
        pushTokenLabel.setText(pushToken);

        Button clearAppDataButton = (Button) findViewById(R.id.btn_clear_app_data);
        clearAppDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears user settings only. The image caches are cleared by their own button.
                SettingsManager.getInstance().clearUserSettings();
            }
        });

        cacheLabel = ((TextView) findViewById(R.id.lbl_image_cache));

        Button clearImageCacheButton = (Button) findViewById(R.id.btn_clear_image_cache);
        clearImageCacheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageManager imageManager = ImageManager.getInstance();
                imageManager.clearMemoryCache();
                imageManager.clearDiskCache();
                updateCacheLabel();
            }
        });

        updateCacheLabel();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Block touch input until the delay has passed
        final Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The delay comes from animation_duration_normal in milliseconds. Without resources it
            // is 0, and touch is re-enabled on the next handler pass.
            int animDelay = getResources() != null ? getResources().getInteger(R.integer.animation_duration_normal) : 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, animDelay);
        }
    }

    private void updateCacheLabel() {
        ImageManager imageManager = ImageManager.getInstance();
        // Converts bytes to megabytes: 52428800 bytes gives 50.0.
        double cacheSize = imageManager.getDiskCacheSize() / 1024.0f / 1024.0f;
        double maxCacheSize = imageManager.getDiskCacheMaxSize() / 1024.0f / 1024.0f;
        // Formatted with the default locale, so the decimal separator may be a comma.
        cacheLabel.setText(String.format("Image Cache (%.1f/%.1f) MB", cacheSize, maxCacheSize));
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the horizontal slide pair rather than the vertical one of the other screens.
        // onBackPressed routes here, so back gets it too.
        overridePendingTransition(R.anim.slide_in_horizontal, R.anim.slide_out_horizontal_light);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
