/*
 * Maps an EventCondition to a JSON object of type "event-occurred" keyed by its event id, and back
 * again.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl;

import cn.zalvetec.xiot.spec.codec.vertx.operation.ArgumentOperationCodec;
import cn.zalvetec.xiot.spec.rule.condition.EventCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.xid.EventID;

import io.vertx.core.json.JsonObject;

public class EventConditionCodec {
	public static JsonObject encode(EventCondition condition) {
		// The operator is always written as EQUAL. decode ignores "type" and "operator" and reads
		// only "eid" and the "value" object, so arguments must be in the object form that encode
		// writes with the true flag.
		return new JsonObject()
				.put("type", "event-occurred")
				.put("eid", condition.eid().toString())
				.put("operator", ComparisonOperator.EQUAL.toString())
				.put("value", ArgumentOperationCodec.encode(true, condition.arguments().values()));
	}

	public static EventCondition decode(JsonObject object) {
		return new EventCondition(EventID.parse(object.getString("eid")), ArgumentOperationCodec.decode(object.getJsonObject("value")));
	}
}
