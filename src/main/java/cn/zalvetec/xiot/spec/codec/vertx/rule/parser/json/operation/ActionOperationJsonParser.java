/*
 * Builds an ActionOperation from an "invoke-action" JSON object. It parses "aid" and attaches
 * input arguments from "value" in either of two layouts.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.operation;

import cn.zalvetec.xiot.spec.codec.vertx.operation.ArgumentOperationCodec;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.xid.ActionID;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

public class ActionOperationJsonParser {
	public static ActionOperation decode(JsonObject object) {
		ActionID aid = ActionID.parse(object.getString("aid", ""));
		ActionOperation actionOperation = new ActionOperation(aid);
		Object value = object.getValue("value", null);
		// An array value gives the arguments in list form. An object value marks the operation as
		// compact before attaching them. A null, missing or scalar value leaves the action with no
		// inputs set.
		if (value != null) {
			if (value instanceof JsonArray) {
				actionOperation.in(ArgumentOperationCodec.decode((JsonArray) value));
			} else if (value instanceof JsonObject) {
				actionOperation.argumentsCompact(true);
				actionOperation.in(ArgumentOperationCodec.decode((JsonObject) value));
			}
		}
		return actionOperation;
	}
}
