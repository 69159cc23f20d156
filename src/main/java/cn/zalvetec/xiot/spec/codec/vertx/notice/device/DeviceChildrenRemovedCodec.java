/*
 * Converts a notice that children were removed from a device to and from JSON. Unlike the added
 * notice, children here are plain device id strings rather than device objects, so no nested codec
 * is involved.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.device;

import cn.zalvetec.xiot.spec.notice.device.impl.DeviceChildrenRemoved;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.stream.Collectors;

public final class DeviceChildrenRemovedCodec {

    private DeviceChildrenRemovedCodec() {
    }

    public static JsonObject encode(DeviceChildrenRemoved childrenRemoved) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("did", childrenRemoved.did());
        jsonObject.put("children", childrenRemoved.children());
        jsonObject.put("timestamp", childrenRemoved.timestamp());
        return jsonObject;
    }

    public static DeviceChildrenRemoved decode(JsonObject jsonObject) {
        String did = jsonObject.getString("did", "");
        JsonArray dids = jsonObject.getJsonArray("children", new JsonArray());
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        // Only string elements survive decoding: for ["a", 1, "b"] the filter drops 1 and the
        // notice gets ["a", "b"]. An absent children key gives an empty list.
        return new DeviceChildrenRemoved(timestamp, did)
                .children(dids.stream()
                        .filter(o -> o instanceof String)
                        .map(o -> (String) o)
                        .collect(Collectors.toList()));
    }

}
