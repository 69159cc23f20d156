/*
 * Converts format definitions, each a format type, a localized description and a lifecycle,
 * between Vert.x JSON and FormatDefinition. The structure matches DeviceDefinitionCodec, with
 * FormatType in place of DeviceType, and the list overloads map each element in order.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.FormatDefinition;
import cn.zalvetec.xiot.spec.definition.urn.FormatType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class FormatDefinitionCodec {
    private FormatDefinitionCodec() {
    }

    public static List<FormatDefinition> decode(List<JsonObject> list) {
        return list.stream().map(FormatDefinitionCodec::decode).collect(Collectors.toList());
    }

    public static List<JsonObject> encode(List<FormatDefinition> list) {
        return list.stream().map(FormatDefinitionCodec::encode).collect(Collectors.toList());
    }

    public static FormatDefinition decode(JsonObject object) {
        // Absent keys reach Lifecycle.of and FormatType.parse as empty strings, not null.
        final Lifecycle lifecycle = Lifecycle.of(object.getString("lifecycle", ""));
        final FormatType type = FormatType.parse(object.getString("type", ""));
        final Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        final FormatDefinition formatDefinition = new FormatDefinition(type, description);
        // The lifecycle is applied through a setter once the definition is built from its type and
        // description.
        formatDefinition.lifecycle(lifecycle);
        return formatDefinition;
    }

    public static JsonObject encode(FormatDefinition definition) {
        final JsonObject object = new JsonObject();
        object.put("type", definition.type().toString());
        object.put("description", DescriptionCodec.encode(definition.description()));
        // An UNDEFINED lifecycle is left out of the JSON; decoding then passes an empty string to
        // Lifecycle.of.
        if (definition.lifecycle() != Lifecycle.UNDEFINED) {
            object.put("lifecycle", definition.lifecycle().toString());
        }
        return object;
    }
}
