/*
 * Converts action invocations between ActionOperation objects and JSON in two shapes. The request
 * (Query) carries the action id, an optional oid and input arguments under "in". The reply
 * (Result) carries a status plus either output arguments under "out" or an error description. Both
 * codecs hand argument lists to ArgumentOperationCodec and record whether the arguments arrived in
 * compact object form, so encoding writes them back in the same shape; QUERY and RESULT hold no
 * state and are shared.
 */
package cn.zalvetec.xiot.spec.codec.vertx.operation;

import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.xid.ActionID;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

public final class ActionOperationCodec {
    public static final Query QUERY = new Query();
    public static final Result RESULT = new Result();

    private ActionOperationCodec() {
    }

    public static class Result extends AbstractOperationCodec<ActionOperation, JsonObject> {
        @Override
        public ActionOperation decode(Object o) {
            if (!(o instanceof JsonObject)) return null;
            JsonObject object = (JsonObject) o;
            // A missing status defaults to 0, and isCompleted() on that status decides below
            // whether "out" or "description" is used.
            int status = object.getInteger("status", 0);
            String description = object.getString("description", "");
            ActionID aid = ActionID.parse(object.getString("aid", ""));
            String oid = object.getString("oid", "");
            Object out = object.getValue("out", null);
            ActionOperation operation = new ActionOperation(aid);
            operation.status(status);
            operation.oid(oid);
            // A completed reply keeps its outputs and ignores any description; any other reply
            // keeps the description and ignores "out".
            if (operation.isCompleted()) {
                if (out != null) {
                    if (out instanceof JsonArray) {
                        operation.out(ArgumentOperationCodec.decode((JsonArray) out));
                    } else if (out instanceof JsonObject) {
                        // An object such as {"#1":[true]} is the compact form; the flag makes
                        // encode() emit that object shape instead of a list of {piid, values}
                        // entries.
                        operation.argumentsCompact(true);
                        operation.out(ArgumentOperationCodec.decode((JsonObject) out));
                    }
                }
                return operation;
            } else {
                operation.status(status);
                operation.description(description);
            }
            return operation;
        }

        @Override
        public JsonObject encode(ActionOperation operation) {
            JsonObject object = new JsonObject();
            object.put("aid", operation.aid().toString());
            object.put("status", operation.status());
            // oid is written only when non-empty, so the empty default from decode() does not
            // appear as "oid":"" in output.
            if (operation.oid() != null && operation.oid().length() > 0) {
                object.put("oid", operation.oid());
            }
            if (operation.isCompleted()) {
                // An empty output map leaves out the "out" key, which decode() reads back as no
                // outputs.
                if (operation.out().size() > 0) {
                    object.put("out", ArgumentOperationCodec.encode(operation.argumentsCompact(), operation.out().values()));
                }
                return object;
            }
            // Every status that is not completed, errors included, is written with its
            // description.
            object.put("description", operation.description());
            return object;
        }
    }

    public static class Query extends AbstractOperationCodec<ActionOperation, JsonObject> {

        @Override
        public ActionOperation decode(Object o) {
            if (!(o instanceof JsonObject)) return null;
            JsonObject object = (JsonObject) o;
            ActionID aid = ActionID.parse(object.getString("aid", ""));
            String oid = object.getString("oid", "");
            ActionOperation operation = new ActionOperation(aid);
            operation.oid(oid);
            Object in = object.getValue("in", null);
            // Without an "in" key the operation is returned with no inputs.
            if (in == null) return operation;
            // An "in" value that is neither an array nor an object is ignored.
            if (in instanceof JsonArray) {
                operation.in(ArgumentOperationCodec.decode((JsonArray) in));
            } else if (in instanceof JsonObject) {
                operation.argumentsCompact(true);
                operation.in(ArgumentOperationCodec.decode((JsonObject) in));
            }
            return operation;
        }

        @Override
        public JsonObject encode(ActionOperation operation) {
            // An errored operation is encoded as null, which
            // AbstractOperationCodec.encode(Collection) filters out, so it is dropped from the
            // outgoing array.
            if (operation.isError()) return null;
            JsonObject object = new JsonObject();
            object.put("aid", operation.aid().toString());
            if (operation.oid() != null && !operation.oid().isEmpty()) {
                object.put("oid", operation.oid());
            }
            if (!operation.in().isEmpty()) {
                object.put("in", ArgumentOperationCodec.encode(operation.argumentsCompact(), operation.in().values()));
            }
            return object;
        }
    }
}
