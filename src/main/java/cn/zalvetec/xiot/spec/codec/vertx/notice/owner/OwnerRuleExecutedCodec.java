/*
 * Converts an owner-scoped notice that a rule ran to and from JSON. Besides the identity fields,
 * it records the rule id, an overall status and description, and one entry per operation run. Each
 * operation is stored as its toString text plus its status. Decoding rebuilds each operation by
 * parsing that text with OperationParser. The text an operation produces must therefore stay
 * parseable by that parser, or the entry is lost on the way back.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleExecuted;
import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.spec.rule.parser.rdl.operation.OperationParser;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class OwnerRuleExecutedCodec {

    private OwnerRuleExecutedCodec() {
    }

    public static JsonObject encode(OwnerRuleExecuted executed) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("appId", executed.appId());
        jsonObject.put("ownerId", executed.ownerId());
        jsonObject.put("userId", executed.userId());
        jsonObject.put("ruleId", executed.ruleId());
        jsonObject.put("status", executed.status());
        jsonObject.put("description", executed.description());
        // Each entry is {operation, status}, with description added only when the status is
        // non-zero. An operation with status 0 therefore carries no description key.
        JsonArray jsonArray = new JsonArray();
        for (AbstractOperation operation : executed.operations()) {
            JsonObject json = new JsonObject();
            json.put("operation", operation.toString());
            json.put("status", operation.status());
            if (operation.status() != 0) {
                json.put("description", operation.description());
            }
            jsonArray.add(json);
        }
        jsonObject.put("operations", jsonArray);
        jsonObject.put("timestamp", executed.timestamp());
        return jsonObject;
    }

    public static OwnerRuleExecuted decode(JsonObject jsonObject) {
        String appId = jsonObject.getString("appId", "");
        String ownerId = jsonObject.getString("ownerId", "");
        String userId = jsonObject.getString("userId", null);
        // Unlike the other fields, ruleId and operations have no default, so absent keys read as
        // null.
        String ruleId = jsonObject.getString("ruleId");
        // The overall status defaults to 0 and the description to an empty string when absent.
        int status = jsonObject.getInteger("status", 0);
        String description = jsonObject.getString("description", "");
        JsonArray jsonArray = jsonObject.getJsonArray("operations");
        List<AbstractOperation> operations = new ArrayList<>();
        // Array elements that are not JSON objects are skipped.
        for (Object json : jsonArray) {
            if (json instanceof JsonObject) {
                JsonObject jo = ((JsonObject) json);
                String op = jo.getString("operation");
                // A fresh parser is created for each entry. Entries whose text parses to anything
                // other than exactly one operation, whether zero or several, are left out of the
                // result.
                List<AbstractOperation> list = new OperationParser().parse(op);
                if (list.size() == 1) {
                    AbstractOperation operation = list.get(0);
                    // The entry's status and description are copied onto the parsed operation. For
                    // an entry written with status 0, the description key is absent, so getString
                    // returns null here.
                    operation.status(jo.getInteger("status"));
                    operation.description(jo.getString("description"));
                    operations.add(operation);
                }
            }
        }
        // The timestamp defaults to the time of decoding when the key is missing.
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new OwnerRuleExecuted(timestamp, appId, ownerId, userId, ruleId, status, description, operations);
    }

}
