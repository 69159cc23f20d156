/*
 * Round-trips a PropertyCondition through a JSON object of type "property-changed". The property
 * id and operator are stored as strings, and the compared value is stored unchanged.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.condition.impl;

import cn.zalvetec.xiot.spec.rule.condition.PropertyCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import io.vertx.core.json.JsonObject;

public class PropertyConditionCodec {
	public static JsonObject encode(PropertyCondition condition) {
		return new JsonObject()
				.put("type", "property-changed")
				.put("pid", condition.pid().toString())
				.put("operator", condition.operator().toString())
				.put("value", condition.value());
	}

	/**
	 * The type is not checked here. pid goes through PropertyID.parse, and value keeps its JSON
	 * type.
	 */
	public static PropertyCondition decode(JsonObject object) {
		return new PropertyCondition(
				PropertyID.parse(object.getString("pid")),
				ComparisonOperator.fromString(object.getString("operator")),
				object.getValue("value"));
	}
}
