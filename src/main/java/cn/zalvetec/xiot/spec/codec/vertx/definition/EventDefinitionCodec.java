/*
 * Converts event definitions, each a type, a localized description, an argument list and a
 * lifecycle, between Vert.x JSON and EventDefinition. The nested parts go through DescriptionCodec
 * and ArgumentDefinitionCodec. The layout matches ActionDefinitionCodec, with a single "arguments"
 * array in place of "in" and "out".
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.ArgumentDefinition;
import cn.zalvetec.xiot.spec.definition.EventDefinition;
import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class EventDefinitionCodec {
    private EventDefinitionCodec() {
    }

    public static List<EventDefinition> decode(List<JsonObject> list) {
        return list.stream().map(EventDefinitionCodec::decode).collect(Collectors.toList());
    }

    public static List<JsonObject> encode(List<EventDefinition> list) {
        return list.stream().map(EventDefinitionCodec::encode).collect(Collectors.toList());
    }

    public static EventDefinition decode(JsonObject object) {
        // A missing lifecycle or type key is passed to the parser as an empty string.
        final Lifecycle lifecycle = Lifecycle.of(object.getString("lifecycle", ""));
        final EventType type = EventType.parse(object.getString("type", ""));
        final Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        // A missing "arguments" key gives null here, which ArgumentDefinitionCodec turns into an
        // empty list.
        final List<ArgumentDefinition> arguments = ArgumentDefinitionCodec.decode(object.getJsonArray("arguments", null));
        final EventDefinition eventDefinition = new EventDefinition(type, description, arguments);
        eventDefinition.lifecycle(lifecycle);
        return eventDefinition;
    }

    public static JsonObject encode(EventDefinition definition) {
        final JsonObject object = new JsonObject();
        object.put("type", definition.type().toString());
        object.put("description", DescriptionCodec.encode(definition.description()));
        // An empty argument list is left out; decoding the missing key restores an empty list.
        if (!definition.arguments().isEmpty()) {
            object.put("arguments", ArgumentDefinitionCodec.encode(definition.arguments()));
        }
        // The lifecycle key is written only when it is not UNDEFINED.
        if (definition.lifecycle() != Lifecycle.UNDEFINED) {
            object.put("lifecycle", definition.lifecycle().toString());
        }
        return object;
    }
}
