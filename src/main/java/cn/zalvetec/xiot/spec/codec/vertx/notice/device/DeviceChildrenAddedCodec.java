/*
 * Converts a notice that children were added under a device to and from JSON. The child list is
 * handed to DeviceCodec in both directions, so the children array holds whatever that codec
 * writes.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.device;

import cn.zalvetec.xiot.spec.codec.vertx.device.DeviceCodec;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceChildrenAdded;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

public final class DeviceChildrenAddedCodec {

    private DeviceChildrenAddedCodec() {
    }

    public static JsonObject encode(DeviceChildrenAdded childrenAdded) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("did", childrenAdded.did());
        jsonObject.put("children", DeviceCodec.encode(childrenAdded.children()));
        jsonObject.put("timestamp", childrenAdded.timestamp());
        return jsonObject;
    }

    public static DeviceChildrenAdded decode(JsonObject jsonObject) {
        String did = jsonObject.getString("did", "");
        // An absent children key yields an empty array, so DeviceCodec.decode is never handed null
        // from this method.
        JsonArray devices = jsonObject.getJsonArray("children", new JsonArray());
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        // Children are attached after construction through the fluent setter, because the
        // constructor takes only timestamp and did.
        return new DeviceChildrenAdded(timestamp, did).children(DeviceCodec.decode(devices));
    }

}
