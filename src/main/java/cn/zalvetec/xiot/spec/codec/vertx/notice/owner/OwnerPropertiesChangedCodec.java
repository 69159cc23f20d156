/*
 * Converts an owner-scoped notice of several property changes to and from JSON. The list is
 * encoded with PropertyOperationCodec.Notify.QUERY beside appId, ownerId, userId and timestamp.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.codec.vertx.operation.PropertyOperationCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerPropertiesChanged;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

public final class OwnerPropertiesChangedCodec {

    private OwnerPropertiesChangedCodec() {
    }

    public static JsonObject encode(OwnerPropertiesChanged changed) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("appId", changed.appId());
        jsonObject.put("ownerId", changed.ownerId());
        jsonObject.put("userId", changed.userId());
        jsonObject.put("properties", PropertyOperationCodec.Notify.QUERY.encode(changed.properties()));
        jsonObject.put("timestamp", changed.timestamp());
        return jsonObject;
    }

    public static OwnerPropertiesChanged decode(JsonObject jsonObject) {
        String appId = jsonObject.getString("appId", "");
        String ownerId = jsonObject.getString("ownerId", "");
        // userId is read with a null default, so it is the only identity string that may come back
        // null.
        String userId = jsonObject.getString("userId", null);
        // Unlike the device-level properties codec, there is no empty-array default here, so an
        // absent properties key hands null to the Notify decoder.
        JsonArray properties = jsonObject.getJsonArray("properties");
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        // Constructor arguments follow the order timestamp, appId, ownerId, userId, then the
        // decoded list.
        return new OwnerPropertiesChanged(timestamp, appId, ownerId, userId, PropertyOperationCodec.Notify.QUERY.decode(properties));
    }

}
