/*
 * Converts RuleOperation values to and from Vert.x JSON in two shapes. Query carries only the rule
 * id as a bare string. Result carries the rule id, the status and, in some states, a description
 * inside a JsonObject. Both codecs keep no state and are shared through the QUERY and RESULT
 * singletons.
 */
package cn.zalvetec.xiot.spec.codec.vertx.operation;

import cn.zalvetec.xiot.spec.operation.RuleOperation;

import io.vertx.core.json.JsonObject;

public class RuleOperationCodec {
    public static final Query QUERY = new Query();
    public static final Result RESULT = new Result();

    private RuleOperationCodec() {
    }

    public static class Result extends AbstractOperationCodec<RuleOperation, JsonObject> {

        @Override
        public RuleOperation decode(Object object) {
            if (!(object instanceof JsonObject)) {
                return null;
            }
            JsonObject json = (JsonObject) object;
            // An absent status decodes to 0, and absent description and ruleId keys decode to
            // empty strings.
            int status = json.getInteger("status", 0);
            String description = json.getString("description", "");
            String ruleId = json.getString("ruleId", "");
            RuleOperation ruleOperation = new RuleOperation(ruleId);
            // Status must be set before isError is called because that check reads it; the
            // description is kept only when the status marks an error.
            ruleOperation.status(status);
            if (ruleOperation.isError()) {
                ruleOperation.description(description);
            }
            return ruleOperation;
        }

        @Override
        public JsonObject encode(RuleOperation operation) {
            JsonObject json = new JsonObject();
            json.put("ruleId", operation.ruleId());
            json.put("status", operation.status());
            // The description is written only while the operation is not completed, so finished
            // operations carry just ruleId and status.
            if (!operation.isCompleted()) {
                json.put("description", operation.description());
            }
            return json;
        }
    }

    public static class Query extends AbstractOperationCodec<RuleOperation, String> {

        @Override
        public RuleOperation decode(Object object) {
            // Any input that is not a String, including null, decodes to null instead of throwing.
            if (!(object instanceof String)) {
                return null;
            }
            return new RuleOperation((String) object);
        }

        @Override
        public String encode(RuleOperation operation) {
            // An operation in an error state encodes to null, so no rule id is sent for it.
            if (operation.isError()) {
                return null;
            }
            return operation.ruleId();
        }
    }
}
