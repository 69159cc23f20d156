/*
 * Converts service definitions between JsonObject form and ServiceDefinition, one at a time or as
 * lists. Decoding reads lifecycle, type and description, plus six optional arrays of required and
 * optional property, action and event types, each through its own type codec. It then builds the
 * definition and sets the lifecycle afterwards. Encoding writes type and description, each list
 * only when it is non-empty, and lifecycle only when it is not UNDEFINED. As a result, an empty
 * list and an absent key both encode to no key.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.codec.vertx.definition.type.ActionTypeCodec;
import cn.zalvetec.xiot.spec.codec.vertx.definition.type.EventTypeCodec;
import cn.zalvetec.xiot.spec.codec.vertx.definition.type.PropertyTypeCodec;
import cn.zalvetec.xiot.spec.definition.ServiceDefinition;
import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ServiceDefinitionCodec {

    private ServiceDefinitionCodec() {
    }

    /**
     * Elements are decoded in order. Any exception from a single decode stops the whole list.
     */
    public static List<ServiceDefinition> decode(List<JsonObject> serviceData) {
        return serviceData.stream().map(json -> decode(json)).collect(Collectors.toList());
    }

    public static List<JsonObject> encode(List<ServiceDefinition> serviceDefinitions) {
        return serviceDefinitions.stream().map(ServiceDefinitionCodec::encode).collect(Collectors.toList());
    }

    public static ServiceDefinition decode(JsonObject jsonDefinition) {
        Lifecycle lifecycle = Lifecycle.of(jsonDefinition.getString("lifecycle", ""));
        ServiceType serviceType = ServiceType.parse(jsonDefinition.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(jsonDefinition.getValue("description"));
        // A null default is used for an absent array, so handling of missing lists is left to the
        // type codecs.
        List<PropertyType> requiredProperties = PropertyTypeCodec.decode(jsonDefinition.getJsonArray("required-properties", null));
        List<PropertyType> optionalProperties = PropertyTypeCodec.decode(jsonDefinition.getJsonArray("optional-properties", null));
        List<ActionType> requiredActions = ActionTypeCodec.decode(jsonDefinition.getJsonArray("required-actions", null));
        List<ActionType> optionalActions = ActionTypeCodec.decode(jsonDefinition.getJsonArray("optional-actions", null));
        List<EventType> requiredEvents = EventTypeCodec.decode(jsonDefinition.getJsonArray("required-events", null));
        List<EventType> optionalEvents = EventTypeCodec.decode(jsonDefinition.getJsonArray("optional-events", null));
        // Each kind's required and optional lists have the same element type, so swapping their
        // order here would compile and silently exchange the two lists.
        ServiceDefinition serviceDefinition = new ServiceDefinition(
                serviceType,
                description,
                requiredProperties,
                optionalProperties,
                requiredActions,
                optionalActions,
                requiredEvents,
                optionalEvents
        );
        // The constructor takes no lifecycle, so it is set after construction.
        serviceDefinition.lifecycle(lifecycle);
        return serviceDefinition;
    }

    public static JsonObject encode(ServiceDefinition serviceDefinition) {
        JsonObject json = new JsonObject();
        json.put("type", serviceDefinition.type().toString());
        json.put("description", DescriptionCodec.encode(serviceDefinition.description()));
        // The six accessors are called with isEmpty, so none may return null. Empty lists are left
        // out rather than written as [].
        if (!serviceDefinition.requiredProperties().isEmpty()) {
            json.put("required-properties", PropertyTypeCodec.encode(serviceDefinition.requiredProperties()));
        }
        if (!serviceDefinition.optionalProperties().isEmpty()) {
            json.put("optional-properties", PropertyTypeCodec.encode(serviceDefinition.optionalProperties()));
        }
        if (!serviceDefinition.requiredActions().isEmpty()) {
            json.put("required-actions", ActionTypeCodec.encode(serviceDefinition.requiredActions()));
        }
        if (!serviceDefinition.optionalActions().isEmpty()) {
            json.put("optional-actions", ActionTypeCodec.encode(serviceDefinition.optionalActions()));
        }
        if (!serviceDefinition.requiredEvents().isEmpty()) {
            json.put("required-events", EventTypeCodec.encode(serviceDefinition.requiredEvents()));
        }
        if (!serviceDefinition.optionalEvents().isEmpty()) {
            json.put("optional-events", EventTypeCodec.encode(serviceDefinition.optionalEvents()));
        }
        // An UNDEFINED lifecycle writes no key, which decode meets as an absent lifecycle string
        // of "".
        if (serviceDefinition.lifecycle() != Lifecycle.UNDEFINED) {
            json.put("lifecycle", serviceDefinition.lifecycle().toString());
        }
        return json;
    }

}
