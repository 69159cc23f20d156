/*
 * Maps an OwnerRuleTriggered notice to a flat JsonObject and back, using the same five keys in
 * both directions so that encode followed by decode restores appId, ownerId, userId, ruleId and
 * timestamp.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleTriggered;

import io.vertx.core.json.JsonObject;

public final class OwnerRuleTriggeredCodec {

    private OwnerRuleTriggeredCodec() {
        // Only static method.
    }

    public static JsonObject encode(OwnerRuleTriggered triggered) {
        JsonObject object = new JsonObject();
        object.put("appId", triggered.appId());
        object.put("ownerId", triggered.ownerId());
        object.put("userId", triggered.userId());
        object.put("ruleId", triggered.ruleId());
        object.put("timestamp", triggered.timestamp());
        return object;
    }

    public static OwnerRuleTriggered decode(JsonObject object) {
        String appId = object.getString("appId", "");
        String ownerId = object.getString("ownerId", "");
        // userId falls back to null while appId and ownerId fall back to an empty string, so
        // callers must not treat the three alike.
        String id = object.getString("userId", null);
        String ruleId = object.getString("ruleId");
        Long timestamp = object.getLong("timestamp", System.currentTimeMillis());
        // The constructor takes timestamp first, unlike the key order above, so the arguments are
        // positional and easy to swap by mistake.
        return new OwnerRuleTriggered(timestamp, appId, ownerId, id, ruleId);
    }
}
