/*
 * Decodes the "@clock" external condition. Any operator that does not parse to EQUAL throws an
 * IllegalArgumentException quoting the whole JSON; otherwise the raw "value" string is handed
 * unparsed to ClockCondition.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.time;

import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.rule.condition.time.ClockCondition;

import io.vertx.core.json.JsonObject;

public class ClockConditionCodec {
	public static ClockCondition decode(JsonObject condition) {
		if (ComparisonOperator.fromString(condition.getString("operator", "")) != ComparisonOperator.EQUAL) {
			throw new IllegalArgumentException("invalid operator: " + condition);
		}
		String value = condition.getString("value");
		return new ClockCondition(value);
	}
}
