package world.revl.revl.data.rest;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import world.revl.revl.data.rest.json.MapDeserializer;
import world.revl.revl.data.rest.types.JsonMap;

/**
 * Wraps one Retrofit instance whose responses are decoded as JsonMap, and reports each call to a
 * completion handler and an optional observer.
 */
public class RestClient {

    private static final String logTag = RestClient.class.getSimpleName();
    private static final HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BASIC;
    private final Retrofit retrofit;

    /**
     * Weak, so the client never keeps the observer alive; once it is collected, request
     * preparation and response notification silently stop.
     */
    private WeakReference<RestClientObserver> observerRef;

    public RestClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .client(createHttpClient())
                .build();
    }

    /**
     * @return Returns a Gson instance that deserializes {@link JsonMap} objects
     */
    private Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registered for JsonMap, so both successful bodies and parsed error bodies go through
        // MapDeserializer.
        Type type = new TypeToken<JsonMap>() {
        }.getType();
        gsonBuilder.registerTypeAdapter(type, new MapDeserializer());
        return gsonBuilder.create();
    }

    /**
     * @return Returns the HTTP client with 60 second timeouts and the logging and authentication interceptors
     */
    private OkHttpClient createHttpClient() {
        // Create the HTTP client builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        // Add an HTTP logging interceptor
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(logLevel);
        builder.addInterceptor(loggingInterceptor);

        // Add the authentication interceptor to the builder
        builder.interceptors().add(new AuthenticationInterceptor());

        return builder.build();
    }

    /**
     * Returns an implementation of the API endpoints defined by the {@code service} interface.
     *
     * @param service The Java interface to use to create a service instance
     * @param <T>     The service class type
     * @return Returns the service class
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * @param method   The method to execute
     * @param handler  The handler
     */
    public void execute(final RestMethod method, final RestMethodCompletionHandler handler) {
        // Retrofit on Android delivers these callbacks on the main thread.
        method.enqueue(new Callback<JsonMap>() {
            @Override
            public void onResponse(Call<JsonMap> call, Response<JsonMap> response) {
                // -1 means "no response", which buildErrorMessage treats as a connection-level
                // failure.
                int statusCode = -1;
                String errorMessage = null;
                JsonMap result = null;
                if (response != null) {
                    statusCode = response.code();
                    if (response.isSuccessful()) {
                        result = response.body();
                    } else {
                        // Error bodies are parsed too, so a failed call still leaves the server's
                        // JSON as the method's result.
                        result = parseErrorBody(response);
                        errorMessage = buildErrorMessage(statusCode, result, null);
                    }
                    // Stored before the handler runs, because the handler reads it back through
                    // getResult().
                    method.setResult(result);
                }
                // Check if a handler was specified
                if (handler != null) {
                    // Check if an error message was set
                    if (errorMessage != null) {
                        // A null message from buildErrorMessage (REVLRestClient without
                        // resources) lands in the else branch, so the handler sees error == null.
                        handler.onCompleted(statusCode, method.getResult(), new Throwable(errorMessage), method);
                    } else {
                        handler.onCompleted(statusCode, method.getResult(), null, method);
                    }
                }

                // Notify the observer that we have a response
                RestClientObserver observer = getObserver();
                if (observer != null) {
                    // Called after the handler and only from onResponse; network failures never
                    // reach the observer.
                    observer.onResponseReceived(method, response, result);
                }
            }

            @Override
            public void onFailure(Call<JsonMap> call, Throwable t) {
                // Check if we cancelled the call
                if (call.isCanceled()) {
                    // Cancelled calls are only logged; the handler is never called, so code that
                    // cancels must not wait for completion.
                    Log.d(logTag, String.format("Call to %s was cancelled", call.request().url().toString()));
                } else {
                    // Build an error message and notify the handler
                    String errorMessage = buildErrorMessage(-1, null, t);
                    if (errorMessage == null) {
                        // A subclass, or a throwable without a message, can return null here.
                        errorMessage = "An error occurred";
                    }
                    if (handler != null) {
                        // Failures always report status -1 and a null result, and they keep the
                        // original throwable as the cause.
                        handler.onCompleted(-1, null, new Exception(errorMessage, t), method);
                    }
                }
            }
        });
    }

    /**
     * @param response The HTTP response
     * @return Returns the error response body
     */
    @SuppressWarnings("unchecked")
    private JsonMap parseErrorBody(Response<JsonMap> response) {
        JsonMap error;
        // Uses the same Gson converter as successful bodies; no annotations apply.
        Converter<ResponseBody, JsonMap> converter = retrofit.responseBodyConverter(JsonMap.class, new Annotation[0]);
        try {
            error = converter.convert(response.errorBody());
        } catch (Exception ignore) {
            // Conversion failures, such as a non-JSON body, give an empty map instead of
            // propagating.
            error = new JsonMap();
        }
        return error;
    }

    /**
     * Creates an error message given an HTTP status code, error body, and throwable object
     *
     * @param statusCode The HTTP status code
     * @param errorBody  The error body
     * @param throwable  The throwable received
     * @return Returns an error message
     */
    protected String buildErrorMessage(int statusCode, JsonMap errorBody, Throwable throwable) {
        // Order: the throwable's message first, then "Bad server response 404" for a real status,
        // otherwise the generic text.
        return throwable != null ? throwable.getLocalizedMessage() : (statusCode != -1 ? String.format("Bad server response %s", Integer.valueOf(statusCode)) : "An error occurred");
    }

    /**
     * Sets the REST client observer
     *
     * @param observer The REST client observer
     */
    public void setObserver(RestClientObserver observer) {
        // Replaces any previous observer; passing null clears it.
        observerRef = new WeakReference<>(observer);
    }

    /**
     * Returns the REST client observer
     *
     * @return Returns the REST client observer
     */
    public RestClientObserver getObserver() {
        return observerRef != null ? observerRef.get() : null;
    }

    /**
     * The REST method completion handler interface
     */
    public interface RestMethodCompletionHandler {
        /**
         * Called when the REST method has completed.
         *
         * @param statusCode The server status response code
         * @param response   The result of the REST method, or null if the call failed
         * @param error      The error, or null on success
         */
        void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod);
    }

    /**
     * The REST client observer interface
     */
    public interface RestClientObserver {
        void onResponseReceived(RestMethod restMethod, Response<JsonMap> response, JsonMap result);

        /**
         * The returned request replaces the original, so it is the one actually sent.
         */
        Request prepareRequest(Request request);
    }

    /**
     * An OkHttp interceptor that lets the observer prepare each request
     */
    private class AuthenticationInterceptor implements Interceptor {

        /**
         * Looks up the observer for each request, so a later setObserver applies from the next
         * call on.
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // Get the REST specific observer
            RestClientObserver observer = getObserver();
            // Get the request from the chain
            Request request = chain.request();
            // Check if we have a REST specific observer attached
            if (observer != null) {
                request = observer.prepareRequest(request);
            }

            // Without an observer the request goes out unchanged.
            return chain.proceed(request);
        }
    }
}
