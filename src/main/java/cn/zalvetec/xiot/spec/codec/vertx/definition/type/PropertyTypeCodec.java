/*
 * Turns a JSON array of type strings into PropertyType values with PropertyType.parse, and writes
 * them back as their toString strings.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition.type;

import cn.zalvetec.xiot.spec.definition.urn.PropertyType;

import io.vertx.core.json.JsonArray;

import java.util.List;
import java.util.stream.Collectors;

public final class PropertyTypeCodec {
    private PropertyTypeCodec() {
    }

    /**
     * Returns null for a null array instead of an empty list. Entries that are not strings are
     * skipped.
     */
    public static List<PropertyType> decode(JsonArray array) {
        return array == null
                ? null
                : array.stream().filter(obj -> (obj instanceof String))
                .map(obj -> PropertyType.parse((String) obj))
                .collect(Collectors.toList());
    }

    /**
     * A null list is not handled here, so callers must pass a non-null list.
     */
    public static JsonArray encode(List<PropertyType> list) {
        return new JsonArray(list.stream()
                .map(PropertyType::toString)
                .collect(Collectors.toList()));
    }
}
