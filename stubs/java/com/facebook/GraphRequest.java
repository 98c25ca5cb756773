// Stand-in for com.facebook.GraphRequest (Facebook SDK for Android), written for the app's callers.
// It reaches no Facebook service: the "me" requests the app makes are answered from the account in
// the machine settings (Java system properties, read when the request runs):
//     stubs.facebook.id (with its token, see login.LoginManager), stubs.facebook.email,
//     stubs.facebook.firstName, stubs.facebook.lastName, stubs.facebook.picture (a URL) and
//     stubs.facebook.friends (the friends' Facebook ids, comma-separated).
// The answer holds exactly the fields the "fields" parameter names (id, email, first_name,
// last_name, picture, friends), those the account has. Friends come PAGE_SIZE at a time under
// friends.data; while more are left, the response's getRequestForPagedResults(NEXT) is the request
// for the next page. A request without the account's current token fails. executeAsync answers on
// the main thread, after the caller's code has run.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GraphRequest {

    static final int PAGE_SIZE = 25;
    /** The parameter, and the paging key, that holds where the next page of friends starts. */
    static final String AFTER = "after";

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private Bundle parameters;
    private Callback callback;

    GraphRequest(AccessToken accessToken, Bundle parameters) {
        this.accessToken = accessToken;
        this.parameters = parameters;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        GraphRequest request = new GraphRequest(accessToken, new Bundle());
        request.setCallback(new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
        return request;
    }

    AccessToken getAccessToken() {
        return accessToken;
    }

    Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        final GraphResponse response = answerMe();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse answerMe() {
        String id = System.getProperty("stubs.facebook.id");
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken != current || id == null || !id.equals(accessToken.getUserId())) {
            return new GraphResponse(this, null, new FacebookRequestError("Invalid OAuth access token."));
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id").split(",")) {
                // "picture.type(large)" asks for the picture field in a given size.
                String name = field.trim().split("[.{(]")[0];
                switch (name) {
                    case "id":
                        me.put("id", id);
                        break;
                    case "email":
                        me.putOpt("email", System.getProperty("stubs.facebook.email"));
                        break;
                    case "first_name":
                        me.putOpt("first_name", System.getProperty("stubs.facebook.firstName"));
                        break;
                    case "last_name":
                        me.putOpt("last_name", System.getProperty("stubs.facebook.lastName"));
                        break;
                    case "picture":
                        String picture = System.getProperty("stubs.facebook.picture");
                        if (picture != null) {
                            me.put("picture", new JSONObject().put("data", new JSONObject().put("url", picture)));
                        }
                        break;
                    case "friends":
                        me.put("friends", friendsPage());
                        break;
                    default:
                        return new GraphResponse(this, null, new FacebookRequestError("Unknown field " + name + "."));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(this, null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(this, me, null);
    }

    private JSONObject friendsPage() throws JSONException {
        List<String> ids = new ArrayList<>();
        for (String friend : System.getProperty("stubs.facebook.friends", "").split(",")) {
            if (friend.trim().length() > 0) {
                ids.add(friend.trim());
            }
        }
        int from = Integer.parseInt(parameters.getString(AFTER, "0"));
        int to = Math.min(ids.size(), from + PAGE_SIZE);
        JSONArray data = new JSONArray();
        for (int i = from; i < to; i++) {
            data.put(new JSONObject().put("id", ids.get(i)));
        }
        JSONObject friends = new JSONObject().put("data", data);
        if (to < ids.size()) {
            friends.put("paging", new JSONObject().put(AFTER, String.valueOf(to)));
        }
        return friends;
    }
}
