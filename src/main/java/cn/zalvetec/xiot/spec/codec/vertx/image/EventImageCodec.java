/*
 * Decodes event images from JSON objects holding iid, type, description and a single arguments
 * array. It also decodes arrays of such objects for ServiceImageCodec. Encoding passes the image
 * to EventCodec.
 */
package cn.zalvetec.xiot.spec.codec.vertx.image;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ArgumentCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.EventCodec;
import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.image.EventImage;
import cn.zalvetec.xiot.spec.instance.Argument;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventImageCodec {
    private EventImageCodec() {
    }

    public static EventImage decode(JsonObject object) {
        // The defaults match ActionImageCodec: iid -1 and an empty type string when the keys are
        // absent.
        int iid = object.getInteger("iid", -1);
        EventType type = EventType.parse(object.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        // Events have one arguments array rather than the in/out pair that actions use.
        List<Argument> arguments = ArgumentCodec.decode(object.getJsonArray("arguments"));
        return new EventImage(iid, type, description, arguments);
    }

    /**
     * A null array returns an empty list. Each element is read with getJsonObject without
     * filtering, so all elements must be JSON objects.
     */
    public static List<EventImage> decode(JsonArray array) {
        List<EventImage> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(decode(array.getJsonObject(i)));
            }
        }
        return list;
    }

    /**
     * EventCodec.encode takes the image itself, so event images are written in the same JSON form
     * as events.
     */
    public static JsonObject encode(EventImage image) {
        return EventCodec.encode(image);
    }
}
