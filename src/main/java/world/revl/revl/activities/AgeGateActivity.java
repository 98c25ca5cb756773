/*
 * Asks for a date of birth and saves it through the user-update service before closing. The
 * current user is read once in onCreate. It supplies the id for the request and the stored dob
 * used to skip an unchanged value, and a null user makes Continue do nothing. On success the
 * server's returned user replaces both the field and the user held by SettingsManager.
 */
package world.revl.revl.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.views.controls.DateOfBirthPickerView;

/**
 * Date-of-birth screen. Continue sets RESULT_OK once the save request succeeds, and a failed save,
 * decline or back sets RESULT_CANCELED. Every exit uses the same slide animation pair.
 */
public class AgeGateActivity extends BaseActivity implements DateOfBirthPickerView.DateOfBirthPickerViewObserver {

    /**
     * Null when no user is signed in, which blocks saving. It is replaced by the response after a
     * successful save.
     */
    private JsonMap user;
    private DateOfBirthPickerView datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.age_gate_activity);

        user = SettingsManager.getInstance().getCurrentUser();

        datePicker = (DateOfBirthPickerView) findViewById(R.id.date_of_birth_picker);
        datePicker.setObserver(this);
        datePicker.setDateLimits();
        datePicker.setDefaultDate();

        Button btnContinue = (Button) findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContinueClicked();
            }
        });

        Button btnDecline = (Button) findViewById(R.id.btn_decline);
        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeclineClicked();
            }
        });

        Button btnPrivacyPolicy = (Button) findViewById(R.id.btn_privacy_policy);
        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyPolicy();
            }
        });
    }

    /**
     * With no current user nothing is sent and the screen stays open, so no result is set.
     */
    private void onContinueClicked() {
        saveDateOfBirth();
    }

    private void onDeclineClicked() {
        setResult(RESULT_CANCELED);
        close();
    }

    private void openPrivacyPolicy() {
        openWebPage("Privacy", "https://production.orvano.example/pages/privacy/");
    }

    /**
     * Date changes are ignored here. The picker is read only when Continue is pressed.
     */
    @Override
    public void onDateChanged(DateOfBirthPickerView view, Date date) {
    }

    /**
     * Compares case-insensitively with the stored value and treats a missing key as an empty
     * string, so a user with no stored dob counts as changed. Returns false when there is no user.
     */
    private boolean isValueChanged(String key, String value) {
        if (user != null) {
            String oldValue = user.getString(key, "");
            if (!oldValue.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private void saveDateOfBirth() {
        if (user != null) {
            JsonMap userChangesMap = new JsonMap();
            Date dob = datePicker.getSelectedDate();
            // A null selection or an unchanged date leaves the change map empty, yet the update
            // request is still sent and a success still yields RESULT_OK.
            if (dob != null) {
                String dobStr = DateHelper.formatApiDate(dob);
                if (isValueChanged("dob", dobStr)) {
                    userChangesMap.put("dob", dobStr);
                }
            }
            // A user without an id is sent with an empty id string.
            REVLService.getInstance().updateUser(user.getString("id", ""), userChangesMap, new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int responseCode, JsonMap responseData, Throwable error, RestMethod method) {
                    // On failure the stored user is left unchanged and the date counts as not
                    // given.
                    if (error != null) {
                        Log.d(tag, error.getLocalizedMessage());
                        setResult(RESULT_CANCELED);
                    } else {
                        // The whole returned map becomes the current user and is persisted through
                        // SettingsManager, so later reads get the server's version.
                        user = responseData;
                        SettingsManager.getInstance().setCurrentUser(user);
                        setResult(RESULT_OK);
                    }
                    // The result is set before closing in both branches, which keeps it from being
                    // lost once the activity finishes.
                    close();
                }
            });
        }
    }

    /**
     * Opens WebViewActivity with title and url extras while this screen stays underneath.
     */
    private void openWebPage(String title, String url) {
        Intent webIntent = new Intent(this, WebViewActivity.class);
        webIntent.putExtra("title", title);
        webIntent.putExtra("url", url);
        startActivity(webIntent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        close();
    }

    public void close() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }
}
