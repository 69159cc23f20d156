/*
 * Converts an OwnerHomeAdded notice to JSON and back, delegating the nested home to SpaceCodec.
 * The error fields status and description are written only for error notices, and decode restores
 * them with defaults.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner.home;

import cn.zalvetec.xiot.spec.codec.vertx.space.SpaceCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.home.OwnerHomeAdded;

import io.vertx.core.json.JsonObject;

public final class OwnerHomeAddedCodec {

    private OwnerHomeAddedCodec() {
        // static methods only
    }

    public static JsonObject encode(OwnerHomeAdded added) {
        JsonObject object = new JsonObject();
        object.put("appId", added.appId());
        object.put("ownerId", added.ownerId());
        object.put("userId", added.userId());
        // The home is stored as a nested object produced by SpaceCodec, and decode hands that same
        // nested object back to SpaceCodec.
        object.put("home", SpaceCodec.encode(added.home()));
        object.put("timestamp", added.timestamp());
        // Non-error notices carry no status or description keys, which keeps the JSON small.
        // Decode then yields status 0 and a null description for them.
        if (added.isError()) {
            object.put("status", added.status());
            object.put("description", added.description());
        }
        return object;
    }

    public static OwnerHomeAdded decode(JsonObject object) {
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        String id = object.getString("userId", null);
        JsonObject homeObj = object.getJsonObject("home");
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        OwnerHomeAdded added = new OwnerHomeAdded(timestamp, appId, ownerId, id, SpaceCodec.decode(homeObj));
        // The status and description are set after construction, so both default and explicit
        // values pass through the same setters.
        int status = object.getInteger("status", 0);
        added.status(status);
        added.description(object.getString("description", null));
        return added;
    }
}
