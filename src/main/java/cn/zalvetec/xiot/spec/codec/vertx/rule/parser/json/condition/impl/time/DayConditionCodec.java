/*
 * Decodes the "@day" external condition into a CustomDayCondition. The operator must parse to
 * EQUAL, otherwise an IllegalArgumentException quoting the whole JSON is thrown, and the "value"
 * string is handed on unparsed.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.time;

import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.rule.condition.time.CustomDayCondition;

import io.vertx.core.json.JsonObject;

public class DayConditionCodec {
	public static CustomDayCondition decode(JsonObject condition) {
		if (ComparisonOperator.fromString(condition.getString("operator", "")) != ComparisonOperator.EQUAL) {
			throw new IllegalArgumentException("invalid operator: " + condition);
		}
		String value = condition.getString("value");
		return new CustomDayCondition(value);
	}
}
