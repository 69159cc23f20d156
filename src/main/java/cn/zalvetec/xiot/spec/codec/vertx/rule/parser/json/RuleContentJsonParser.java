/*
 * Maps rule content to a JSON object with optional trigger and constraint conditions and an
 * operations array. Conditions are delegated to ConditionCodec and operations to
 * OperationJsonParser.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json;

import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.ConditionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.operation.OperationJsonParser;
import cn.zalvetec.xiot.spec.rule.RuleContent;

import io.vertx.core.json.JsonObject;

public class RuleContentJsonParser {

    @SuppressWarnings("Duplicates")
    public RuleContent decode(JsonObject json) {
        // An absent trigger or constraint key passes null to ConditionCodec.decode, which returns
        // null; an absent operations key passes a null array.
        return new RuleContent(
                ConditionCodec.decode(json.getJsonObject("trigger", null)),
                ConditionCodec.decode(json.getJsonObject("constraint", null)),
                OperationJsonParser.decode(json.getJsonArray("operations"))
        );
    }

    @SuppressWarnings("Duplicates")
    public JsonObject encode(RuleContent ruleContent) {
        JsonObject json = new JsonObject();
        // Each part is written only when it is non-null, so a missing part stays missing after a
        // round trip through decode.
        if(ruleContent.trigger() != null) {
            json.put("trigger", ConditionCodec.encode(ruleContent.trigger()));
        }
        if(ruleContent.constraint() != null) {
            json.put("constraint",ConditionCodec.encode(ruleContent.constraint()));
        }
        if(ruleContent.operations() != null) {
            json.put("operations", OperationJsonParser.encode(ruleContent.operations()));
        }
        return json;
    }

}
