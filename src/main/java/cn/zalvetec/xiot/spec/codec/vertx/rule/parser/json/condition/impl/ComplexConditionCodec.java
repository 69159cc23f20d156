/*
 * Converts a ComplexCondition to and from Vert.x JSON. encode turns only its child conditions into
 * an array through ConditionCodec.encodeSimpleCondition, and operator() writes the logical
 * operator separately, so a caller has to put the two together. decode reads an object holding
 * "operator" and "conditions" and rebuilds each child through ConditionCodec.decode.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl;

import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.ConditionCodec;
import cn.zalvetec.xiot.spec.rule.condition.ComplexCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.LogicalOperator;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

public class ComplexConditionCodec {
	public static JsonArray encode(ComplexCondition condition) {
		return new JsonArray(condition.conditions().stream().map(ConditionCodec::encodeSimpleCondition).collect(Collectors.toList()));
	}

	public static String operator(ComplexCondition condition) {
		return condition.operator().toString();
	}

	public static ComplexCondition decode(JsonObject condition) {
		return decode(condition.getJsonArray("conditions"), LogicalOperator.fromString(condition.getString("operator")));
	}

	private static ComplexCondition decode(JsonArray conditions, LogicalOperator operator) {
		// Array entries that are not JSON objects are dropped without error instead of failing the
		// decode.
		List conditionList = conditions.stream().filter(o -> o instanceof JsonObject).map(o -> ConditionCodec.decode((JsonObject)o)).collect(Collectors.toList());
		return new ComplexCondition(operator, conditionList);
	}
}
