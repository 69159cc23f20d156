/*
 * Converts an OwnerRuleRemoved notice to and from a flat Vert.x JsonObject with the keys appId,
 * ownerId, userId, ruleId and timestamp; decode reads exactly the keys encode writes, so a key
 * renamed in one method must be renamed in the other.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleRemoved;

import io.vertx.core.json.JsonObject;

public final class OwnerRuleRemovedCodec {

    private OwnerRuleRemovedCodec() { // Only static method
    }

    public static JsonObject encode(OwnerRuleRemoved removed) {
        JsonObject object = new JsonObject();
        object.put("appId", removed.appId());
        object.put("ownerId", removed.ownerId());
        object.put("userId", removed.userId());
        object.put("ruleId", removed.ruleId());
        object.put("timestamp", removed.timestamp());
        return object;
    }

    public static OwnerRuleRemoved decode(JsonObject object) {
        // Absent keys fall back: appId and ownerId become an empty string, while userId and ruleId
        // become null.
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        String id = object.getString("userId", null);
        String ruleId = object.getString("ruleId");
        // The currentTimeMillis default is evaluated on every call, even when timestamp is
        // present, and is used only if the key is absent.
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        return new OwnerRuleRemoved(timestamp, appId, ownerId, id, ruleId);
    }
}
