/*
 * Converts unit definitions between JsonObject form and UnitDefinition, one at a time or as lists.
 * Only type, description and lifecycle are carried. The type and description go through the
 * constructor, and the lifecycle is set afterwards.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.UnitDefinition;
import cn.zalvetec.xiot.spec.definition.urn.UnitType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class UnitDefinitionCodec {
    private UnitDefinitionCodec() {
    }

    public static List<UnitDefinition> decode(List<JsonObject> unitData) {
        // Elements are decoded in order and keep their positions in the result.
        return unitData.stream().map(json -> decode(json)).collect(Collectors.toList());
    }

    public static List<JsonObject> encode(List<UnitDefinition> unitDefinitions) {
        return unitDefinitions.stream().map(UnitDefinitionCodec::encode).collect(Collectors.toList());
    }

    public static UnitDefinition decode(JsonObject jsonDefinition) {
        // An absent lifecycle or type reaches Lifecycle.of or UnitType.parse as "" rather than
        // null.
        Lifecycle lifecycle = Lifecycle.of(jsonDefinition.getString("lifecycle", ""));
        UnitType type = UnitType.parse(jsonDefinition.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(jsonDefinition.getValue("description"));
        UnitDefinition unitDefinition = new UnitDefinition(type, description);
        unitDefinition.lifecycle(lifecycle);
        return unitDefinition;
    }

    public static JsonObject encode(UnitDefinition unitDefinition) {
        JsonObject json = new JsonObject();
        json.put("type", unitDefinition.type().toString());
        json.put("description", DescriptionCodec.encode(unitDefinition.description()));
        // An UNDEFINED lifecycle is not written, so a round trip of a unit without one yields the
        // same JSON.
        if (unitDefinition.lifecycle() != Lifecycle.UNDEFINED) {
            json.put("lifecycle", unitDefinition.lifecycle().toString());
        }
        return json;
    }

}
