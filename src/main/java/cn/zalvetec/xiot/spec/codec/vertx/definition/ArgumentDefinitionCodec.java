/*
 * Reads and writes action or event arguments, each a property type with a minimum and a maximum
 * repeat count. The array decoder accepts two entry shapes: a bare string, taken as a property
 * type repeated exactly 1..1, and an object {"property": type, "repeat": [min, max]}. Encoding
 * always writes the object form, so a bare string entry comes back as {"property": ..., "repeat":
 * [1, 1]}.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.ArgumentDefinition;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ArgumentDefinitionCodec {
    private ArgumentDefinitionCodec() {
    }

    /**
     * A null array gives an empty list, and entries that are neither strings nor objects are
     * skipped.
     */
    public static List<ArgumentDefinition> decode(JsonArray array) {
        final List<ArgumentDefinition> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                if (o instanceof String) {
                    list.add(decode((String) o));
                } else if (o instanceof JsonObject) {
                    final ArgumentDefinition definition = decode((JsonObject) o);
                    if (definition != null) {
                        list.add(definition);
                    }
                }
            }
        }
        return list;
    }

    public static ArgumentDefinition decode(String type) {
        // The string shorthand means exactly one occurrence, with both minimum and maximum repeat
        // set to 1.
        return new ArgumentDefinition(PropertyType.parse(type), 1, 1);
    }

    public static ArgumentDefinition decode(JsonObject object) {
        final PropertyType type = PropertyType.parse(object.getString("property", ""));
        final JsonArray repeat = object.getJsonArray("repeat", null);
        // With no repeat array, or one that does not hold exactly two entries, the result is null;
        // for example "repeat": [0, 5, 9] yields null.
        if (repeat == null) {
            return null;
        }
        if (repeat.size() != 2) {
            return null;
        }
        // Index 0 is the minimum and index 1 the maximum, the same order that encode writes them.
        final int minRepeat = repeat.getInteger(0);
        final int maxRepeat = repeat.getInteger(1);
        return new ArgumentDefinition(type, minRepeat, maxRepeat);
    }

    public static JsonObject encode(ArgumentDefinition definition) {
        final JsonArray array = new JsonArray();
        array.add(definition.minRepeat());
        array.add(definition.maxRepeat());
        final JsonObject object = new JsonObject();
        object.put("property", definition.type().toString());
        object.put("repeat", array);
        return object;
    }

    /**
     * Each argument becomes an object entry through encode(ArgumentDefinition), in list order.
     */
    public static JsonArray encode(List<ArgumentDefinition> list) {
        final JsonArray array = new JsonArray();
        for (ArgumentDefinition argumentDefinition : list) {
            array.add(encode(argumentDefinition));
        }
        return array;
    }
}
