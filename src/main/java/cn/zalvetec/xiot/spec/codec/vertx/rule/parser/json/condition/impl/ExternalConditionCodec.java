/*
 * Encodes any ExternalCondition as a type "external" object whose id gets an "@" prefix. decode
 * dispatches on that id: four known ids go to the time codecs, each of which requires an EQUAL
 * operator, and every other id becomes a plain ExternalCondition.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl;

import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.time.BetweenConditionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.time.ClockConditionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.time.DayConditionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl.time.SomedayConditionCodec;
import cn.zalvetec.xiot.spec.rule.condition.ExternalCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;

import io.vertx.core.json.JsonObject;

public class ExternalConditionCodec {
	public static JsonObject encode(ExternalCondition condition) {
		return new JsonObject()
				.put("type", "external")
				.put("id", "@" + condition.id())
				.put("operator", condition.operator().toString())
				.put("value", condition.value().toString());
	}

	public static ExternalCondition decode(JsonObject condition) {
		// A missing "id" makes this switch throw NullPointerException, because Java cannot switch
		// on a null string.
		switch (condition.getString("id")) {
			case "@between":
				return BetweenConditionCodec.decode(condition);
			case "@day":
				return DayConditionCodec.decode(condition);
			case "@clock":
				return ClockConditionCodec.decode(condition);
			case "@someday":
				return SomedayConditionCodec.decode(condition);
		}
		return decodeOther(condition);
	}

	private static ExternalCondition decodeOther(JsonObject condition) {
		// The id is read without the one "@" prefix that encode adds, and value keeps whatever JSON
		// type it had.
		String id = condition.getString("id");
		id = id.startsWith("@") ? id.substring(1) : id;
		ComparisonOperator operator = ComparisonOperator.fromString(condition.getString("operator"));
		Object value = condition.getValue("value");
		return new ExternalCondition(id, operator, value);
	}
}
