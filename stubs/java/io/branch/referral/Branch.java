// Stand-in for io.branch.referral.Branch (Branch SDK for Android), written for the app's callers.
// It reaches no Branch service. The links it makes (see indexing.BranchUniversalObject) open the
// app through its URI scheme, as revl://open?<content metadata>&link_click_id=<id>, and carry
// their data in themselves: initSession reads it back from the link that started the app.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    /** The app's URI scheme, which Branch's dashboard holds for the real SDK. */
    public static final String URI_SCHEME = "revl";
    /** The query parameter that marks a link made here. */
    public static final String LINK_CLICK_ID = "link_click_id";

    private static Branch instance;

    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    /**
     * Calls back at once with the parameters of the link in data and "+clicked_branch_link" true
     * when it is a link made here; for any other start, with "+clicked_branch_link" false alone.
     */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        boolean clicked = data != null && data.isHierarchical() && URI_SCHEME.equalsIgnoreCase(data.getScheme())
                && data.getQueryParameter(LINK_CLICK_ID) != null;
        try {
            if (clicked) {
                for (String key : data.getQueryParameterNames()) {
                    params.put(key, data.getQueryParameter(key));
                }
            }
            params.put("+clicked_branch_link", clicked);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onInitFinished(params, null);
        return true;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkShareListener {
        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }
}
