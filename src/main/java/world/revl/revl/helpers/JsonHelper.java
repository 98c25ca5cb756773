package world.revl.revl.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import world.revl.revl.data.rest.json.MapDeserializer;
import world.revl.revl.data.rest.types.JsonMap;

/**
 * Gson and org.json helpers around JsonMap and lists.
 */
public abstract class JsonHelper {

    private static final String logTag = JsonHelper.class.getSimpleName();

    /**
     * Convert JsonMap to JSON string.
     * @param object The JSON object to serialize.
     * @return String containing the JSON specified.
     */
    public static String toJson(JsonMap object) {

        Type type = new TypeToken<JsonMap>() {}.getType();

        return new GsonBuilder().serializeNulls()
                .enableComplexMapKeySerialization()
                .create()
                .toJson(object, type);
    }

    /**
     * Return a JsonMap from the specified JSON string.
     * @param json - JSON string.
     * @return JsonMap instance.
     */
    public static JsonMap parseJsonMap(String json) {

        Type type = new TypeToken<JsonMap>() {}.getType();
        GsonBuilder builder = new GsonBuilder();
        // MapDeserializer is registered for the JsonMap type, so parsing goes through it.
        builder.registerTypeAdapter(type, new MapDeserializer());

        Gson gson = builder.create();

        return gson.fromJson(json, type);
    }

    /**
     * Convert list to JSON string.
     * @param object The list to serialize.
     * @return String containing the JSON specified.
     */
    public static <T> String toJsonList(List<T> object) {

        Type type = new TypeToken<List<T>>() {}.getType();

        return new GsonBuilder().serializeNulls()
                .enableComplexMapKeySerialization()
                .create()
                .toJson(object, type);
    }

    /**
     * Return a list from the specified JSON string.
     *
     * @param json - JSON string.
     * @return List instance or null if the parsed value is not a list.
     */
    public static <T> List<T> parseJsonList(String json) {

        Type type = new TypeToken<List<T>>() {}.getType();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(type, new MapDeserializer());

        Gson gson = builder.create();
        List<T> list = null;

        // Only ClassCastException is caught, logged and turned into null; Gson's own parse
        // exceptions propagate.
        try {

            list = gson.fromJson(json, type);

        } catch (ClassCastException e) {

            Log.d(logTag, e.getLocalizedMessage());
        }

        return list;
    }

    public static JSONObject getJsonObject(JSONObject object, String key) {

        JSONObject result = null;

        // object must be non-null. An absent key or JSON null gives null, and a value of another
        // type is logged and also gives null.
        if (object.has(key) && !object.isNull(key)) {

            try {

                result = object.getJSONObject(key);

            } catch (JSONException e) {

                Log.d(logTag, e.getLocalizedMessage());
            }
        }

        return result;
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {

        JSONArray result = null;

        if (object.has(key) && !object.isNull(key)) {

            try {

                result = object.getJSONArray(key);

            } catch (JSONException e) {

                Log.d(logTag, e.getLocalizedMessage());
            }
        }

        return result;
    }

    /**
     * The cast to T is unchecked, so a type mismatch is not caught here but where the caller uses
     * the result.
     */
    public static <T> T getValue(JSONObject object, String key) {

        T result = null;

        if (object.has(key) && !object.isNull(key)) {

            try {

                result = (T)object.get(key);

            } catch (JSONException | ClassCastException e) {

                Log.d(logTag, e.getLocalizedMessage());
            }
        }

        return result;
    }

}
