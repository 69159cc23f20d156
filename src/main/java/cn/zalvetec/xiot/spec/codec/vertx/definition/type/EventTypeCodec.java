/*
 * Maps a JSON array of strings to EventType values by parsing each one, and maps the values back
 * by their toString form.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition.type;

import cn.zalvetec.xiot.spec.definition.urn.EventType;

import io.vertx.core.json.JsonArray;

import java.util.List;
import java.util.stream.Collectors;

public final class EventTypeCodec {
    private EventTypeCodec() {
    }

    /**
     * A null array returns null. Non-string entries are filtered out before parsing, so they never
     * reach EventType.parse.
     */
    public static List<EventType> decode(JsonArray array) {
        return array == null
                ? null
                : array.stream().filter(obj -> (obj instanceof String))
                .map(obj -> EventType.parse((String) obj))
                .collect(Collectors.toList());
    }

    /**
     * The list must be non-null, since it is streamed without a check.
     */
    public static JsonArray encode(List<EventType> list) {
        return new JsonArray(list.stream()
                .map(EventType::toString)
                .collect(Collectors.toList()));
    }
}
