/*
 * Entry point for incoming links: it records link parameters as boot parameters, forwards the
 * launching intent to the splash or home screen, and finishes itself. In onStart it starts a
 * Branch session and a Tune deferred deep link check, whose callbacks store parameters and call
 * notifyCheckBootParams instead of navigating. It then handles a revl-scheme intent directly and
 * routes by whether a current user is cached.
 */
package world.revl.revl.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tune.Tune;
import com.tune.TuneDeeplinkListener;

import io.branch.referral.BranchError;

import org.json.JSONObject;

import world.revl.revl.data.managers.NotificationManager;
import world.revl.revl.data.managers.SettingsManager;

public class ForwardingActivity extends AppCompatActivity {

    private static final String logTag = ForwardingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        io.branch.referral.Branch.getInstance().initSession(new io.branch.referral.Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null && referringParams != null) {
                    // Only parameters from an actual link click are stored; a plain session open
                    // leaves the boot parameters unchanged.
                    if (referringParams.optBoolean("+clicked_branch_link", false)) {
                        SettingsManager.getInstance().setBootParameters(referringParams);

                        NotificationManager.getInstance().notifyCheckBootParams();
                    }
                }
            }
        }, getIntent().getData(), this);

        Tune.getInstance().checkForDeferredDeeplink(new TuneDeeplinkListener() {

            @Override
            public void didReceiveDeeplink(String s) {
                // Deferred links are stored the same way as direct revl links, through
                // handleDeeplink.
                Uri uri = Uri.parse(s);
                if (uri != null) {
                    handleDeeplink(uri);
                    NotificationManager.getInstance().notifyCheckBootParams();
                }
            }

            @Override
            public void didFailDeeplink(String s) {

            }
        });

        final Intent intent = getIntent();

        if (intent != null) {
            if (intent.getScheme() != null && intent.getScheme().equalsIgnoreCase("revl")) {
                handleDeeplink(intent.getData());
            }

            // The launching intent, with its data and extras, is redirected: to SplashActivity
            // without a cached user, otherwise to HomeActivity, reusing an existing instance
            // instead of stacking a new one.
            if (SettingsManager.getInstance().getCurrentUser() == null) {
                intent.setClass(this, SplashActivity.class);
            } else {
                intent.setClass(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            startActivity(intent);
        }

        // Finishes even when there is no intent, so this activity never stays on screen.
        finish();
    }

    private void handleDeeplink(Uri uri) {
        if (uri != null) {
            String host = uri.getHost();

            JSONObject deepLinkParams = new JSONObject();
            try {
                deepLinkParams.put("action", host);

                for (String key : uri.getQueryParameterNames()) {
                    deepLinkParams.put(key, uri.getQueryParameter(key));
                }

                SettingsManager.getInstance().setBootParameters(deepLinkParams);
            } catch (Exception e) {
                Log.d(logTag, e.getLocalizedMessage());
            }
        }
    }
}
