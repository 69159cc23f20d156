/*
 * Decodes the "@between" external condition. The operator must parse to EQUAL, otherwise an
 * IllegalArgumentException quoting the whole JSON is thrown, and the raw "value" string is handed
 * unparsed to BetweenCondition.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.time;

import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.rule.condition.time.BetweenCondition;

import io.vertx.core.json.JsonObject;

public class BetweenConditionCodec {
	public static BetweenCondition decode(JsonObject condition) {
		if (ComparisonOperator.fromString(condition.getString("operator", "")) != ComparisonOperator.EQUAL) {
			throw new IllegalArgumentException("invalid operator: " + condition);
		}
		String value = condition.getString("value");
		return new BetweenCondition(value);
	}
}
