/*
 * Encodes an OwnershipDisclaimed notice as a flat JsonObject keyed appId, ownerId, userId, did and
 * timestamp, and decodes it back with defaults for any key that is absent.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.notice.owner.impl.OwnershipDisclaimed;

import io.vertx.core.json.JsonObject;

@Deprecated
public final class OwnershipDisclaimedCodec {

    private OwnershipDisclaimedCodec() {
        // Static methods only
    }

    public static JsonObject encode(OwnershipDisclaimed disclaimed) {
        JsonObject object = new JsonObject();
        object.put("appId", disclaimed.appId());
        object.put("ownerId", disclaimed.ownerId());
        object.put("userId", disclaimed.userId());
        object.put("did", disclaimed.did());
        object.put("timestamp", disclaimed.timestamp());
        return object;
    }

    public static OwnershipDisclaimed decode(JsonObject object) {
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        String id = object.getString("userId", null);
        // Unlike userId, an absent did decodes to an empty string rather than null.
        String did = object.getString("did", "");
        // If timestamp is absent, the decode time is used, so decoding the same object twice can
        // yield different timestamps.
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        return new OwnershipDisclaimed(timestamp, appId, ownerId, id, did);
    }
}
