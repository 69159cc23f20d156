/*
 * Encodes an OwnerSpaceRemoved notice as JSON carrying only the spaceId, not a nested space, plus
 * the owner fields and timestamp. The status and description appear only for error notices, and
 * decode rebuilds the notice with defaults.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner.space;

import cn.zalvetec.xiot.spec.notice.owner.impl.space.OwnerSpaceRemoved;

import io.vertx.core.json.JsonObject;

public final class OwnerSpaceRemovedCodec {

    private OwnerSpaceRemovedCodec() { // Only static method
    }

    public static JsonObject encode(OwnerSpaceRemoved removed) {
        JsonObject object = new JsonObject();
        object.put("appId", removed.appId());
        object.put("ownerId", removed.ownerId());
        object.put("userId", removed.userId());
        // Only the identifier is written here, so this codec does not depend on SpaceCodec.
        object.put("spaceId", removed.spaceId());
        object.put("timestamp", removed.timestamp());
        if (removed.isError()) {
            object.put("status", removed.status());
            object.put("description", removed.description());
        }
        return object;
    }

    public static OwnerSpaceRemoved decode(JsonObject object) {
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        String id = object.getString("userId", null);
        // No default is given, so an absent spaceId yields null rather than an empty string.
        String spaceId = object.getString("spaceId");
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        OwnerSpaceRemoved removed = new OwnerSpaceRemoved(timestamp, appId, ownerId, id, spaceId);
        // A successful notice that was encoded without these keys decodes to status 0 and a null
        // description.
        int status = object.getInteger("status", 0);
        removed.status(status);
        removed.description(object.getString("description", null));
        return removed;
    }
}
