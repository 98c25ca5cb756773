/*
 * Builds the URL for an object list and passes the full URL to the API. It merges the query
 * parameters already in baseUrl with paging, the last known location, filters and sort order. All
 * parameters go into one map keyed by name, so a later value replaces an earlier one of the same
 * name.
 */
package world.revl.revl.data.rest.methods;

import android.location.Location;
import android.net.Uri;

import java.util.Map;

import world.revl.revl.data.managers.LocationManager;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class FetchObjectsMethod extends RestMethod {
    public FetchObjectsMethod(REVLApiInterface api, String baseUrl, RestMethodPaginationParams pageParams, RestMethodSortParams sortParams, RestMethodFilterParams filterParams) {
        Uri baseUri = Uri.parse(baseUrl);
        JsonMap allParams = new JsonMap();
        for (String paramName: baseUri.getQueryParameterNames()) {
            allParams.put(paramName, baseUri.getQueryParameter(paramName));
        }
        if (pageParams != null) {
            allParams.put("offset", pageParams.offset);
            allParams.put("limit", pageParams.limit);
        }
        Location location = LocationManager.getInstance().getLastLocation();
        if (location != null) {
            // The location is read at construction; with no last fix, no location parameter is
            // sent.
            allParams.put("location", formatCoordinates(location.getLatitude(), location.getLongitude()));
        }
        if (filterParams != null && filterParams.filters != null){
            for (JsonMap filter: filterParams.filters) {
                // A date filter writes its value to both start_date_0 and start_date_1. Any other
                // filter sets filter to its type, so with several such filters only the last one
                // remains.
                if (filter.getString("filter_type", "").equalsIgnoreCase("date")) {
                    allParams.put("start_date_0", filter.getString("filter_value", null));
                    allParams.put("start_date_1", filter.getString("filter_value", null));
                } else {
                    allParams.put("filter", filter.getString("filter_type", null));
                }
            }
        }

        if (sortParams != null && sortParams.sortBy != null) {
            allParams.put("ordering", sortParams.sortBy);
        }
        Uri.Builder uriBuilder = baseUri.buildUpon();
        // The old query is cleared because its parameters were copied into allParams and are added
        // again from there; without this they would appear twice.
        uriBuilder.clearQuery();
        for (Map.Entry<String, Object> param: allParams.entrySet()) {
            uriBuilder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        this.call = api.fetchObjects(uriBuilder.build().toString());
    }
}
