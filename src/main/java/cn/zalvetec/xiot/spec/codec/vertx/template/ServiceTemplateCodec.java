/*
 * Converts ServiceTemplate values to and from Vert.x JSON, between DeviceTemplateCodec above and
 * the property, action and event template codecs below. A service object holds x-required, iid, a
 * ServiceType, a description, three x-*-addable flags and optional properties, actions and events
 * arrays, each handed to its own codec. Decode treats every missing key as false, 0 or an empty
 * array. Encode always writes the flags and the description but omits empty properties, actions or
 * events.
 */
package cn.zalvetec.xiot.spec.codec.vertx.template;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.template.ActionTemplate;
import cn.zalvetec.xiot.spec.template.EventTemplate;
import cn.zalvetec.xiot.spec.template.ServiceTemplate;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ServiceTemplateCodec {
    private ServiceTemplateCodec() {
        //nop
    }

    /**
     * Non-object elements are skipped, and a null array yields an empty list.
     */
    public static List<ServiceTemplate> decode(JsonArray jsonArray) {
        List<ServiceTemplate> services = new ArrayList<>();
        if (jsonArray != null) {
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    services.add(decode((JsonObject) o));
                }
            }
        }
        return services;
    }

    public static JsonArray encode(Collection<ServiceTemplate> serviceTemplates) {
        return new JsonArray(serviceTemplates.stream().map(ServiceTemplateCodec::encode)
            .collect(Collectors.toList()));
    }

    /**
     * A missing x-required decodes as false and a missing iid as 0. The description is read
     * without a type and is interpreted by DescriptionCodec.
     */
    public static ServiceTemplate decode(JsonObject jsonObject) {
        boolean required = jsonObject.getBoolean("x-required", false);
        int iid = jsonObject.getInteger("iid", 0);
        ServiceType type = ServiceType.parse(jsonObject.getString("type"));
        Map<String, String> description = DescriptionCodec.decode(jsonObject.getValue("description"));
        // The list is left raw, so the type parameter of the decoded property templates is not
        // fixed here, and the list goes to the ServiceTemplate constructor unchecked.
        List properties = PropertyTemplateCodec.decode(
            jsonObject.getJsonArray("properties", new JsonArray()));
        List<ActionTemplate> actions = ActionTemplateCodec.decode(
            jsonObject.getJsonArray("actions", new JsonArray()));
        List<EventTemplate> events = EventTemplateCodec.decode(
            jsonObject.getJsonArray("events", new JsonArray()));
        // Each addable flag defaults to false when its key is missing.
        boolean propertyAddable = jsonObject.getBoolean("x-property-addable", false);
        boolean actionAddable = jsonObject.getBoolean("x-action-addable", false);
        boolean eventAddable = jsonObject.getBoolean("x-event-addable", false);
        return new ServiceTemplate(required, iid, type, description, properties, actions, events,
            propertyAddable, actionAddable, eventAddable);
    }

    /**
     * The three addable flags are written even when false, unlike the member collections below.
     */
    public static JsonObject encode(ServiceTemplate serviceTemplate) {
        JsonObject jsonObject = new JsonObject().put("x-required", serviceTemplate.required())
                                            .put("iid", serviceTemplate.iid())
                                            .put("type", serviceTemplate.type().toString())
                                            .put("x-action-addable", serviceTemplate.actionAddable())
                                            .put("x-event-addable", serviceTemplate.eventAddable())
                                            .put("x-property-addable", serviceTemplate.propertyAddable());
        jsonObject.put("description", DescriptionCodec.encode(serviceTemplate.description()));
        // An empty collection is left out. On decode the empty-array defaults turn the missing key
        // back into an empty list, so "no members" survives a round trip.
        if (serviceTemplate.properties().size() > 0) {
            jsonObject.put("properties", PropertyTemplateCodec.encode(serviceTemplate.properties().values()));
        }
        if (serviceTemplate.actions().size() > 0) {
            jsonObject.put("actions", ActionTemplateCodec.encode(serviceTemplate.actions().values()));
        }
        if (serviceTemplate.events().size() > 0) {
            jsonObject.put("events", EventTemplateCodec.encode(serviceTemplate.events().values()));
        }

        return jsonObject;
    }
}
