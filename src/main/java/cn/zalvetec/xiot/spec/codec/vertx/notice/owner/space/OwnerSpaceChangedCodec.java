/*
 * Maps an OwnerSpaceChanged notice to a flat JsonObject and back. The changed space is nested via
 * SpaceCodec, and the error fields status and description are present only when isError holds.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner.space;

import cn.zalvetec.xiot.spec.codec.vertx.space.SpaceCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.space.OwnerSpaceChanged;

import io.vertx.core.json.JsonObject;

public final class OwnerSpaceChangedCodec {

    private OwnerSpaceChangedCodec() { // Only static method
    }

    public static JsonObject encode(OwnerSpaceChanged changed) {
        JsonObject object = new JsonObject();
        object.put("appId", changed.appId());
        object.put("ownerId", changed.ownerId());
        object.put("userId", changed.userId());
        object.put("space", SpaceCodec.encode(changed.space()));
        object.put("timestamp", changed.timestamp());
        // This guard makes the status and description optional in the JSON, so decode must supply
        // defaults for both.
        if (changed.isError()) {
            object.put("status", changed.status());
            object.put("description", changed.description());
        }
        return object;
    }

    public static OwnerSpaceChanged decode(JsonObject object) {
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        String id = object.getString("userId", null);
        // getJsonObject returns null when space is absent, and that null is forwarded to
        // SpaceCodec.decode.
        JsonObject spaceObj = object.getJsonObject("space");
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        OwnerSpaceChanged changed = new OwnerSpaceChanged(timestamp, appId, ownerId, id, SpaceCodec.decode(spaceObj));
        // The status is not a constructor argument, so it is applied afterwards, defaulting to 0
        // when the key is missing.
        int status = object.getInteger("status", 0);
        changed.status(status);
        changed.description(object.getString("description", null));
        return changed;
    }
}
