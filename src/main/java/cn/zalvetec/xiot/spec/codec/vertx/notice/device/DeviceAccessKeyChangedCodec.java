/*
 * Converts a device access-key change notice to and from a Vert.x JsonObject with did, key and
 * timestamp fields. Decode reads the same keys that encode writes and fills any absent field with
 * a default.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.device;

import cn.zalvetec.xiot.spec.notice.device.impl.DeviceAccessKeyChanged;

import io.vertx.core.json.JsonObject;

public final class DeviceAccessKeyChangedCodec {

    private DeviceAccessKeyChangedCodec() {
    }

    public static JsonObject encode(DeviceAccessKeyChanged changed) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("did", changed.did());
        jsonObject.put("key", changed.key());
        jsonObject.put("timestamp", changed.timestamp());
        return jsonObject;
    }

    public static DeviceAccessKeyChanged decode(JsonObject jsonObject) {
        String did = jsonObject.getString("did", "");
        String key = jsonObject.getString("key", "");
        // A missing timestamp becomes the time of decoding, not the time of the change. An absent
        // did or key becomes an empty string.
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new DeviceAccessKeyChanged(timestamp, did, key);
    }

}
