/*
 * Converts EventTemplate values to and from Vert.x JSON. An event object carries x-required, iid,
 * a type string parsed by EventType, a description handled by DescriptionCodec, and an optional
 * "arguments" array handled by ArgumentCodec. Array decode sends every JSON object element through
 * the single-object decode and ignores other elements. Collection encode maps each template
 * through the single-object encode, which is how ServiceTemplateCodec writes a service's events.
 */
package cn.zalvetec.xiot.spec.codec.vertx.template;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ArgumentCodec;
import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.spec.template.EventTemplate;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class EventTemplateCodec {
    private EventTemplateCodec() {
        //nop
    }

    /**
     * A null array yields an empty list, and non-object elements are skipped.
     */
    public static List<EventTemplate> decode(JsonArray jsonArray) {
        List<EventTemplate> events = new ArrayList<>();
        if (jsonArray != null) {
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    events.add(decode((JsonObject) o));
                }
            }
        }
        return events;
    }

    public static JsonArray encode(Collection<EventTemplate> events) {
        return new JsonArray(events.stream().map(EventTemplateCodec::encode).collect(Collectors.toList()));
    }

    /**
     * A missing x-required decodes as false and a missing iid as 0. The description is read
     * without a type and is interpreted by DescriptionCodec.
     */
    public static EventTemplate decode(JsonObject jsonObject) {
        boolean required = jsonObject.getBoolean("x-required", false);
        int iid = jsonObject.getInteger("iid", 0);
        EventType type = EventType.parse(jsonObject.getString("type"));
        Map<String, String> description = DescriptionCodec.decode(jsonObject.getValue("description"));
        // When the key is absent, null is passed to ArgumentCodec.decode.
        List<Argument> arguments = ArgumentCodec.decode(jsonObject.getJsonArray("arguments", null));
        return new EventTemplate(required, iid, type, description, arguments);
    }

    public static JsonObject encode(EventTemplate eventTemplate) {
        JsonObject jsonObject = new JsonObject().put("x-required", eventTemplate.required())
            .put("iid", eventTemplate.iid())
            .put("type", eventTemplate.type().toString())
            .put("description", DescriptionCodec.encode(eventTemplate.description()));
        // Only the values of arguments() are encoded, and when there are none the key is left out
        // altogether.
        if (eventTemplate.arguments().size() > 0) {
            jsonObject.put("arguments", ArgumentCodec.encode(eventTemplate.arguments().values()));
        }
        return jsonObject;
    }
}
