/*
 * Converts rule conditions between model objects and JSON. A complex condition is encoded as its
 * sub-conditions under "conditions" plus an "operator". A property, event or external condition is
 * wrapped under a "condition" key, and encodeSimpleCondition gives the unwrapped form. Decoding
 * inspects the keys to tell these forms apart, then dispatches simple conditions on their "type"
 * string to the matching codec in the impl package.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition;

import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.ComplexConditionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.EventConditionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.ExternalConditionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.PropertyConditionCodec;
import cn.zalvetec.xiot.spec.rule.condition.AbstractCondition;
import cn.zalvetec.xiot.spec.rule.condition.ComplexCondition;
import cn.zalvetec.xiot.spec.rule.condition.EventCondition;
import cn.zalvetec.xiot.spec.rule.condition.ExternalCondition;
import cn.zalvetec.xiot.spec.rule.condition.PropertyCondition;

import io.vertx.core.json.JsonObject;

public class ConditionCodec {

    public static JsonObject encode(AbstractCondition condition) {
        // Any condition class other than these four throws IllegalArgumentException.
        if (condition instanceof ComplexCondition) {
            ComplexCondition cond = (ComplexCondition) condition;
            return new JsonObject().put("conditions", ComplexConditionCodec.encode(cond))
                    .put("operator", cond.operator().toString());
        } else if(condition instanceof PropertyCondition) {
            PropertyCondition cond = (PropertyCondition) condition;
            return new JsonObject().put("condition", PropertyConditionCodec.encode(cond));
        } else if(condition instanceof EventCondition) {
            EventCondition cond = (EventCondition) condition;
            return new JsonObject().put("condition", EventConditionCodec.encode(cond));
        } else if(condition instanceof ExternalCondition) {
            ExternalCondition cond = (ExternalCondition) condition;
            return new JsonObject().put("condition", ExternalConditionCodec.encode(cond));
        } else {
            throw new IllegalArgumentException("condition not supported: " + condition.getClass().getSimpleName());
        }
    }

    /**
     * Works like encode, but without the complex case and without the "condition" wrapper; a
     * ComplexCondition here throws IllegalArgumentException.
     */
    public static JsonObject encodeSimpleCondition(AbstractCondition condition) {
        if(condition instanceof PropertyCondition) {
            PropertyCondition cond = (PropertyCondition) condition;
            return PropertyConditionCodec.encode(cond);
        } else if(condition instanceof EventCondition) {
            EventCondition cond = (EventCondition) condition;
            return EventConditionCodec.encode(cond);
        } else if(condition instanceof ExternalCondition) {
            ExternalCondition cond = (ExternalCondition) condition;
            return ExternalConditionCodec.encode(cond);
        } else {
            throw new IllegalArgumentException("condition not supported: " + condition.getClass().getSimpleName());
        }
    }

    public static AbstractCondition decode(JsonObject json) {
        // A null input, as for an absent trigger or constraint, decodes to null rather than
        // throwing.
        if(json == null) {
            return null;
        } else if (json.containsKey("conditions")) {
            return ComplexConditionCodec.decode(json);
        } else {
            // Accepts both wrapped and bare simple conditions: {"condition":{"type":"external"}}
            // is unwrapped to the inner object, while {"type":"external"} has no such key and is
            // used as it stands.
            json = json.getJsonObject("condition", json);
            String type = json.getString("type");
            switch (type) {
                case "property-changed":
                    return PropertyConditionCodec.decode(json);
                case "event-occurred":
                    return EventConditionCodec.decode(json);
                case "external":
                    return ExternalConditionCodec.decode(json);
                // Any other type string, such as "timer", throws IllegalArgumentException carrying
                // the offending JSON.
                default:
                    throw new IllegalArgumentException("condition not supported: " + json);
            }
        }
    }

}
