/*
 * Converts an OwnerSpaceAdded notice to and from JSON, nesting the space via SpaceCodec under the
 * key space. The status and description are written only when the notice is an error.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner.space;

import cn.zalvetec.xiot.spec.codec.vertx.space.SpaceCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.space.OwnerSpaceAdded;

import io.vertx.core.json.JsonObject;

public final class OwnerSpaceAddedCodec {

    private OwnerSpaceAddedCodec() { // Only static method
    }

    public static JsonObject encode(OwnerSpaceAdded added) {
        JsonObject object = new JsonObject();
        object.put("appId", added.appId());
        object.put("ownerId", added.ownerId());
        object.put("userId", added.userId());
        // SpaceCodec owns the inner layout, and decode relies on the same codec to read it back.
        object.put("space", SpaceCodec.encode(added.space()));
        object.put("timestamp", added.timestamp());
        // The status and description are omitted for successful notices. Decoding such JSON sets
        // status to 0 and description to null through the setters below.
        if (added.isError()) {
            object.put("status", added.status());
            object.put("description", added.description());
        }
        return object;
    }

    public static OwnerSpaceAdded decode(JsonObject object) {
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        String id = object.getString("userId", null);
        JsonObject spaceObj = object.getJsonObject("space");
        // The fallback time is computed on each call, whether or not timestamp is present.
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        OwnerSpaceAdded added = new OwnerSpaceAdded(timestamp, appId, ownerId, id, SpaceCodec.decode(spaceObj));
        int status = object.getInteger("status", 0);
        added.status(status);
        added.description(object.getString("description", null));
        return added;
    }
}
