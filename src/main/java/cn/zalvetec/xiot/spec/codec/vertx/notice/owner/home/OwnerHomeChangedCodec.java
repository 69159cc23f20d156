/*
 * Serialises an OwnerHomeChanged notice, with the home nested through SpaceCodec and the status
 * and description added only when the notice reports an error. Decode reverses this, defaulting
 * any fields that are absent.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner.home;

import cn.zalvetec.xiot.spec.codec.vertx.space.SpaceCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.home.OwnerHomeChanged;

import io.vertx.core.json.JsonObject;

public final class OwnerHomeChangedCodec {

    private OwnerHomeChangedCodec() {
        // static methods only
    }

    public static JsonObject encode(OwnerHomeChanged changed) {
        JsonObject object = new JsonObject();
        object.put("appId", changed.appId());
        object.put("ownerId", changed.ownerId());
        object.put("userId", changed.userId());
        object.put("home", SpaceCodec.encode(changed.home()));
        object.put("timestamp", changed.timestamp());
        // The status and description keys exist only for error notices. A successful notice
        // round-trips to status 0 and a null description.
        if (changed.isError()) {
            object.put("status", changed.status());
            object.put("description", changed.description());
        }
        return object;
    }

    public static OwnerHomeChanged decode(JsonObject object) {
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        String id = object.getString("userId", null);
        // If home is absent, homeObj is null and is passed to SpaceCodec.decode unchanged.
        JsonObject homeObj = object.getJsonObject("home");
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        OwnerHomeChanged changed = new OwnerHomeChanged(timestamp, appId, ownerId, id, SpaceCodec.decode(homeObj));
        // A missing status defaults to 0 and is applied through the setter, since the constructor
        // does not take it.
        int status = object.getInteger("status", 0);
        changed.status(status);
        changed.description(object.getString("description", null));
        return changed;
    }
}
