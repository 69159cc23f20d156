/*
 * Converts between a JSON array of type strings and a list of ActionType values. Decoding parses
 * each string, and encoding writes each value's toString form.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition.type;

import cn.zalvetec.xiot.spec.definition.urn.ActionType;

import io.vertx.core.json.JsonArray;

import java.util.List;
import java.util.stream.Collectors;

public final class ActionTypeCodec {
    private ActionTypeCodec() {
    }

    /**
     * A null array gives null, not an empty list. Elements that are not strings are dropped
     * without error.
     */
    public static List<ActionType> decode(JsonArray array) {
        return array == null
                ? null
                : array.stream().filter(obj -> (obj instanceof String))
                .map(obj -> ActionType.parse((String) obj))
                .collect(Collectors.toList());
    }

    /**
     * The list is dereferenced directly, so it must not be null.
     */
    public static JsonArray encode(List<ActionType> list) {
        return new JsonArray(list.stream()
                .map(ActionType::toString)
                .collect(Collectors.toList()));
    }
}
