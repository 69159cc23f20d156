/*
 * Converts device definitions, each a device type, a localized description and a lifecycle,
 * between Vert.x JSON and DeviceDefinition. Type and lifecycle are parsed from strings, the
 * description goes through DescriptionCodec, and the lifecycle is applied with a setter after the
 * object is built. The list overloads map each element through the single-object methods in order.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.DeviceDefinition;
import cn.zalvetec.xiot.spec.definition.urn.DeviceType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class DeviceDefinitionCodec {
    private DeviceDefinitionCodec() {
    }

    public static List<DeviceDefinition> decode(List<JsonObject> list) {
        return list.stream().map(DeviceDefinitionCodec::decode).collect(Collectors.toList());
    }

    public static List<JsonObject> encode(List<DeviceDefinition> list) {
        return list.stream().map(DeviceDefinitionCodec::encode).collect(Collectors.toList());
    }

    public static DeviceDefinition decode(JsonObject object) {
        // Absent keys reach Lifecycle.of and DeviceType.parse as empty strings, not null.
        final Lifecycle lifecycle = Lifecycle.of(object.getString("lifecycle", ""));
        final DeviceType type = DeviceType.parse(object.getString("type", ""));
        final Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        final DeviceDefinition deviceDefinition = new DeviceDefinition(type, description);
        deviceDefinition.lifecycle(lifecycle);
        return deviceDefinition;
    }

    public static JsonObject encode(DeviceDefinition definition) {
        final JsonObject object = new JsonObject();
        object.put("type", definition.type().toString());
        object.put("description", DescriptionCodec.encode(definition.description()));
        // The lifecycle key is written only when it is not UNDEFINED; when it is left out, decode
        // hands an empty string to Lifecycle.of.
        if (definition.lifecycle() != Lifecycle.UNDEFINED) {
            object.put("lifecycle", definition.lifecycle().toString());
        }
        return object;
    }
}
