/*
 * Decodes JSON event objects into EventControlled instances, one per array element in order. Each
 * carries iid, type, description and a single arguments list, unlike actions, which split in and
 * out.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controlled;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ArgumentCodec;
import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.spec.instance.Event;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled.EventControlled;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventControlledCodec {
    private EventControlledCodec() {
    }

    public static Event decode(JsonObject object) {
        // Absent iid defaults to -1; absent type is parsed from "".
        int iid = object.getInteger("iid", -1);
        EventType eventType = EventType.parse(object.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        // A missing arguments key is handed to ArgumentCodec as null.
        List<Argument> arguments = ArgumentCodec.decode(object.getJsonArray("arguments"));
        return new EventControlled(iid, eventType, description, arguments);
    }

    /**
     * A null array returns an empty mutable list; every element is decoded and none is skipped.
     */
    public static List<Event> decode(JsonArray array) {
        List<Event> events = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.getJsonObject(i);
                events.add(decode(object));
            }
        }
        return events;
    }
}
