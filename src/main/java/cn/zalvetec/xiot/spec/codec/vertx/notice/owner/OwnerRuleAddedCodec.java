/*
 * Converts an owner-scoped notice that a rule was added to and from JSON. The rule is nested
 * through RuleCodec beside appId, ownerId, userId and timestamp.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.codec.vertx.rule.RuleCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleAdded;

import io.vertx.core.json.JsonObject;

public final class OwnerRuleAddedCodec {

    private OwnerRuleAddedCodec() {
    }

    public static JsonObject encode(OwnerRuleAdded added) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("appId", added.appId());
        jsonObject.put("ownerId", added.ownerId());
        jsonObject.put("userId", added.userId());
        jsonObject.put("rule", RuleCodec.encode(added.rule()));
        jsonObject.put("timestamp", added.timestamp());
        return jsonObject;
    }

    public static OwnerRuleAdded decode(JsonObject jsonObject) {
        String appId = jsonObject.getString("appId", "");
        String ownerId = jsonObject.getString("ownerId", "");
        String userId = jsonObject.getString("userId", null);
        // An absent rule key yields null, which is passed to RuleCodec.decode. userId is the only
        // identity string that stays null when missing.
        JsonObject rule = jsonObject.getJsonObject("rule");
        // A missing timestamp is replaced with the moment of decoding.
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new OwnerRuleAdded(timestamp, appId, ownerId, userId, RuleCodec.decode(rule));
    }

}
