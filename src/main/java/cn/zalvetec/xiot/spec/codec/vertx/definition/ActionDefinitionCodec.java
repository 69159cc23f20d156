/*
 * Turns action definitions into Vert.x JSON and back; each holds a type, a localized description,
 * input and output argument lists, and a lifecycle. The description goes through DescriptionCodec
 * and the "in"/"out" arrays through ArgumentDefinitionCodec. Lifecycle is applied through a setter
 * after construction. Encoding leaves out empty argument lists and an UNDEFINED lifecycle, so a
 * minimal action produces compact JSON.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.ActionDefinition;
import cn.zalvetec.xiot.spec.definition.ArgumentDefinition;
import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ActionDefinitionCodec {
    private ActionDefinitionCodec() {
    }

    public static List<ActionDefinition> decode(List<JsonObject> list) {
        return list.stream().map(ActionDefinitionCodec::decode).collect(Collectors.toList());
    }

    public static ActionDefinition decode(JsonObject object) {
        // A missing lifecycle or type key reaches the parser as an empty string, never as null.
        final Lifecycle lifecycle = Lifecycle.of(object.getString("lifecycle", ""));
        final ActionType type = ActionType.parse(object.getString("type", ""));
        final Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        // A missing "in" or "out" key gives null here, and ArgumentDefinitionCodec turns that into
        // an empty list.
        final List<ArgumentDefinition> in = ArgumentDefinitionCodec.decode(object.getJsonArray("in", null));
        final List<ArgumentDefinition> out = ArgumentDefinitionCodec.decode(object.getJsonArray("out", null));
        final ActionDefinition actionDefinition = new ActionDefinition(type, description, in, out);
        actionDefinition.lifecycle(lifecycle);
        return actionDefinition;
    }

    public static List<JsonObject> encode(List<ActionDefinition> list) {
        return list.stream().map(ActionDefinitionCodec::encode).collect(Collectors.toList());
    }

    public static JsonObject encode(ActionDefinition definition) {
        final JsonObject object = new JsonObject();
        object.put("type", definition.type().toString());
        object.put("description", DescriptionCodec.encode(definition.description()));
        // An empty list is left out instead of written as []; decode turns the missing key back
        // into an empty list, so both forms round-trip the same way.
        if (!definition.in().isEmpty()) {
            object.put("in", ArgumentDefinitionCodec.encode(definition.in()));
        }
        if (!definition.out().isEmpty()) {
            object.put("out", ArgumentDefinitionCodec.encode(definition.out()));
        }
        // The lifecycle key is written only when it is not UNDEFINED.
        if (definition.lifecycle() != Lifecycle.UNDEFINED) {
            object.put("lifecycle", definition.lifecycle().toString());
        }
        return object;
    }
}
