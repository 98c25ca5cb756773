/*
 * Converts a Gson JsonElement tree into plain Java values by walking it recursively. Arrays become
 * ArrayList, objects become JsonMap and JSON null becomes null. Primitives become Boolean, String,
 * Integer, Long or Double. deserialize only casts the result of deserializeElement to T, so the
 * caller must register it for a type that the produced value can be assigned to.
 */
package world.revl.revl.data.rest.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import world.revl.revl.data.rest.types.JsonMap;

public class MapDeserializer<T> implements JsonDeserializer<T> {
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return (T) deserializeElement(json);
    }

    public Object deserializeElement(JsonElement json) {
        // Stays null for JSON null, because it matches none of the branches below.
        Object el = null;
        if (json.isJsonArray()) {
            List list = new ArrayList();
            for (JsonElement e : json.getAsJsonArray()) {
                list.add(deserializeElement(e));
            }
            el = list;
        } else if (json.isJsonObject()) {
            Map map = new JsonMap();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), deserializeElement(entry.getValue()));
            }
            el = map;
        } else if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                el = primitive.getAsBoolean();
            } else if (primitive.isString()) {
                el = primitive.getAsString();
            }
            // A primitive is only one of boolean, string or number, so this branch never
            // overwrites a value set above.
            if (primitive.isNumber()) {
                Number n = primitive.getAsNumber();
                double val = n.doubleValue();
                // Whole numbers become Integer, or Long when they do not fit in an int
                if (Math.ceil(val) == val) {
                    // Example: 3000000000 passes the ceil test but exceeds Integer.MAX_VALUE, so
                    // it becomes a Long. 42.0 becomes the Integer 42, and 2.5 fails the ceil test
                    // and stays a Double.
                    if (val > Integer.MAX_VALUE || val < Integer.MIN_VALUE) {
                        el = n.longValue();
                    } else {
                        el = n.intValue();
                    }
                } else {
                    el = n.doubleValue();
                }
            }
        }
        return el;
    }
}
