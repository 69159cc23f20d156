/*
 * Decodes the services of a device image. It fans out to PropertyImageCodec, ActionImageCodec and
 * EventImageCodec for each service's properties, actions and events lists, and hands encoding to
 * ServiceCodec. Outside callers such as DeviceImageCodec can only use the array decode, because
 * the single-object decode is private.
 */
package cn.zalvetec.xiot.spec.codec.vertx.image;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ServiceCodec;
import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.image.ActionImage;
import cn.zalvetec.xiot.spec.image.EventImage;
import cn.zalvetec.xiot.spec.image.ServiceImage;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ServiceImageCodec {
    private ServiceImageCodec() {
    }

    private static ServiceImage decode(JsonObject object) {
        // A missing iid becomes -1, and a missing type is parsed from the empty string.
        int iid = object.getInteger("iid", -1);
        ServiceType type = ServiceType.parse(object.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        // The raw List drops the property value type so properties holding different T can sit in
        // one list. Missing properties, actions or events arrays all become empty lists, never
        // null.
        List properties = PropertyImageCodec.decode(object.getJsonArray("properties"));
        List<ActionImage> actions = ActionImageCodec.decode(object.getJsonArray("actions"));
        List<EventImage> events = EventImageCodec.decode(object.getJsonArray("events"));
        return new ServiceImage(iid, type, description, properties, actions, events);
    }

    /**
     * An empty list is returned for a null array. Elements are read with getJsonObject and not
     * filtered, so each must be a JSON object.
     */
    public static List<ServiceImage> decode(JsonArray array) {
        List<ServiceImage> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(decode(array.getJsonObject(i)));
            }
        }
        return list;
    }

    public static JsonObject encode(ServiceImage image) {
        return ServiceCodec.encode(image);
    }
}
