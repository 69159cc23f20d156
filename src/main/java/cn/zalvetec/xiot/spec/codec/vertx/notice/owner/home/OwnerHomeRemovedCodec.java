/*
 * Converts an OwnerHomeRemoved notice to and from JSON. The home is identified only by the homeId
 * string rather than a nested space object, and the status and description are emitted only for
 * error notices.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner.home;

import cn.zalvetec.xiot.spec.notice.owner.impl.home.OwnerHomeRemoved;

import io.vertx.core.json.JsonObject;

public final class OwnerHomeRemovedCodec {

    private OwnerHomeRemovedCodec() {
        // static methods only
    }

    public static JsonObject encode(OwnerHomeRemoved removed) {
        JsonObject object = new JsonObject();
        object.put("appId", removed.appId());
        object.put("ownerId", removed.ownerId());
        object.put("userId", removed.userId());
        // Only the identifier is sent, so unlike the added and changed codecs, this one needs no
        // SpaceCodec.
        object.put("homeId", removed.homeId());
        object.put("timestamp", removed.timestamp());
        if (removed.isError()) {
            object.put("status", removed.status());
            object.put("description", removed.description());
        }
        return object;
    }

    public static OwnerHomeRemoved decode(JsonObject object) {
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        String id = object.getString("userId", null);
        // With no default given, an absent homeId decodes to null.
        String homeId = object.getString("homeId");
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        OwnerHomeRemoved removed = new OwnerHomeRemoved(timestamp, appId, ownerId, id, homeId);
        // Keys skipped by encode for non-error notices come back as status 0 and a null
        // description.
        int status = object.getInteger("status", 0);
        removed.status(status);
        removed.description(object.getString("description", null));
        return removed;
    }
}
