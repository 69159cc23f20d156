/*
 * Converts an owner-scoped notice that a rule changed to and from JSON. Its layout is identical to
 * the rule-added codec, and nothing in the JSON written here distinguishes the two notices.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.codec.vertx.rule.RuleCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleChanged;

import io.vertx.core.json.JsonObject;

public final class OwnerRuleChangedCodec {

    private OwnerRuleChangedCodec() {
    }

    public static JsonObject encode(OwnerRuleChanged changed) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("appId", changed.appId());
        jsonObject.put("ownerId", changed.ownerId());
        jsonObject.put("userId", changed.userId());
        jsonObject.put("rule", RuleCodec.encode(changed.rule()));
        jsonObject.put("timestamp", changed.timestamp());
        return jsonObject;
    }

    public static OwnerRuleChanged decode(JsonObject jsonObject) {
        String appId = jsonObject.getString("appId", "");
        String ownerId = jsonObject.getString("ownerId", "");
        String userId = jsonObject.getString("userId", null);
        // There is no default, so an absent rule key reaches RuleCodec.decode as null.
        JsonObject rule = jsonObject.getJsonObject("rule");
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        // appId and ownerId fall back to empty strings, userId to null, and timestamp to the time
        // of decoding.
        return new OwnerRuleChanged(timestamp, appId, ownerId, userId, RuleCodec.decode(rule));
    }

}
