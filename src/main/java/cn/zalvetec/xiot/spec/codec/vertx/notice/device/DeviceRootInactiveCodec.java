/*
 * Converts a notice that a root device became inactive to and from JSON. It carries only the did
 * and a timestamp, so no child list or nested codec is needed.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.device;

import cn.zalvetec.xiot.spec.notice.device.impl.DeviceRootInactive;

import io.vertx.core.json.JsonObject;

public final class DeviceRootInactiveCodec {

    private DeviceRootInactiveCodec() {
    }

    public static JsonObject encode(DeviceRootInactive inactive) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("did", inactive.did());
        jsonObject.put("timestamp", inactive.timestamp());
        return jsonObject;
    }

    public static DeviceRootInactive decode(JsonObject jsonObject) {
        // An absent did decodes as an empty string, and an absent timestamp as the current time.
        String did = jsonObject.getString("did", "");
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new DeviceRootInactive(timestamp, did);
    }

}
