/*
 * Decodes the "@someday" external condition into a LegalDayCondition. A non-EQUAL operator throws
 * an IllegalArgumentException that quotes the whole JSON; otherwise the raw "value" string is
 * handed on unparsed.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.time;

import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.rule.condition.time.LegalDayCondition;

import io.vertx.core.json.JsonObject;

public class SomedayConditionCodec {
	public static LegalDayCondition decode(JsonObject condition) {
		if (ComparisonOperator.fromString(condition.getString("operator", "")) != ComparisonOperator.EQUAL) {
			throw new IllegalArgumentException("invalid operator: " + condition);
		}
		String value = condition.getString("value");
		return new LegalDayCondition(value);
	}
}
