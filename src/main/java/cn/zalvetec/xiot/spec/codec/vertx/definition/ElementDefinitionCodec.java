/*
 * Uses the same scheme as ArgumentDefinitionCodec for elements: a property type with a minimum and
 * a maximum size, stored under the keys "type" and "size". The array decoder accepts a bare
 * string, taken as size 1..1, or an object {"type": ..., "size": [min, max]}. Encode always writes
 * the object form, so a bare string comes back as an object with size [1, 1].
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.ElementDefinition;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ElementDefinitionCodec {
    private ElementDefinitionCodec() {
    }

    /**
     * A null array gives an empty list, and entries that are neither strings nor objects are
     * skipped.
     */
    public static List<ElementDefinition> decode(JsonArray array) {
        final List<ElementDefinition> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                if (o instanceof String) {
                    list.add(decode((String) o));
                } else if (o instanceof JsonObject) {
                    final ElementDefinition definition = decode((JsonObject) o);
                    if (definition != null) {
                        list.add(definition);
                    }
                }
            }
        }
        return list;
    }

    public static ElementDefinition decode(String type) {
        // The string shorthand means an element of size exactly one.
        return new ElementDefinition(PropertyType.parse(type), 1, 1);
    }

    public static ElementDefinition decode(JsonObject object) {
        final PropertyType type = PropertyType.parse(object.getString("type", ""));
        final JsonArray size = object.getJsonArray("size", null);
        // With no size array, or one that does not hold exactly two entries, the result is null;
        // for example "size": [2] yields null.
        if (size == null) {
            return null;
        }
        if (size.size() != 2) {
            return null;
        }
        // Index 0 is the minimum size and index 1 the maximum, matching the order encode writes.
        final int minSize = size.getInteger(0);
        final int maxSize = size.getInteger(1);
        return new ElementDefinition(type, minSize, maxSize);
    }

    public static JsonObject encode(ElementDefinition definition) {
        final JsonArray array = new JsonArray();
        array.add(definition.minSize());
        array.add(definition.maxSize());
        final JsonObject object = new JsonObject();
        object.put("type", definition.type().toString());
        object.put("size", array);
        return object;
    }

    /**
     * Each element becomes an object entry through encode(ElementDefinition), in list order.
     */
    public static JsonArray encode(List<ElementDefinition> list) {
        final JsonArray array = new JsonArray();
        for (ElementDefinition elementDefinition : list) {
            array.add(encode(elementDefinition));
        }
        return array;
    }
}
