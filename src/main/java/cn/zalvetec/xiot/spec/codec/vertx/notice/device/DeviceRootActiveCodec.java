/*
 * Converts a notice that a root device became active to and from JSON. Its layout matches the
 * children-added notice: a did, a children array handled by DeviceCodec, and a timestamp.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.device;

import cn.zalvetec.xiot.spec.codec.vertx.device.DeviceCodec;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceRootActive;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

public final class DeviceRootActiveCodec {

    private DeviceRootActiveCodec() {
    }

    public static JsonObject encode(DeviceRootActive active) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("did", active.did());
        jsonObject.put("children", DeviceCodec.encode(active.children()));
        jsonObject.put("timestamp", active.timestamp());
        return jsonObject;
    }

    public static DeviceRootActive decode(JsonObject jsonObject) {
        String did = jsonObject.getString("did", "");
        // Defaulting to an empty array keeps DeviceCodec.decode from being handed null when the
        // payload has no children key.
        JsonArray devices = jsonObject.getJsonArray("children", new JsonArray());
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new DeviceRootActive(timestamp, did).children(DeviceCodec.decode(devices));
    }

}
