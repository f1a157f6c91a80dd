/*
 * Parses JSON text into an object of the given reflected type, using a new Gson instance for each
 * call.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Reads JSON text into objects. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
