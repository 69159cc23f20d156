/*
 * Converts lists of rule operations to and from JSON arrays. encode picks the JSON "type" from the
 * operation's class, and decode picks the class from "type". Invoke-action entries are decoded by
 * ActionOperationJsonParser, which accepts both argument layouts, while encode always writes the
 * compact one.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.operation;

import cn.zalvetec.xiot.spec.codec.vertx.operation.ArgumentOperationCodec;
import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.spec.operation.RuleOperation;
import cn.zalvetec.xiot.spec.operation.SleepOperation;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

public class OperationJsonParser {
	public static JsonArray encode(List<AbstractOperation> operations) {
		return new JsonArray(operations.stream().map(OperationJsonParser::encode).collect(Collectors.toList()));
	}

	/**
	 * An AbstractOperation subclass not matched below encodes to null, which ends up as a null
	 * element in the array built by the public encode.
	 */
	private static JsonObject encode(AbstractOperation operation) {
		if (operation instanceof PropertyOperation) {
			JsonObject object = new JsonObject().put("type", "set-property");
			PropertyOperation propertyOperation = (PropertyOperation) operation;
			return object.put("pid", propertyOperation.pid().toString())
					.put("value", propertyOperation.value());
		} else if (operation instanceof ActionOperation) {
			JsonObject object = new JsonObject().put("type", "invoke-action");
			ActionOperation actionOperation = (ActionOperation) operation;
			return object.put("aid", actionOperation.aid().toString())
					.put("value", ArgumentOperationCodec.encode(true, actionOperation.in().values()));
		} else if (operation instanceof RuleOperation) {
			return new JsonObject().put("type", "execute").put("id", ((RuleOperation) operation).ruleId());
		} else if (operation instanceof SleepOperation) {
			return new JsonObject().put("type", "sleep").put("seconds", ((SleepOperation) operation).seconds());
		}
		return null;
	}

	/**
	 * Non-object entries are skipped, so [{"type":"sleep","seconds":5}, 3] decodes to a single
	 * SleepOperation of 5 seconds.
	 */
	public static List<AbstractOperation> decode(JsonArray operations) {
		return operations.stream().filter(o -> o instanceof JsonObject).map(o -> decode((JsonObject) o)).collect(Collectors.toList());
	}

	private static AbstractOperation decode(JsonObject object) {
		// A missing "type" throws NullPointerException at the switch, and an unrecognised one
		// reaches the IllegalArgumentException below.
		String type = object.getString("type");
		switch (type) {
			case "set-property":
				// The pid string is passed on unparsed, and value keeps its JSON type.
				return new PropertyOperation(object.getString("pid"), object.getValue("value"));
			case "invoke-action":
				return ActionOperationJsonParser.decode(object);
			case "execute":
				return new RuleOperation(object.getString("id"));
			case "sleep":
				// A missing "seconds" gives a sleep of 0.
				return new SleepOperation(object.getInteger("seconds", 0));
		}
		throw new IllegalArgumentException("not support operation: " + type);
	}
}
