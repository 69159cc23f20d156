/*
 * Decodes a JSON array of services, each holding iid, type, description and its own properties,
 * actions and events arrays, handing each to the matching codec. It sits between the device codec
 * above and the member codecs below.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controlled;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.instance.Action;
import cn.zalvetec.xiot.spec.instance.Event;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled.ServiceControlled;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceControlledCodec {
    private static ServiceControlled decode(JsonObject object) {
        // A missing iid becomes -1 and a missing type is parsed from "".
        int iid = object.getInteger("iid", -1);
        ServiceType type = ServiceType.parse(object.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        // Kept raw so that no single property value type has to be chosen; it is passed to the
        // constructor as is.
        List properties = PropertyControlledCodec.decode(object.getJsonArray("properties"));
        List<Action> actions = ActionControlledCodec.decode(object.getJsonArray("actions"));
        List<Event> events = EventControlledCodec.decode(object.getJsonArray("events"));
        return new ServiceControlled(iid, type, description, properties, actions, events);
    }

    /**
     * A null array gives an empty list; order follows the array.
     */
    public static List<ServiceControlled> decode(JsonArray array) {
        List<ServiceControlled> services = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.getJsonObject(i);
                services.add(decode(object));
            }
        }
        return services;
    }
}
