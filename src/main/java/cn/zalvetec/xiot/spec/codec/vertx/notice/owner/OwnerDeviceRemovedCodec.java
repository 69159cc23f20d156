/*
 * Converts an owner-scoped notice that a device was removed to and from JSON. It carries only
 * appId, ownerId, userId, did and timestamp, with no summary or location.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerDeviceRemoved;

import io.vertx.core.json.JsonObject;

public final class OwnerDeviceRemovedCodec {

    private OwnerDeviceRemovedCodec() {
    }

    public static JsonObject encode(OwnerDeviceRemoved removed) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("appId", removed.appId());
        jsonObject.put("ownerId", removed.ownerId());
        jsonObject.put("userId", removed.userId());
        jsonObject.put("did", removed.did());
        jsonObject.put("timestamp", removed.timestamp());
        return jsonObject;
    }

    public static OwnerDeviceRemoved decode(JsonObject jsonObject) {
        String appId = jsonObject.getString("appId", "");
        String ownerId = jsonObject.getString("ownerId", "");
        // An absent userId decodes to null, whereas appId, ownerId and did default to empty
        // strings. A missing timestamp is replaced by the time of decoding.
        String userId = jsonObject.getString("userId", null);
        String did = jsonObject.getString("did", "");
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new OwnerDeviceRemoved(timestamp, appId, ownerId, userId, did);
    }

}
