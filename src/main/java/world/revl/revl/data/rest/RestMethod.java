/*
 * Holds one Retrofit call and the JsonMap it produced: a subclass must assign call before enqueue
 * or cancel, then RestClient.execute enqueues it and stores the body, or the parsed error body,
 * through setResult before the handler reads getResult.
 */
package world.revl.revl.data.rest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

import world.revl.revl.data.rest.types.JsonMap;

public abstract class RestMethod {

    protected Call<JsonMap> call;
    protected JsonMap result;

    public void setResult(JsonMap result) {
        this.result = result;
    }

    public JsonMap getResult() {
        return result;
    }

    public void enqueue(Callback<JsonMap> callback) {
        call.enqueue(callback);
    }

    /**
     * Cancels the REST method
     */
    public void cancel() {
        call.cancel();
    }

    /**
     * %f gives six decimals in the default locale, e.g. 51.5 and -0.12 become
     * (51.500000,-0.120000).
     */
    protected static String formatCoordinates(double latitude, double longitude){
        return String.format("(%f,%f)", latitude, longitude);
    }

    public static class RestMethodPaginationParams {
        public long offset = 0;
        public long limit = 25;
    }

    public static class RestMethodSortParams {
        public String sortBy;
    }

    public static class RestMethodFilterParams {
        public List<JsonMap> filters;
    }
}
