/*
 * Converts an owner-scoped notice that a device's location changed to and from JSON. The new
 * location is nested under somewhere through SomewhereCodec, next to appId, ownerId, userId, did
 * and timestamp.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.codec.vertx.somewhere.SomewhereCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerDeviceSomewhereChanged;

import io.vertx.core.json.JsonObject;

public final class OwnerDeviceSomewhereChangedCodec {

    private OwnerDeviceSomewhereChangedCodec() {
    }

    public static JsonObject encode(OwnerDeviceSomewhereChanged changed) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("appId", changed.appId());
        jsonObject.put("ownerId", changed.ownerId());
        jsonObject.put("userId", changed.userId());
        jsonObject.put("did", changed.did());
        // Unlike the device-added codec, somewhere is written without a null check here, so
        // whatever changed.somewhere() returns is handed to SomewhereCodec.encode.
        jsonObject.put("somewhere", SomewhereCodec.encode(changed.somewhere()));
        jsonObject.put("timestamp", changed.timestamp());
        return jsonObject;
    }

    public static OwnerDeviceSomewhereChanged decode(JsonObject jsonObject) {
        String appId = jsonObject.getString("appId", "");
        String ownerId = jsonObject.getString("ownerId", "");
        // userId stays null when absent, while the other identity strings default to empty.
        String userId = jsonObject.getString("userId", null);
        String did = jsonObject.getString("did", "");
        // Without a default, an absent somewhere key yields null, which goes to
        // SomewhereCodec.decode.
        JsonObject somewhere = jsonObject.getJsonObject("somewhere");
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new OwnerDeviceSomewhereChanged(timestamp, appId, ownerId, userId, did, SomewhereCodec.decode(somewhere));
    }

}
