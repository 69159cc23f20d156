/*
 * Converts a localized description between a map from language tag to text and its JSON form:
 * either a bare string, meaning en-US text, or an object keyed by language tag.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import io.vertx.core.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class DescriptionCodec {
    private DescriptionCodec() {
    }

    public static Map<String, String> decode(Object object) {
        final Map<String, String> map = new HashMap<>();
        // For example, "Light" decodes to the map {en-US=Light}.
        if (object instanceof String) {
            map.put("en-US", (String) object);
            return map;
        }
        // Non-string values inside the object are dropped, and any other input type, null
        // included, gives an empty map.
        if (object instanceof JsonObject) {
            ((JsonObject) object).forEach(entry -> {
                if (entry.getValue() instanceof String) {
                    map.put(entry.getKey(), (String) entry.getValue());
                }
            });
        }
        return map;
    }

    public static Object encode(Map<String, String> map) {
        // Only a map whose single entry is en-US collapses to a bare string: {en-US=Light} encodes
        // to "Light", while {de-DE=Licht} or an empty map becomes an object.
        if (map.size() == 1) {
            final String value = map.get("en-US");
            if (value != null) {
                return value;
            }
        }
        final JsonObject object = new JsonObject();
        map.forEach((key, value) -> object.put(key, value));
        return object;
    }
}
