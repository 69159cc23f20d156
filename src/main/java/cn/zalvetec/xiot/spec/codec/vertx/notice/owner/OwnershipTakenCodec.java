/*
 * Turns an OwnershipTaken notice into a flat JsonObject with appId, ownerId, userId, did and
 * timestamp, and rebuilds it from one, filling absent keys with defaults.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.notice.owner.impl.OwnershipTaken;

import io.vertx.core.json.JsonObject;

@Deprecated
public final class OwnershipTakenCodec {

    private OwnershipTakenCodec() {
        // Static operations only
    }

    public static JsonObject encode(OwnershipTaken taken) {
        JsonObject object = new JsonObject();
        object.put("appId", taken.appId());
        object.put("ownerId", taken.ownerId());
        object.put("userId", taken.userId());
        object.put("did", taken.did());
        object.put("timestamp", taken.timestamp());
        return object;
    }

    public static OwnershipTaken decode(JsonObject object) {
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        // An absent userId stays null, while an absent appId, ownerId or did becomes an empty
        // string.
        String id = object.getString("userId", null);
        String did = object.getString("did", "");
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        // Arguments follow the constructor's order, with timestamp first and did last.
        return new OwnershipTaken(timestamp, appId, ownerId, id, did);
    }
}
