// Stand-in for com.facebook.GraphResponse (Facebook SDK for Android): the answer to a GraphRequest,
// its JSON or its error, and the request for the next page of friends while there is one.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphResponse {

    public enum PagingDirection {
        NEXT
    }

    private final GraphRequest request;
    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    GraphResponse(GraphRequest request, JSONObject jsonObject, FacebookRequestError error) {
        this.request = request;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookRequestError getError() {
        return error;
    }

    /** The same request for the page after this one, or null on the last page. */
    public GraphRequest getRequestForPagedResults(PagingDirection direction) {
        JSONObject friends = jsonObject != null ? jsonObject.optJSONObject("friends") : null;
        JSONObject paging = friends != null ? friends.optJSONObject("paging") : null;
        if (paging == null || !paging.has(GraphRequest.AFTER)) {
            return null;
        }
        Bundle parameters = new Bundle(request.getParameters());
        parameters.putString(GraphRequest.AFTER, paging.optString(GraphRequest.AFTER));
        return new GraphRequest(request.getAccessToken(), parameters);
    }
}
